// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.reward): reward ad load callbacks, empty by default.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
