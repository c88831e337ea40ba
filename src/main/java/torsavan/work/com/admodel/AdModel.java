/*
 * Runs the ad flow over the game activity: the constructor keeps the activity in static state,
 * hands it to each preloader, adds an interstitial layer and a bottom banner layer, and starts
 * loading ads by id. The static show methods depend on that and must come after it; they switch to
 * the UI thread and show whichever preloaded ad is ready, or report doAdFail to the game's
 * SDKManager object. The remaining methods post logs to the backend or send Unity messages.
 */
package torsavan.work.com.admodel;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.xstargame.sdk.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import torsavan.work.com.admodel.hwad.HWSplashActivity;
import torsavan.work.com.admodel.preload.PreloadCad;
import torsavan.work.com.admodel.preload.PreloadNativeCad;
import torsavan.work.com.admodel.preload.PreloadNativeOverseasCad;
import torsavan.work.com.admodel.preload.PreloadVad;

/**
 * The ad module: preloads the ads over the game screen, shows them on the game's call and tells
 * the game and the backend what happened.
 */
public class AdModel {
    public static final String GameActivityName = "com.game.UnityPlayerActivity";
    // The Unity object that receives the SDK's messages.
    public static final String UNITY_OBJECT = "SDKManager";
    // Calls to showVad closer together than this are one tap.
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Set from the position passed to the latest showCad; vadId likewise for showVad.
     */
    public static String cadId = "";
    public static String vadId = "";
    public static boolean ishaveCad = false;
    public static String cadOver = "0";
    /**
     * Time of the last accepted showVad call in epoch milliseconds; dropped calls leave it
     * unchanged.
     */
    public static long lastClickTime = 0;
    /**
     * Static and set by the constructor, so a later construction replaces the activity and layers
     * for every caller.
     */
    private static Activity mActivity;
    private static FrameLayout cadFrameLayout;
    private static FrameLayout bannerFrameLayout;

    public AdModel(Activity activity) {
        mActivity = activity;
        // Each preloader gets the activity before loadAd is called on it further down.
        PreloadCad.getInstance().setActivity(activity);
        PreloadNativeCad.getInstance().setActivity(activity);
        PreloadNativeOverseasCad.getInstance().setActivity(activity);
        PreloadVad.getInstance().setActivity(activity);

        // Added above the existing content: first the full-screen interstitial layer, then the
        // banner layer at the bottom, which therefore draws on top.
        cadFrameLayout = new FrameLayout(activity);
        activity.addContentView(cadFrameLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerFrameLayout = new FrameLayout(activity);
        activity.addContentView(bannerFrameLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // Ids come from this package's ChannelTool: getADID("98", 0) looks up the key "98|0", and
        // an unmapped pair yields "".
        PreloadVad.getInstance().loadAd(ChannelTool.getADID("98", 0));
        PreloadCad.getInstance().loadAd(ChannelTool.getADID("97", 0));
        // The overseas flag lives in the other ChannelTool, hence the full name; only one of the
        // two native preloaders is loaded.
        if (com.xstargame.sdk.ChannelTool.isOverseas) {
            PreloadNativeOverseasCad.getInstance().loadAd(ChannelTool.getADID("97", 1));
        } else {
            PreloadNativeCad.getInstance().loadAd(ChannelTool.getADID("97", 1));
        }
    }

    // 游戏调用插屏
    public static void showCad(final String id) {
        cadId = id;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Order of choice: this channel's native ad if ready, then the plain interstitial,
                // else failure. E.g. overseas with its native not ready falls to PreloadCad, never
                // to the domestic native.
                if (com.xstargame.sdk.ChannelTool.isOverseas && PreloadNativeOverseasCad.getInstance().isReady()) {
                    // Made visible before showAd places the ad into the layer.
                    cadFrameLayout.setVisibility(View.VISIBLE);
                    PreloadNativeOverseasCad.getInstance().showAd(cadFrameLayout);
                } else if (!com.xstargame.sdk.ChannelTool.isOverseas && PreloadNativeCad.getInstance().isReady()) {
                    cadFrameLayout.setVisibility(View.VISIBLE);
                    PreloadNativeCad.getInstance().showAd(cadFrameLayout);
                } else if (PreloadCad.getInstance().isReady()) {
                    PreloadCad.getInstance().showAd();
                } else {
                    doAdFail(id);
                }
            }
        });
    }

    // 游戏调用激励视频
    public static void showVad(final String id) {
        long now = System.currentTimeMillis();
        // Debounce: with calls at 0, 400 and 1200 ms, the one at 400 is dropped silently with no
        // doAdFail, and 1200 proceeds because it is measured from 0.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        vadId = id;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PreloadVad.getInstance().isReady()) {
                    PreloadVad.getInstance().showAd();
                } else {
                    // Uses the id captured by this call, not vadId, which a later call may have
                    // changed.
                    doAdFail(id);
                }
            }
        });
    }

    // 开屏
    public static void doKaipingAD(String id, Activity activity) {
        // Hands the position id and location 0 to the splash activity as extras.
        Intent intent = new Intent(activity, HWSplashActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("LOCATION", 0);
        activity.startActivity(intent);
    }

    /**
     * Posts to log/ad; a null argument is sent as the text "null" by OkHttpUtils.post.
     */
    public static void upLogAD(String adid, String id, String location, String type) {
        Map<String, String> fields = new HashMap<>();
        fields.put("adid", adid);
        fields.put("id", id);
        fields.put("location", location);
        fields.put("type", type);
        OkHttpUtils.getInstance().post("log/ad", fields);
    }

    public static void upLogProgressGame(String type, String msg) {
        Map<String, String> fields = new HashMap<>();
        fields.put("type", type);
        fields.put("msg", msg);
        OkHttpUtils.getInstance().post("log/progress", fields);
    }

    public static void SendMessage(String code) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "SendMessage", code);
    }

    public static void SendCocosMessage(String id, String type, String state) {
        // Fields are joined with "|", e.g. ("5", "cad", "1") sends "5|cad|1".
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "SendCocosMessage", id + "|" + type + "|" + state);
    }

    public static void ADSendMessage(String id, String msg) {
        // Same joining with two fields: "id|msg".
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "ADSendMessage", id + "|" + msg);
    }

    public static void doSuccess(String id) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "doSuccess", id);
    }

    public static void doAdFail(String id) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "doAdFail", id);
    }

    public static void setBannerVisible() {
        // Needs the constructor to have built the layer first.
        bannerFrameLayout.setVisibility(View.VISIBLE);
    }

    public static void setBannerInVisible() {
        // INVISIBLE keeps the layer's space, unlike GONE.
        bannerFrameLayout.setVisibility(View.INVISIBLE);
    }
}
