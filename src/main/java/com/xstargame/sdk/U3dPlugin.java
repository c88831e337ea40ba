/*
 * Exposes static entry points for the Unity game: U3dCallIOS dispatches on a code, while
 * SendMessage and upLogProgressGame forward to AdModel. For code "101" it asks the IAP client for
 * owned consumables, consumes each through UnityPlayerActivity and sends the product id to the
 * game's LostOrder handler, so a purchase paid but not delivered is granted on the next check.
 */
package com.xstargame.sdk;

import com.game.UnityPlayerActivity;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import torsavan.work.com.admodel.AdModel;

/**
 * The game's calls into the SDK, and the SDK's messages to the game.
 */
public class U3dPlugin {

    public static void U3dCallIOS(String code, String arg1, String arg2) {
        Pay.i("U3dCallIOS " + code);
        // Only "101" acts; other codes are just logged, and with the constant first a null code
        // simply falls through.
        if ("101".equals(code)) {
            checkLostOrders();
        }
    }

    // 掉单检查：消耗每个已拥有未消耗的商品，并通知游戏发放
    private static void checkLostOrders() {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(0);
        Iap.getIapClient(UnityPlayerActivity.getActivity()).obtainOwnedPurchases(req)
                .addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        // Each entry is one purchase's JSON text; a malformed entry is logged and
                        // skipped while the rest are still handled.
                        for (String data : result.getInAppPurchaseDataList()) {
                            try {
                                JSONObject purchase = new JSONObject(data);
                                // Consumed before the game is told, so a repeated check no longer
                                // finds it owned and the game hears of it once.
                                UnityPlayerActivity.consumePurchase(purchase.getString("purchaseToken"));
                                UnityPlayer.UnitySendMessage(AdModel.UNITY_OBJECT, "LostOrder", purchase.getString("productId"));
                            } catch (JSONException e) {
                                Pay.e("bad purchase data: " + data);
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Pay.e("obtainOwnedPurchases failed: " + e.getMessage());
                    }
                });
    }

    public static void SendMessage(String code) {
        AdModel.SendMessage(code);
    }

    public static void upLogProgressGame(String type, String msg) {
        AdModel.upLogProgressGame(type, msg);
    }
}
