// Stand-in for the HMS account SDK: a signed-in Huawei account.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String name;
    private final String playerId;
    private final boolean realName;
    private final boolean adult;

    public AuthHuaweiId(String name, String playerId, boolean realName, boolean adult) {
        this.name = name;
        this.playerId = playerId;
        this.realName = realName;
        this.adult = adult;
    }

    public String getDisplayName() {
        return name;
    }

    public String getPlayerId() {
        return playerId;
    }

    public boolean isRealName() {
        return realName;
    }

    public boolean isAdult() {
        return adult;
    }
}
