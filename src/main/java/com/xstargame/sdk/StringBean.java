package com.xstargame.sdk;

/**
 * The user agreement and privacy policy texts, as fetched from the backend.
 */
public class StringBean {
    private static final StringBean singleton = new StringBean();
    private volatile String yhxy = "";
    private volatile String yszc = "";

    public static StringBean getSingleton() {
        return singleton;
    }

    public String getYhxy() {
        return yhxy;
    }

    public void setYhxy(String yhxy) {
        this.yhxy = yhxy;
    }

    public String getYszc() {
        return yszc;
    }

    public void setYszc(String yszc) {
        this.yszc = yszc;
    }
}
