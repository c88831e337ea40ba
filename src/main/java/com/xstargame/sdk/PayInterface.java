/*
 * The two outcomes a purchase reports back to its caller.
 */
package com.xstargame.sdk;

public interface PayInterface {
    void success();

    void fail();
}
