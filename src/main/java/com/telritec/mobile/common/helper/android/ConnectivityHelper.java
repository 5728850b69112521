/*
 * Reads the active network from the ConnectivityManager to judge whether the connection is fast,
 * and shows a plain alert when there is none; the methods are static and keep no state.
 */
package com.telritec.mobile.common.helper.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AlertDialog;

import com.telritec.mobile.news.R;

/**
 * Connection quality and the "no connection" dialog.
 */
public class ConnectivityHelper {

    /**
     * @return true on Wi-Fi or Ethernet, or on a mobile network of 3G speed or better
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnectedFast(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network ends in false, like a network that is
        // not yet connected.
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return false;
        }
        int type = info.getType();
        // Wi-Fi and Ethernet count as fast whatever their actual speed.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return true;
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            // Only these 2G-class subtypes are slow; any other mobile subtype,
            // NETWORK_TYPE_UNKNOWN and LTE included, falls to default and counts as fast.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                default:
                    return true;
            }
        }
        // Any other connection type, such as Bluetooth or VPN, is treated as slow.
        return false;
    }

    /**
     * Tells the user that there is no connection.
     */
    public static void showNetworkDialog(Context context) {
        // A finishing activity can no longer host a new window, so the dialog is skipped there.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.abstractSection__no_connection)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
