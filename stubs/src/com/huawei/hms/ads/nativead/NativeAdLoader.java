// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.nativead): loads a native ad for an ad id.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder b) {
        adId = b.adId;
        loadedListener = b.loadedListener;
        adListener = b.adListener != null ? b.adListener : new AdListener();
    }

    /**
     * Any non-empty ad id loads in this stub and the AdParam is ignored, unlike the HMS SDK, which
     * requests the ad from its server.
     */
    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adId)) {
                adListener.onAdFailed(3);
            } else if (loadedListener != null) {
                loadedListener.onNativeAdLoaded(new NativeAd(adId, adListener));
            }
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * This stub drops the configuration.
         */
        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
