// Stand-in for the Huawei ads SDK (com.huawei.hms.ads.nativead): native ad request options (not used by the stand-in).
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {
    public static class Builder {
        public Builder setRequestCustomDislikeThisAd(boolean custom) {
            return this;
        }

        public Builder setChoicesPosition(int position) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
