/*
 * Preloads one Huawei HMS native ad and shows it inside a FrameLayout supplied by the caller,
 * through a single shared instance. setActivity must be called before loadAd, because the loader
 * is built with the stored Activity. loadAd does nothing unless ChannelTool.hasAd("97") returns
 * "1". When an ad arrives, it replaces any previously held ad and sets a ready flag. showAd
 * inflates the template, binds the held ad to it and puts it in the container. A click or a
 * dislike starts a fresh load, and the listeners report each event through AdModel's static flags
 * and messages.
 */
package torsavan.work.com.admodel.preload;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class PreloadNativeOverseasCad {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile PreloadNativeOverseasCad instance;
    private Activity mActivity;
    /**
     * Holds only the most recently loaded ad; a new arrival destroys the one held before it.
     */
    private NativeAd globalNativeCAd;
    private String TAG2 = "yswwwwww";
    private NativeAdLoader.Builder adLoaderCp;
    /**
     * Captured by showAd so that the click listener, built earlier in loadAd, can clear whichever
     * container is showing the ad.
     */
    private FrameLayout interstitialFrameLayout;
    private int layoutIdCp;
    private boolean isReadyAd = false;
    private String adid;
    /**
     * Set when the ad is clicked so that a later impression callback leaves AdModel.ishaveCad
     * false instead of true.
     */
    private boolean isClickCad = false;
    private PreloadNativeOverseasCad() {}

    public static PreloadNativeOverseasCad getInstance() {
        if (instance == null) {
            synchronized (PreloadNativeOverseasCad.class) {
                if (instance == null) {
                    instance = new PreloadNativeOverseasCad();
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * The id is stored before the channel check, so later reloads from the click and dislike
     * handlers reuse it. The request is asynchronous, and results arrive only through the
     * listeners attached below.
     */
    public void loadAd(String adid) {
        this.adid = adid;
        if(!ChannelTool.hasAd("97").equals("1")){
            MLog.i(TAG2,"PreinterstitialNormalPreAdListener 预加载广告位关闭");
            return ;
        }

        // Clearing both flags makes isReady false until a new ad loads, and stops a click on the
        // previous ad from affecting the next impression.
        isReadyAd = false;
        isClickCad = false;
        adLoaderCp = new NativeAdLoader // 原生插屏
                .Builder(mActivity, adid)
                .setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeCAd) {
                        Log.e(TAG2, "PreNativeAdInterstitial onAdsLoaded");
                        AdModel.upLogAD(adid,AdModel.cadId,"0","23");
                        // Destroying the old ad before overwriting the reference keeps at most one
                        // loaded ad alive.
                        if (globalNativeCAd != null) {
                            globalNativeCAd.destroy();
                        }
                        globalNativeCAd = nativeCAd;
                        isReadyAd = true;
                    }
                })
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        Log.e(TAG2, "PreNativeAdInterstitial onAdFailed, errorCode:" + errorCode);
                        AdModel.upLogProgressGame("ADSDK",errorCode+"|"+AdModel.cadId);

                        AdModel.upLogAD(adid,AdModel.cadId,"0","22");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.i(TAG2, "PreNativeAdInterstitial onAdClicked");
                        AdModel.upLogAD(adid,AdModel.cadId,"0","20");
                        AdModel.doSuccess(AdModel.cadId);
                        AdModel.SendMessage("153");
                        // Assumes showAd has already run, because interstitialFrameLayout is first
                        // assigned there.
                        interstitialFrameLayout.removeAllViews();
                        AdModel.ishaveCad = false;
                        // The reload clears isClickCad when the channel is enabled, which is why
                        // isClickCad is set to true only after this call; swapping the two lines
                        // would lose the click.
                        loadAd(adid);
                        isClickCad = true;
                        AdModel.SendCocosMessage(AdModel.cadId,"203","2");
                        AdModel.setBannerVisible();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.i(TAG2, "PreNativeAdInterstitial onAdClosed");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.i(TAG2, "PreNativeAdInterstitial onAdImpression");
                        AdModel.SendMessage("152");
                        AdModel.upLogAD(adid,AdModel.cadId,"0","19");

                        // On a normal impression ishaveCad becomes true; after a click it stays
                        // false.
                        if(isClickCad){
                            AdModel.ishaveCad = false;
                        }else{
                            AdModel.ishaveCad = true;
                        }
                        AdModel.cadOver = "1";
                        AdModel.SendCocosMessage(AdModel.cadId,"203","1");
                        AdModel.setBannerInVisible();
                    }
                });
        // Turns off the custom dislike request and passes choices position 4 to the SDK as given.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setRequestCustomDislikeThisAd(false)
                .setChoicesPosition(4)
                .build();
        // The builder is kept in adLoaderCp, and each loadAd call replaces it with a new one.
        NativeAdLoader adLoader = adLoaderCp
            .setNativeAdOptions(adConfiguration)
            .build();

        adLoader.loadAd(new AdParam.Builder()
                .build());
    }

    /**
     * Both conditions are required: the flag turns true only in the loaded callback, and showAd
     * reads globalNativeCAd directly.
     */
    public boolean isReady() {
        if (isReadyAd && globalNativeCAd != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Call only when isReady returns true; the dislike listener, the asset binding and setNativeAd
     * all use the stored ad.
     */
    public void showAd(FrameLayout frameLayout) {
        interstitialFrameLayout = frameLayout;
        layoutIdCp = R.layout.native_video_template_overseas;
        globalNativeCAd.setDislikeAdListener(new DislikeAdListener() {
            @Override
            public void onAdDisliked() {
                Log.i(TAG2, "PreNativeAdInterstitial setDislikeAdListener");
                // A dislike hides the container, starts a new load and reports the event to
                // AdModel as a failure.
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.INVISIBLE);
                AdModel.ishaveCad = false;
                loadAd(adid);
                AdModel.upLogAD(adid,AdModel.cadId,"0","21");
                AdModel.doAdFail(AdModel.cadId);
                AdModel.SendMessage("153");
                AdModel.SendCocosMessage(AdModel.cadId,"203","3");
            }
        });

        // Inflated without a parent, then filled, and only afterwards added to the container.
        NativeView cadView = (NativeView) mActivity.getLayoutInflater().inflate(layoutIdCp, null);
        initNativeCAdView(cadView, frameLayout);
        // Clears any earlier ad view so the container holds just this one.
        frameLayout.removeAllViews();
        frameLayout.addView(cadView);
    }

    /**
     * Registers the title, media, source and call-to-action views by id and fills them from the
     * ad. setNativeAd comes last so it sees every registered asset view.
     */
    private void initNativeCAdView(NativeView cadView, FrameLayout interstitialFrameLayout) {
        // Register asset views.
        cadView.setTitleView(cadView.findViewById(R.id.ad_title));
        cadView.setMediaView(cadView.findViewById(R.id.ad_media));
        cadView.setAdSourceView(cadView.findViewById(R.id.ad_source));
        cadView.setCallToActionView(cadView.findViewById(R.id.ad_call_to_action));

        // Populate the native ad view with the native ad material.
        ((TextView) cadView.getTitleView()).setText(globalNativeCAd.getTitle());
        cadView.getMediaView().setMediaContent(globalNativeCAd.getMediaContent());

        // When the source or call-to-action text is null, its view is set to INVISIBLE, which
        // keeps its layout space, instead of being filled.
        if (globalNativeCAd.getAdSource() != null) {
            ((TextView) cadView.getAdSourceView()).setText(globalNativeCAd.getAdSource());
        }
        cadView.getAdSourceView().setVisibility(globalNativeCAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        if (globalNativeCAd.getCallToAction() != null) {
            ((Button) cadView.getCallToActionView()).setText(globalNativeCAd.getCallToAction());
        }
        cadView.getCallToActionView().setVisibility(globalNativeCAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // A lifecycle listener with empty callbacks is attached only when the ad has video.
        VideoOperator videoOperator = globalNativeCAd.getVideoOperator();
        if (videoOperator.hasVideo()) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoEnd() {
                }
            });
        }
        cadView.setNativeAd(globalNativeCAd);
    }
}
