// Stand-in for the HMS JOS SDK: compares the app's versionCode with the store's.
package com.huawei.hms.jos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static int storeVersionCode;

    /**
     * Tests set the store version here, whereas the HMS SDK asks the app store.
     */
    public static void setStoreVersionCode(int versionCode) {
        storeVersionCode = versionCode;
    }

    // "status": 1 with "updatesdk_update_info" when the store is newer, else 0.
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        int own;
        try {
            own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            callBack.onUpdateStoreError(-1);
            return;
        }
        Intent answer = new Intent().putExtra("status", storeVersionCode > own ? 1 : 0);
        if (storeVersionCode > own) {
            answer.putExtra("updatesdk_update_info", new ApkUpgradeInfo(storeVersionCode));
        }
        callBack.onUpdateInfo(answer);
    }

    /**
     * The Update button in this stub does nothing.
     */
    public void showUpdateDialog(Activity activity, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(activity)
                .setTitle("Update")
                .setMessage("New version " + info.getVersionName() + " is available.")
                .setCancelable(!forceUpdate)
                .setPositiveButton("Update", null)
                .show();
    }
}
