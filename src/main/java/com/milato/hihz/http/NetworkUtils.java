/*
 * Checks connectivity statically, reading the system connectivity service through the app-wide App
 * instance.
 */
package com.milato.hihz.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalsavel.me.base.App;

public class NetworkUtils {
    /**
     * Whether the app's active network is a connected Wi-Fi.
     */
    public static boolean isWifiConnect() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null test comes first;
        // mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
