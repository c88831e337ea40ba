// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.splash): splash ad display callbacks, empty by default.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
