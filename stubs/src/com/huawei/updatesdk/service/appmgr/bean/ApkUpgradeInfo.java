// Stand-in for the Huawei update SDK: the store's newer version.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final int versionCode;

    public ApkUpgradeInfo(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return String.valueOf(versionCode);
    }
}
