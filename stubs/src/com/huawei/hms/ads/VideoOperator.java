// Stand-in for the Huawei ads SDK (com.huawei.hms.ads): video state of an ad; stand-in ads carry no video.
package com.huawei.hms.ads;

public class VideoOperator {
    private VideoLifecycleListener listener;

    public boolean hasVideo() {
        return false;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        this.listener = listener;
    }

    public abstract static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }
}
