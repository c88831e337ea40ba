/*
 * Forwards error messages to Android's log under the caller's tag.
 */
package com.util.sp;

import android.util.Log;

public class MLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
