// Stand-in for the HMS games SDK: the signed-in player.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String name;
    private final String id;

    public Player(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getDisplayName() {
        return name;
    }

    public String getPlayerId() {
        return id;
    }
}
