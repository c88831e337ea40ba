// Stand-in for the Huawei ads SDK (com.huawei.hms.ads): interstitial ad shown as a plain dialog.
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private String adId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener != null ? listener : new AdListener();
    }

    public void loadAd(AdParam param) {
        final String id = adId;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Here any non-empty ad id loads and an empty or null one fails with code 3, on the
            // next main-looper turn. The real SDK instead requests an ad over the network and can
            // fail for other reasons.
            loaded = !TextUtils.isEmpty(id);
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(3);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded || activity == null || activity.isFinishing()) {
            return;
        }
        loaded = false;
        final AdListener l = listener;
        final Dialog dialog = new Dialog(activity);
        TextView ad = new TextView(activity);
        ad.setText("Ad " + adId);
        ad.setTag("ad");
        ad.setPadding(48, 96, 48, 96);
        ad.setBackgroundColor(Color.rgb(255, 204, 0));
        ad.setOnClickListener(v -> l.onAdClicked());
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("close");
        close.setOnClickListener(v -> dialog.dismiss());
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(ad);
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> l.onAdClosed());
        dialog.show();
        l.onAdOpened();
        l.onAdImpression();
    }
}
