// Stand-in for the Huawei IAP SDK: the pay screen's answer.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int returnCode;
    private final String data;

    public PurchaseResultInfo(int returnCode, String data) {
        this.returnCode = returnCode;
        this.data = data;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getInAppPurchaseData() {
        return data;
    }
}
