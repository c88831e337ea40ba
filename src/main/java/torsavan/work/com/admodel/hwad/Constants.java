/*
 * Declares one compile-time boolean flag, IS_TEST, fixed at false.
 */
package torsavan.work.com.admodel.hwad;

public interface Constants {
    boolean IS_TEST = false;
}
