// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.nativead): container that binds a native ad to its asset views.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    private View titleView;
    private MediaView mediaView;
    private View adSourceView;
    private View callToActionView;

    public NativeView(Context context) {
        super(context);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setAdSourceView(View view) {
        adSourceView = view;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setNativeAd(NativeAd ad) {
        if (ad == null || ad.destroyed) {
            return;
        }
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> ad.listener.onAdClicked());
        }
        // A long press on the ad is the user's "not interested" gesture.
        setOnLongClickListener(v -> {
            ad.dislikeAd();
            return true;
        });
        // This stub reports the impression as soon as the ad is bound, but the Huawei SDK reports
        // one only once the ad is actually shown on screen.
        ad.listener.onAdImpression();
    }
}
