// Stand-in for the Huawei ads SDK (com.huawei.hms.ads): ad request parameters (none are needed).
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
