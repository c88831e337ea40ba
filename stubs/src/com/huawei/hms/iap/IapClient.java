// Stand-in for the Huawei IAP SDK: env check, pay screen, owned purchases and consumption.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IapClient {
    private static <T> Task<T> fail(int code, String message, Intent resolution) {
        return Task.failed(new IapApiException(new Status(code, message, resolution)));
    }

    private static <T> Task<T> notReady() {
        return fail(60050, "not signed in", new Intent("com.huawei.hms.iap.SIGN_IN"));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return Iap.envReady ? Task.succeeded(new IsEnvReadyResult()) : notReady();
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (!Iap.envReady) {
            return notReady();
        }
        Intent pay = new Intent("com.huawei.hms.iap.PAY")
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.succeeded(new PurchaseIntentResult(new Status(0, "ok", pay)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int code = data.getIntExtra("returnCode", 60000);
        String json = data.getStringExtra("inAppPurchaseData");
        if (code == 0 && json != null) {
            try { // a paid purchase stays owned until consumed
                JSONObject o = new JSONObject(json);
                Iap.OWNED.put(o.getString("purchaseToken"), o.optString("productId"));
            } catch (JSONException ignored) {
            }
        }
        return new PurchaseResultInfo(code, json);
    }

    /**
     * Each entry here holds only productId and purchaseToken, and the request's price type is
     * ignored, unlike the HMS SDK, whose purchase data carries more fields.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        if (!Iap.envReady) {
            return notReady();
        }
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> e : Iap.OWNED.entrySet()) {
            Map<String, String> m = new HashMap<>();
            m.put("productId", e.getValue());
            m.put("purchaseToken", e.getKey());
            list.add(new JSONObject(m).toString());
        }
        return Task.succeeded(new OwnedPurchasesResult(list));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (Iap.OWNED.remove(req.getPurchaseToken()) == null) {
            return fail(60052, "not owned: " + req.getPurchaseToken(), null);
        }
        return Task.succeeded(new ConsumeOwnedPurchaseResult());
    }
}
