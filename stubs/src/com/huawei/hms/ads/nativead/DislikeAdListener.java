// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.nativead): told when the user marks an ad "not interested".
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
