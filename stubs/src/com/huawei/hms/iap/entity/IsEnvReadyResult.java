// Stand-in for the Huawei IAP SDK: a ready IAP environment.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
    public int getReturnCode() {
        return 0;
    }
}
