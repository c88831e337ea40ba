// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.reward): reward ad shown as a dialog with a "Watched" button.
package com.huawei.hms.ads.reward;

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

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    /**
     * Any non-empty ad id loads in this stub; the AdParam is ignored and no ad server is asked.
     */
    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        final RewardAdLoadListener l = listener != null ? listener : new RewardAdLoadListener();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(adId);
            if (loaded) {
                l.onRewardedLoaded();
            } else {
                l.onRewardAdFailedToLoad(3);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * A plain dialog takes the ad's place here, and its Watched button grants an empty Reward,
     * unlike the HMS SDK, which plays the ad itself.
     */
    public void show(Activity activity, RewardAdStatusListener listener) {
        final RewardAdStatusListener l = listener != null ? listener : new RewardAdStatusListener();
        if (activity == null || activity.isFinishing() || !loaded) {
            l.onRewardAdFailedToShow(1);
            return;
        }
        loaded = false;
        final Dialog dialog = new Dialog(activity);
        TextView ad = new TextView(activity);
        ad.setText("Rewarded ad " + adId);
        ad.setPadding(48, 96, 48, 96);
        ad.setBackgroundColor(Color.rgb(120, 200, 255));
        Button watched = new Button(activity);
        watched.setText("Watched");
        watched.setTag("watched");
        watched.setOnClickListener(v -> {
            l.onRewarded(new Reward());
            dialog.dismiss();
        });
        Button close = new Button(activity);
        close.setText("Close");
        close.setTag("close");
        close.setOnClickListener(v -> dialog.dismiss());
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(ad);
        box.addView(watched);
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> l.onRewardAdClosed());
        dialog.show();
        l.onRewardAdOpened();
    }
}
