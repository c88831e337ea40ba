/*
 * Keeps one shared interstitial ad for the stored activity. loadAd creates and requests the ad
 * only when ChannelTool.hasAd("97") returns "1". The listener marks the ad ready and reports each
 * lifecycle event to AdModel, and showAd displays it. setActivity must come before loadAd and
 * showAd, since both pass mActivity to the SDK. Closing the ad requests a fresh one with the same
 * id, so one loadAd call keeps the slot refilled.
 */
package torsavan.work.com.admodel.preload;

import android.app.Activity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

import torsavan.work.com.admodel.AdModel;
import torsavan.work.com.admodel.ChannelTool;
import torsavan.work.com.admodel.MLog;

/**
 * 预加载插屏非原生广告
 */
public class PreloadCad {

    private static String TAG2 = "yswwwwww";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PreloadCad instance;
    private InterstitialAd mPreInterstitial;
    /**
     * True only between onAdLoaded and the next loadAd call.
     */
    private boolean isReadyNormalIAd = false;
    private Activity mActivity;

    private PreloadCad() {
    }

    public static PreloadCad getInstance() {
        if (instance == null) {
            synchronized (PreloadCad.class) {
                if (instance == null) {
                    instance = new PreloadCad();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        mActivity =  activity;
    }

    public void loadAd(String adid) {
        // When the "97" switch is not "1", returns without touching the current ad or its ready
        // flag.
        if (!ChannelTool.hasAd("97").equals("1")) {
            MLog.i(TAG2, "interstitialNormalPreAdListener 预加载广告位关闭");
            return;
        }
        // Cleared first so isReady reports false while the replacement request is in flight.
        isReadyNormalIAd = false;
        // A new ad object per request; the field no longer points at the previous one or its
        // listener.
        mPreInterstitial = new InterstitialAd(mActivity);
        mPreInterstitial.setAdId(adid);

        mPreInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                MLog.i(TAG2, "interstitialNormalPreAdListener onAdLoaded");
                AdModel.upLogAD(adid, AdModel.cadId, "0","23");
                isReadyNormalIAd = true;
            }

            @Override
            public void onAdFailed(int errorCode) {
                MLog.e(TAG2, "interstitialNormalPreAdListener onAdFailed" + errorCode);
                AdModel.upLogAD(adid, AdModel.cadId, "0","22");
                AdModel.upLogProgressGame("ADSDK",errorCode + "|" + AdModel.cadId);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                MLog.i(TAG2,"interstitialNormalPreAdListener onAdClosed");
                AdModel.SendMessage("153");
                AdModel.upLogAD(adid, AdModel.cadId, "0","21");
                // Marks no interstitial as showing and passes cadId to doAdFail before reloading.
                AdModel.ishaveCad = false;
                AdModel.doAdFail(AdModel.cadId);
                AdModel.SendCocosMessage(AdModel.cadId, "203", "3");
                // Refills the slot with the same id so a later showAd has an ad to display.
                loadAd(adid);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                MLog.i(TAG2, "interstitialNormalPreAdListener onAdClicked");
                AdModel.upLogAD(adid, AdModel.cadId, "0","20");
                AdModel.SendCocosMessage(AdModel.cadId, "203", "2");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                MLog.i(TAG2, "interstitialNormalPreAdListener onAdShow");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                MLog.i(TAG2, "interstitialNormalPreAdListener onAdShow");
                AdModel.SendMessage("152");
                AdModel.ishaveCad = true;
                AdModel.upLogAD(adid, AdModel.cadId, "0","19");
                AdModel.cadOver = "1";
                AdModel.SendCocosMessage(AdModel.cadId, "203", "1");
            }
        });
        AdParam adParam = new AdParam.Builder().build();
        mPreInterstitial.loadAd(adParam);
    }

    public boolean isReady(){

        // Requires both the flag set in onAdLoaded and the SDK's isLoaded, so the flag alone never
        // reports ready.
        if (isReadyNormalIAd && mPreInterstitial !=null && mPreInterstitial.isLoaded()){
            return true;
        } else {
            return false;
        }
    }

    public void showAd(){
        // Does nothing when no ad is loaded; unlike isReady it ignores isReadyNormalIAd.
        if (mPreInterstitial !=null && mPreInterstitial.isLoaded()){
            mPreInterstitial.show(mActivity);
        }
    }

}
