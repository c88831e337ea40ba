// Stand-in for the obfuscated channel SDK: network listener type.
package com.oS1LwS28.na0jqy5i.v32i32jE;

public final class BnPEhuMnT {
    public interface NetEvent {
        void onNetChange(int netMobile);
    }
}
