// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.reward): the reward granted for watching an ad.
package com.huawei.hms.ads.reward;

public class Reward {
    private final String name;
    private final int amount;

    Reward(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }
}
