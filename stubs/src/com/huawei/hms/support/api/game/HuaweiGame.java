// Stand-in for the HMS game SDK: the game API marker.
package com.huawei.hms.support.api.game;

public final class HuaweiGame {
    public static final Object GAME_API = "HuaweiGame.API";
}
