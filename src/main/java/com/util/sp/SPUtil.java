package com.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file, opened once the game screen has started.
 */
public class SPUtil {
    private static SharedPreferences sp;
    private static boolean isLog;

    public static void init(boolean log, Context context) {
        isLog = log;
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (isLog) {
            MLog.e("SPUtil", "init " + context.getPackageName());
        }
    }
}
