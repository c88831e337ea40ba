// Stand-in for the HMS account SDK: builds sign-in parameters.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    private final HuaweiIdAuthParams base;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams base) {
        this.base = base;
    }

    public HuaweiIdAuthParams createParams() {
        return base;
    }
}
