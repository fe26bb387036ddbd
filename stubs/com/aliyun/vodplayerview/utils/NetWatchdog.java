// Stand-in for Aliyun player UI kit's NetWatchdog: watches connectivity changes and tells the
// player view when it moves from Wi-Fi to mobile data, back to Wi-Fi, or loses the network.
package com.aliyun.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWatchdog {

    private final Context context;
    private NetChangeListener netChangeListener;
    private boolean watching;
    private boolean wasWifi;
    private boolean wasMobile;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            boolean wifi = isConnected(context, ConnectivityManager.TYPE_WIFI);
            boolean mobile = is4GConnected(context);
            if (netChangeListener != null) {
                if (wasWifi && !wifi && mobile) {
                    netChangeListener.onWifiTo4G();
                } else if (wasMobile && wifi) {
                    netChangeListener.on4GToWifi();
                } else if (!wifi && !mobile && (wasWifi || wasMobile)) {
                    netChangeListener.onNetDisconnected();
                }
            }
            wasWifi = wifi;
            wasMobile = mobile;
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.netChangeListener = listener;
    }

    public void startWatch() {
        if (watching) {
            return;
        }
        wasWifi = isConnected(context, ConnectivityManager.TYPE_WIFI);
        wasMobile = is4GConnected(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        watching = true;
    }

    public void stopWatch() {
        if (!watching) {
            return;
        }
        context.unregisterReceiver(receiver);
        watching = false;
    }

    /** True when the active network is a connected mobile-data network. */
    public static boolean is4GConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /** True when any network is connected. */
    public static boolean hasNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static boolean isConnected(Context context, int type) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == type;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }
}
