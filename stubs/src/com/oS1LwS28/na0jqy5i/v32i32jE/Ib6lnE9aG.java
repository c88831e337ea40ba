// Stand-in for the obfuscated channel SDK: lifecycle hooks, network reports, ad switches.
package com.oS1LwS28.na0jqy5i.v32i32jE;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import torsavan.work.com.admodel.ChannelTool;

public final class Ib6lnE9aG {
    private static BnPEhuMnT.NetEvent netEvent;
    private static BroadcastReceiver receiver;

    public static void setNetEvent(BnPEhuMnT.NetEvent event) {
        netEvent = event;
    }

    public static void onResume(Activity activity) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (netEvent != null) {
                    netEvent.onNetChange(netState(context));
                }
            }
        };
        // a system broadcast, so no export flag is needed
        activity.getApplicationContext().registerReceiver(receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void onPause(Activity activity) {
        unregister(activity);
    }

    public static void SDKExit(Activity activity) {
        unregister(activity);
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static boolean isAdSp(String code) {
        return "1".equals(ChannelTool.hasAd(code));
    }

    private static void unregister(Activity activity) {
        if (receiver != null) {
            try {
                activity.getApplicationContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            receiver = null;
        }
    }

    // -1: no connected network, 0: mobile, 1: wifi
    private static int netState(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
