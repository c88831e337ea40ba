// Stand-in for the HMS JOS SDK: app init, logged only.
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() {
        Log.i("HMS", "JosAppsClient init");
    }
}
