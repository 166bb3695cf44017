/*
 * On each broadcast it reports connectivity in a short toast: it fetches the Wi-Fi and mobile
 * NetworkInfo from ConnectivityManager and shows one of two messages depending on whether either
 * is connected.
 */
package com.cymetix.supercode.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 设备可能没有对应的网络类型(如无移动网络的平板)
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A missing network type yields a null state; comparing null with CONNECTED is false, so
        // that type counts as not connected.
        NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
        NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;
        // Either network alone is enough: Wi-Fi DISCONNECTED with mobile CONNECTED shows the "ok"
        // toast, while states such as CONNECTING on both show the "disconnected" toast.
        if ( wifiState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTED ) {
            Toast.makeText(context,"network is ok",Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context,"network is disconnected",Toast.LENGTH_SHORT).show();
        }
    }
}
