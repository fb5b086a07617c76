/*
 * Reports online only when the application's ConnectivityManager has an active network that is
 * connected; no active network counts as offline.
 */
package com.renmeza.whatsapp_stickersapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renmeza.whatsapp_stickersapp.DecodeRoom.MyApplication;

public class ConnectionUtils {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
