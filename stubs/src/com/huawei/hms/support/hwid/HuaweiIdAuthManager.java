// Stand-in for the HMS account SDK: auth services and the signed-in account.
package com.huawei.hms.support.hwid;

import android.content.Context;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class HuaweiIdAuthManager {
    private static AuthHuaweiId current;
    private static final List<Consumer<AuthHuaweiId>> WAITING = new ArrayList<>();

    public static HuaweiIdAuthService getService(Context context, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static AuthHuaweiId getCurrentAccount() {
        return current;
    }

    public static void setCurrentAccount(AuthHuaweiId account) {
        current = account;
        while (account != null && !WAITING.isEmpty()) {
            WAITING.remove(0).accept(account);
        }
    }

    // Runs the action once an account is signed in (now, if one is).
    public static void whenSignedIn(Consumer<AuthHuaweiId> action) {
        if (current != null) {
            action.accept(current);
        } else {
            WAITING.add(action);
        }
    }
}
