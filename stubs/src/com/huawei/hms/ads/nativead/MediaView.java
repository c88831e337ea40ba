// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.nativead): view that shows a native ad's media content.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent content) {
        removeAllViews();
        if (content == null) {
            return;
        }
        // Shows a centred text label, where the real MediaView renders the ad's image or video.
        TextView text = new TextView(getContext());
        text.setText(content.label);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.rgb(255, 204, 0));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
