// Stand-in for the HMS games SDK: trial-play callbacks.
package com.huawei.hms.jos.games.player;

public interface GameTrialProcess {
    void onCheckRealNameResult(boolean isRealName);

    void onTrialTimeout();
}
