/*
 * Preloads one native ad and renders it as an interstitial inside a FrameLayout the caller
 * supplies. loadAd stores the id and, when ChannelTool.hasAd("97") returns "1", requests an ad
 * whose loaded callback keeps it in globalNativeCAd. showAd then inflates a portrait or landscape
 * template, binds the ad to it and swaps it into the container. Click, dislike and the close
 * button each clear the container, report to AdModel and call loadAd again with the stored id, so
 * the slot refills itself. setActivity must come before loadAd and showAd, and showAd needs a
 * loaded ad.
 */
package torsavan.work.com.admodel.preload;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import torsavan.work.com.admodel.AdModel;
import torsavan.work.com.admodel.ChannelTool;
import torsavan.work.com.admodel.MLog;
import torsavan.work.com.admodel.R;

/*
    封装预加载的插屏广告
 */
public class PreloadNativeCad {

    private String TAG2 = "yswwwwww";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PreloadNativeCad instance;
    private Activity mActivity;
    private NativeAdLoader.Builder adLoaderCp;
    /**
     * Latest loaded ad; a newer load destroys the previous one before replacing it.
     */
    private NativeAd globalNativeCAd;
    private boolean isReadyAd = false;
    /**
     * Container from the last showAd call; onAdClicked clears it.
     */
    private FrameLayout interstitialFrameLayout;
    private int layoutIdCp;
    /**
     * Set after a click so the impression that follows reports no interstitial showing.
     */
    private boolean isClickCad = false;
    /**
     * Id reused by the dislike, close-button and click handlers to request the next ad.
     */
    private String adid;

    private PreloadNativeCad() {
    }

    public static PreloadNativeCad getInstance() {
        if (instance == null) {
            synchronized (PreloadNativeCad.class) {
                if (instance == null) {
                    instance = new PreloadNativeCad();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        mActivity =  activity;
    }

    // 接入原生插屏广告
    public void loadAd(String adid) {
        // Saved before the slot check, so the id is kept even when no request is made.
        this.adid = adid;
        if (!ChannelTool.hasAd("97").equals("1")) {
            MLog.i(TAG2,"PreinterstitialNormalPreAdListener 预加载广告位关闭");
            return;
        }
        // Both flags reset per request, so isReady stays false until onNativeAdLoaded runs.
        isReadyAd = false;
        isClickCad = false;
        // A fresh loader builder each time, bound to the current activity.
        adLoaderCp = new NativeAdLoader.Builder(mActivity, adid);
        adLoaderCp.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e(TAG2, "PreNativeAdInterstitial onAdsLoaded");
                AdModel.upLogAD(adid, AdModel.cadId, "0","23");
                // Releases the previously held ad before keeping the new one, so only one is
                // retained.
                if (globalNativeCAd != null) {
                    globalNativeCAd.destroy();
                }
                globalNativeCAd = nativeAd;
                isReadyAd = true;
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                Log.e(TAG2,"PreNativeAdInterstitial onAdFailed, errorCode:" + errorCode);
                AdModel.upLogProgressGame("ADSDK",errorCode + "|" + AdModel.cadId);
                AdModel.upLogAD(adid, AdModel.cadId, "0","22");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.i(TAG2, "PreNativeAdInterstitial onAdClicked");
                AdModel.upLogAD(adid, AdModel.cadId, "0","20");
                AdModel.doSuccess(AdModel.cadId);
                AdModel.SendMessage("153");
                // Removes the shown ad from the container last passed to showAd.
                interstitialFrameLayout.removeAllViews();
                AdModel.ishaveCad = false;
                loadAd(adid); // 再次加载下一个广告，同时检测
                // Must follow loadAd, which resets this flag to false; with it true, the next
                // onAdImpression sets ishaveCad to false.
                isClickCad = true;
                AdModel.SendCocosMessage(AdModel.cadId, "203", "2");
                AdModel.setBannerVisible();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i(TAG2, "PreNativeAdInterstitial onAdClosed");
                // 不做处理，因为需要隐藏在按钮的时候
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.i(TAG2, "PreNativeAdInterstitial onAdImpression");
                AdModel.SendMessage("152");
                AdModel.upLogAD(adid, AdModel.cadId, "0","19");
                // Example: after a click isClickCad is true, so ishaveCad becomes false; an
                // impression without a prior click sets it true.
                if (isClickCad) {
                    AdModel.ishaveCad = false;
                } else {
                    AdModel.ishaveCad = true;
                }
                AdModel.cadOver = "1";
                AdModel.SendCocosMessage(AdModel.cadId, "203", "1");
                AdModel.setBannerInVisible();
            }
        });

        // Options are rebuilt on every load and attached only to this request's loader.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder().setRequestCustomDislikeThisAd(false).
                // 设置“反馈不感兴趣”图标：参数表示dislike图标的位置
                        setChoicesPosition(4).build();
        NativeAdLoader nativeAdLoader = adLoaderCp.setNativeAdOptions(adConfiguration).build();
        AdParam adParam = new AdParam.Builder().build();
        nativeAdLoader.loadAd(adParam);
    }

    /**
     * Ready only once a native ad has arrived since the last loadAd call.
     */
    public boolean isReady(){

        if (isReadyAd && globalNativeCAd != null){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Expects a loaded ad: globalNativeCAd is used without a null check, so isReady should return
     * true first.
     */
    public void showAd(FrameLayout adFrameLayout){
        this.interstitialFrameLayout = adFrameLayout;
        // 根据不同的方向，展示不同的模板
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait screens get the portrait template; any other orientation gets
            // native_video_template.
            layoutIdCp = R.layout.native_video_template_portrait;
        } else {
            layoutIdCp = R.layout.native_video_template;
        }

        // Dislike clears the container and also hides it, unlike the close button, then preloads
        // the next ad.
        globalNativeCAd.setDislikeAdListener(new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                Log.i(TAG2,"PreNativeAdInterstitial setDislikeAdListener");
                adFrameLayout.removeAllViews();
                adFrameLayout.setVisibility(View.INVISIBLE);
                AdModel.ishaveCad = false;
                loadAd(adid);
                AdModel.upLogAD(adid, AdModel.cadId, "0","21");
                AdModel.doAdFail(AdModel.cadId);
                AdModel.SendMessage("153");
                AdModel.SendCocosMessage(AdModel.cadId, "203", "3");
            }
        });
        // Inflated without a parent; it is attached to the container only after binding.
        NativeView nativeView = (NativeView) mActivity.getLayoutInflater().inflate(layoutIdCp, null);
        initNativeCAdView(nativeView,adFrameLayout);

        // Empties the container first so exactly one ad view is shown.
        adFrameLayout.removeAllViews();
        adFrameLayout.addView(nativeView);
    }

    /**
     * Binds the ad's title, media, source and call-to-action to the template views and wires the
     * close button; the ad itself is attached last with setNativeAd.
     */
    private void initNativeCAdView(NativeView nativeView, final FrameLayout adFrameLayout) {
        // 指定对应的View控件
        nativeView.setTitleView(nativeView.findViewById(R.id.ad_title));
        nativeView.setMediaView(nativeView.findViewById(R.id.ad_media));
        nativeView.setAdSourceView(nativeView.findViewById(R.id.ad_source));
        nativeView.setCallToActionView(nativeView.findViewById(R.id.ad_call_to_action));

        // The close handler reports the same events as a dislike, then restores the banner via
        // setBannerVisible.
        ImageButton button = nativeView.findViewById(R.id.native_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG2, "PreNativeAdInterstitial onAdClosed");
                adFrameLayout.removeAllViews();
                AdModel.ishaveCad = false;
                AdModel.upLogAD(adid, AdModel.cadId, "0","21");
                AdModel.doAdFail(AdModel.cadId);
                AdModel.SendMessage("153");
                AdModel.SendCocosMessage(AdModel.cadId, "203", "3");
                loadAd(adid); // 再次加载下一个广告，同时检测
                AdModel.setBannerVisible();
            }
        });

        ((TextView) nativeView.getTitleView()).setText(globalNativeCAd.getTitle());
        nativeView.getMediaView().setMediaContent(globalNativeCAd.getMediaContent());

        if (globalNativeCAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(globalNativeCAd.getAdSource());
        }
        // A missing source hides the view with INVISIBLE, which keeps its layout space.
        nativeView.getAdSourceView().setVisibility(globalNativeCAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        if (globalNativeCAd.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(globalNativeCAd.getCallToAction());
        }
        // Same rule for the call-to-action button: text only when present, hidden but still laid
        // out otherwise.
        nativeView.getCallToActionView().setVisibility(globalNativeCAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // Video callbacks are registered but left empty; ads without video skip this step.
        VideoOperator videoOperator = globalNativeCAd.getVideoOperator();
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoEnd() {}

                @Override
                public void onVideoPlay() {}

                @Override
                public void onVideoStart() {}

            });
        }
        // Called after every child view is set, handing the ad to the view for display.
        nativeView.setNativeAd(globalNativeCAd);
    }
}
