// Stand-in for the HMS games SDK: real-name, age and play time.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final boolean realName;
    private final boolean adult;
    private final String playerId;
    private final int minutes;

    public PlayerExtraInfo(boolean realName, boolean adult, String playerId, int minutes) {
        this.realName = realName;
        this.adult = adult;
        this.playerId = playerId;
        this.minutes = minutes;
    }

    public boolean getIsRealName() {
        return realName;
    }

    public boolean getIsAdult() {
        return adult;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getPlayerDuration() {
        return minutes;
    }
}
