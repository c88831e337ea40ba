/*
 * Shows blocking dialogs from a singleton: one offering to retry sign-in or quit, and one that
 * ends play for a minor outside the allowed hour. checkIsCanPlay reads the clock and delegates to
 * a package-private overload that takes the time, so the rule can be checked with a fixed
 * Calendar.
 */
package com.xstargame.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.game.UnityPlayerActivity;

import java.util.Calendar;

/**
 * Anti-addiction: a minor plays only on Friday, Saturday and Sunday from 20:00 to 21:00.
 */
public class ProtectChildren {
    private static final ProtectChildren singleton = new ProtectChildren();
    private static final int PLAY_HOUR = 20;

    public static ProtectChildren getSingleton() {
        return singleton;
    }

    // 登录失败：重新登录或退出游戏
    public void showLoginDialog(final Activity activity) {
        // Not cancelable, so the back key cannot dismiss it; the player must retry or quit.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("华为账号登录失败，请重新登录")
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UnityPlayerActivity.isLogin(null);
                    }
                })
                .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    public void checkIsCanPlay(Activity activity) {
        // Calendar.getInstance uses the device's default time zone, so the check follows the
        // phone's clock.
        checkIsCanPlay(activity, Calendar.getInstance());
    }

    void checkIsCanPlay(final Activity activity, Calendar now) {
        int day = now.get(Calendar.DAY_OF_WEEK);
        boolean playDay = day == Calendar.FRIDAY || day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        // Only hour 20 passes, covering 20:00 to 20:59; e.g. Saturday 20:45 returns, while
        // Saturday 21:00 or Thursday 20:15 falls through to the dialog.
        if (playDay && now.get(Calendar.HOUR_OF_DAY) == PLAY_HOUR) {
            return;
        }
        // With one exit button and no cancel, the only way out of this dialog is finishing the
        // activity.
        new AlertDialog.Builder(activity)
                .setTitle("防沉迷提示")
                .setMessage("根据国家规定，未成年人仅可在周五、周六、周日20:00至21:00进行游戏，请合理安排游戏时间。")
                .setCancelable(false)
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
