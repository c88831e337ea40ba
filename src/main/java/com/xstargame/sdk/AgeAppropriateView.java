/*
 * Shows an age badge from a shared singleton: setAge builds a white-on-green TextView, pins it to
 * the top-left of the activity's decor view and schedules its own removal after SHOW_TIME
 * milliseconds.
 */
package com.xstargame.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The age-rating badge shown over the game screen for a few seconds at start.
 */
public class AgeAppropriateView {
    private static final AgeAppropriateView instance = new AgeAppropriateView();
    private static final long SHOW_TIME = 3000;

    public static AgeAppropriateView getInstance() {
        return instance;
    }

    public void setAge(Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TextView badge = new TextView(activity);
        badge.setText("适龄提示 12+");
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        badge.setPadding(16, 8, 16, 8);
        decor.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // The removal is posted on the badge itself, so it runs on the UI thread 3000 ms later;
        // each call adds a separate badge with its own timer.
        badge.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(badge);
            }
        }, SHOW_TIME);
    }
}
