// Stand-in for the Huawei IAP SDK: which purchase to consume.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
    private String token;

    public void setPurchaseToken(String token) {
        this.token = token;
    }

    public String getPurchaseToken() {
        return token;
    }
}
