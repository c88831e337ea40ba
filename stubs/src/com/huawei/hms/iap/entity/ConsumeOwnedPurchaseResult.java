// Stand-in for the Huawei IAP SDK: a consumed purchase.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    public int getReturnCode() {
        return 0;
    }
}
