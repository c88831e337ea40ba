// Stand-in for the HMS account SDK: silent sign-in and the sign-in screen.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    public Task<AuthHuaweiId> silentSignIn() {
        AuthHuaweiId account = HuaweiIdAuthManager.getCurrentAccount();
        return account != null ? Task.succeeded(account) : Task.failed(new ApiException(2002));
    }

    // The screen answers with extra "HUAWEIID_SIGNIN_RESULT" holding the HuaweiIdAuthResult JSON.
    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN");
    }
}
