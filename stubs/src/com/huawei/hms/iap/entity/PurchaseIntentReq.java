// Stand-in for the Huawei IAP SDK: what to buy.
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String productId;
    private int priceType;
    private String payload;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * This stub stores the price type but never reads it.
     */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getDeveloperPayload() {
        return payload;
    }

    public void setDeveloperPayload(String payload) {
        this.payload = payload;
    }
}
