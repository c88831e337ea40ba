// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.splash): splash ad view that shows for about 3 seconds.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;

public class SplashView extends android.widget.FrameLayout {
    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener();
    private int sloganResId;
    private int logoResId;
    private int mediaNameResId;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener != null ? listener : new SplashAdDisplayListener();
    }

    public void setSloganResId(int resId) {
        sloganResId = resId;
    }

    public void setLogoResId(int resId) {
        logoResId = resId;
    }

    public void setMediaNameResId(int resId) {
        mediaNameResId = resId;
    }

    public void setAudioFocusType(int type) {
        // The stand-in plays no audio.
    }

    /**
     * The orientation and AdParam are ignored and any non-empty ad id loads, with no ad fetched
     * from a server as the HMS SDK does.
     */
    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        final SplashAdLoadListener l = listener != null ? listener : new SplashAdLoadListener();
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                l.onAdFailedToLoad(3);
                return;
            }
            l.onAdLoaded();
            showAd(adId);
            setOnClickListener(v -> displayListener.onAdClick());
            displayListener.onAdShowed();
            main.postDelayed(() -> {
                setOnClickListener(null);
                setClickable(false);
                l.onAdDismissed();
            }, 3000);
        });
    }

    private void showAd(String adId) {
        removeAllViews();
        if (sloganResId != 0) {
            setBackgroundResource(sloganResId);
        }
        if (logoResId != 0) {
            ImageView logo = new ImageView(getContext());
            logo.setImageResource(logoResId);
            addView(logo, new LayoutParams(144, 144, Gravity.BOTTOM | Gravity.START));
        }
        TextView name = new TextView(getContext());
        name.setText(mediaNameResId != 0 ? getContext().getText(mediaNameResId) : "Ad " + adId);
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
