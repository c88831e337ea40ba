// Stand-in for the Huawei IAP SDK: entry point, plus store state that tests set.
package com.huawei.hms.iap;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Iap {
    static boolean envReady = true;
    // purchaseToken -> productId, paid but not consumed
    static final Map<String, String> OWNED = new LinkedHashMap<>();

    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }

    public static void setEnvReady(boolean ready) {
        envReady = ready;
    }

    public static void addOwnedPurchase(String productId, String purchaseToken) {
        OWNED.put(purchaseToken, productId);
    }

    public static void reset() {
        envReady = true;
        OWNED.clear();
    }
}
