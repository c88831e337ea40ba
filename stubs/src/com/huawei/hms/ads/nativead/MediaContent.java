// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.nativead): the main media of a native ad (a text label here).
package com.huawei.hms.ads.nativead;

public class MediaContent {
    final String label;

    MediaContent(String label) {
        this.label = label;
    }
}
