// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.nativead): a loaded native ad whose texts come from its ad id.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.VideoOperator;

public class NativeAd {
    private final String adId;
    final AdListener listener;
    private final VideoOperator videoOperator = new VideoOperator();
    private DislikeAdListener dislikeListener;
    // A destroyed ad binds to no view: it shows no impression and takes no click.
    boolean destroyed;

    NativeAd(String adId, AdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public String getTitle() {
        return "Ad " + adId;
    }

    public String getAdSource() {
        return "Source " + adId;
    }

    public String getCallToAction() {
        return "Open " + adId;
    }

    public MediaContent getMediaContent() {
        return new MediaContent("Media " + adId);
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        dislikeListener = listener;
    }

    public void dislikeAd() {
        if (dislikeListener != null) {
            dislikeListener.onAdDisliked();
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
