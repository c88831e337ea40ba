/*
 * Starts a purchase of a consumable product: pay keeps the listener in a static field, asks the
 * IAP client for a purchase intent and launches it for result with request code 300. Failures
 * before the purchase screen opens call the listener's fail at once; the screen's own outcome is
 * reached later through getPayInterface.
 */
package com.xstargame.sdk;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;

/**
 * Starts a purchase; UnityPlayerActivity.onActivityResult(300) hands its result to the listener.
 */
public class Pay {
    private static final String TAG = "xybPayhw";
    public static final int PAY_REQUEST_CODE = 300;
    private static PayInterface payInterface;

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static PayInterface getPayInterface() {
        return payInterface;
    }

    // 游戏调用支付，productId 为华为后台配置的商品id
    public static void pay(final Activity activity, String productId, final PayInterface listener) {
        // Stored before the request so the activity result can find it; a second pay call replaces
        // the first listener.
        payInterface = listener;
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        // 0: 消耗型商品
        req.setPriceType(0);
        // The product id doubles as the developer payload attached to the purchase.
        req.setDeveloperPayload(productId);
        Iap.getIapClient(activity).createPurchaseIntent(req).addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                try {
                    // Opens the purchase screen; its result returns to the activity's
                    // onActivityResult with PAY_REQUEST_CODE.
                    result.getStatus().startResolutionForResult(activity, PAY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException exp) {
                    e("start pay failed: " + exp.getMessage());
                    listener.fail();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exp) {
                e("createPurchaseIntent failed: " + exp.getMessage());
                listener.fail();
            }
        });
    }
}
