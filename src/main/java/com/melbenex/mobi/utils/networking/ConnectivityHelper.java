/*
 * Eager singleton giving static checks of the device's active network. Building the instance
 * during class initialisation stores the application context and the ConnectivityManager in static
 * fields. StaticContext must therefore already return a context when the class is first touched.
 * Each check reads the active network afresh and yields false when the manager is null.
 */
package com.melbenex.mobi.utils.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melbenex.mobi.common.StaticContext;

public class ConnectivityHelper {

    private static ConnectivityHelper mConnectivityHelperInstance = new ConnectivityHelper();

    private static ConnectivityManager mConnectivityManager;

    private static Context mContext;

    private ConnectivityHelper() {
        mContext = StaticContext.getContext();
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static ConnectivityHelper getInstance() {
        return mConnectivityHelperInstance;
    }

    public static void OnConnectivityStateChange() {
        ConnectivityInfoHelper connectivityInfoHelper = new ConnectivityInfoHelper();
        connectivityInfoHelper.getDataTransferNetworkConnectionType();
    }

    /**
     * Connected means an active network exists that is both available and connected; no active
     * network gives false.
     */
    public static boolean isNetworkStateConnected() {
        boolean lState = false;

        if (mConnectivityManager != null) {
            NetworkInfo lActiveNetwork = mConnectivityManager.getActiveNetworkInfo();

            lState = lActiveNetwork != null && lActiveNetwork.isAvailable() && lActiveNetwork.isConnected();
        }

        return lState;
    }

    /**
     * Same test plus a Wi-Fi type check on the active network only, so an active mobile network
     * gives false.
     */
    public static boolean isWiFiConnected() {
        boolean lWIFIEnabled = false;

        if (mConnectivityManager != null) {
            NetworkInfo lActiveNetwork = mConnectivityManager.getActiveNetworkInfo();

            boolean lIsConnected = lActiveNetwork != null && lActiveNetwork.isAvailable() && lActiveNetwork.isConnected();
            if (lIsConnected && (lActiveNetwork.getType() == ConnectivityManager.TYPE_WIFI)) {
                lWIFIEnabled = true;
            }
        }

        return lWIFIEnabled;
    }

}
