/*
 * Groups three int constants used as device-type codes: 4, 5, 7.
 */
package torsavan.work.com.admodel.hwad;

public interface DeviceType {
    int PHONE = 4;
    int TABLET = 5;
    int BOX = 7;
}
