// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.reward): the reward granted for watching an ad.
package com.huawei.hms.ads.reward;

public class Reward {
}
