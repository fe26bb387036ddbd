/*
 * Turns connectivity broadcasts into a none, mobile or wifi state and notifies the registered
 * listeners of both the previous and the new state. One shared instance comes from getInstance,
 * and its listener list ignores duplicates. On each broadcast, onReceive asks ConnectivityManager
 * for the mobile and wifi network info. dispatchChange then passes the three type constants, the
 * stored state and the new state to every listener before storing the new state.
 */
package com.dream.wedding.net.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public class NetworkChangeReceiver extends BroadcastReceiver{

    /**
     * These are instance constants, and they are passed to every onChange call, so a listener can
     * compare states without referring to this class.
     */
    public final int TYPE_WIFI = 2;
    public final int TYPE_MOBILE = 1;
    public final int TYPE_NONE = 0;


    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static NetworkChangeReceiver instance;

    public static NetworkChangeReceiver getInstance(){
        if (instance == null){
            instance = new NetworkChangeReceiver();
        }
        return instance;
    }

    public interface NetworkChangeListener{
        public void onChange(int wifi, int mobile, int none, int before, int current);
    }

    /**
     * Starts as TYPE_NONE, so the first dispatch reports a previous state of 0.
     */
    public int currentState=TYPE_NONE;
    public List<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();
    public void addListener(NetworkChangeListener listener){
        // contains compares with equals, so adding the same listener twice keeps a single entry.
        if(listeners.contains(listener))
            return;
        listeners.add(listener);
    }
    public void removeListener(NetworkChangeListener listener){
        listeners.remove(listener);
    }
    private void dispatchChange(int currentState){
        for(NetworkChangeListener listener : listeners){
            // this.currentState still holds the old state here, because it is assigned after the
            // loop. Repeated broadcasts are all dispatched, for example wifi then wifi gives a
            // previous state of 2 and a current state of 2.
            listener.onChange(TYPE_WIFI, TYPE_MOBILE, TYPE_NONE, this.currentState, currentState);
        }
        this.currentState = currentState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager == null)
            return;

        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(listeners==null)
            return;
        // If either network type has no info, nothing is dispatched and the stored state stays the
        // same.
        if(mobNetInfo == null || wifiNetInfo == null)
            return ;
        if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
            Logger.logError("通知", "网络不可以用");
            dispatchChange(TYPE_NONE);
        } else if (mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
            Logger.logError("通知", "仅移动网络可用");
            dispatchChange(TYPE_MOBILE);
        } else if (wifiNetInfo.isConnected() ) {
            Logger.logError("通知", "Wifi网络可用");
            dispatchChange(TYPE_WIFI);
        }
    }
}
