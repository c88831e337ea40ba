// Stand-in for the HMS games SDK: the floating buoy, logged only.
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {
    public void showFloatWindow() {
        Log.i("HMS", "buoy shown");
    }

    public void hideFloatWindow() {
        Log.i("HMS", "buoy hidden");
    }
}
