/*
 * Describes the current network as strings and booleans. Each instance fetches the connectivity
 * and telephony services from the static context when it is built, and the methods query them
 * afresh, so results reflect the moment of the call. The connection type combines
 * ConnectivityHelper's active-network check with a Wi-Fi network check. Mobile type and generation
 * map Android network-type constants onto the labels declared here. Where a service manager is
 * null, the methods that use it return a default label or false.
 */
package com.melbenex.mobi.utils.networking;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.melbenex.mobi.common.StaticContext;

public class ConnectivityInfoHelper {

    public static final String CONNECTED_USING = "connected using:";
    /**
     * Labels returned below: getMobileNetworkTypeString uses the network-type names,
     * getDataTransferNetworkConnectionType the WIFI and MOBILE pair, and getNetworkGenration the
     * generation labels.
     */
    private static final String NETWORK_TYPE_EDGE = "EDGE";
    private static final String NETWORK_TYPE_GPRS = "GPRS";
    private static final String NETWORK_TYPE_UMTS = "UMTS";
    private static final String NETWORK_TYPE_HSDPA = "HSDPA";
    private static final String NETWORK_TYPE_HSPAP = "HSPAP";
    private static final String NETWORK_TYPE_HSUPA = "HSUPA";
    private static final String NETWORK_TYPE_CDMA = "CDMA";
    private static final String NETWORK_TYPE_EVDO_0 = "EVDO_0";
    private static final String NETWORK_TYPE_EVDO_A = "EVDO_A";
    private static final String NETWORK_TYPE_EVDO_B = "EVDO_B";
    private static final String NETWORK_TYPE_1xRTT = "1xRTT";
    private static final String NETWORK_TYPE_IDEN = "IDEN";
    private static final String NETWORK_TYPE_LTE = "LTE";
    private static final String NETWORK_TYPE_EHRPD = "EHRPD";
    private static final String NETWORK_TYPE_UNKNOWN = "UNKNOWN";
    private static final String NO_NETWORK_CONNECTION = "NO_NETWORK_CONNECTION";
    private static final String DATA_TRANSFER_USING_WIFI = "WIFI";
    private static final String DATA_TRANSFER_USING_MOBILE = "MOBILE";
    private static final String SECOND_NETWORK_GENERATION = "2G";
    private static final String THIRD_NETWORK_GENERATION = "3G";
    private static final String FORTH_NETWORK_GENERATION = "4G";
    private static final String UNKNOWN_NETWORK_GENERATION = "UNKNOWN_NETWORK_GENERATION";
    /**
     * Fetched once per instance; each use first checks the manager for null.
     */
    private ConnectivityManager mConnectivityManager;
    private TelephonyManager mTelephonyManager;
    private Context mContext;

    public ConnectivityInfoHelper() {
        mContext = StaticContext.getContext();

        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Reports whether the device declares the Wi-Fi hardware feature, regardless of whether Wi-Fi
     * is on or connected.
     */
    public final boolean isDeviceHasWifi() {
        final PackageManager packageManager = mContext.getPackageManager();

        return packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

    /**
     * Needs only availability, not a live connection, so it can be true where
     * ConnectivityHelper.isNetworkStateConnected is false.
     */
    public boolean isNetworkAvailable() {
        boolean networkAvailable = false;

        if (mConnectivityManager != null) {
            NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();

            networkAvailable = networkInfo != null && networkInfo.isAvailable();
        }

        return networkAvailable;
    }

    /**
     * Looks up the Wi-Fi network by type rather than taking the active network, so the result does
     * not depend on which network is active.
     */
    public boolean isConnectedUsingWifi() {
        boolean connectedUsingWifi = false;

        if (mConnectivityManager != null) {
            NetworkInfo lWifiNetwork = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            connectedUsingWifi = lWifiNetwork != null && lWifiNetwork.isConnected() && lWifiNetwork.isAvailable();
        }

        return connectedUsingWifi;
    }

    /**
     * Same check for the mobile network; this and the Wi-Fi check can both be true at once.
     */
    public boolean isConnectedUsingMobile() {
        boolean connectedUsingMobile = false;

        if (mConnectivityManager != null) {
            NetworkInfo lMobileNetwork = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            connectedUsingMobile = lMobileNetwork != null && lMobileNetwork.isConnected() && lMobileNetwork.isAvailable();
        }

        return connectedUsingMobile;
    }

    /**
     * Returns whatever TelephonyManager reports, or an empty string when that service is
     * unavailable.
     */
    public String getNetworkOperator() {
        String networkOperator = "";
        if (mTelephonyManager != null) {
            networkOperator = mTelephonyManager.getNetworkOperator();
        }

        return networkOperator;
    }

    /**
     * Reads the telephony network type even when no mobile connection is in use. Types not listed,
     * such as NETWORK_TYPE_HSPA, and a null TelephonyManager both fall through to
     * NO_NETWORK_CONNECTION, while NETWORK_TYPE_UNKNOWN maps to UNKNOWN.
     */
    public String getMobileNetworkTypeString() {
        if (mTelephonyManager != null) {
            switch (mTelephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS: {
                    return NETWORK_TYPE_GPRS;
                }

                case TelephonyManager.NETWORK_TYPE_EDGE: {
                    return NETWORK_TYPE_EDGE;
                }

                case TelephonyManager.NETWORK_TYPE_UMTS: {
                    return NETWORK_TYPE_UMTS;
                }

                case TelephonyManager.NETWORK_TYPE_HSDPA: {
                    return NETWORK_TYPE_HSDPA;
                }

                case TelephonyManager.NETWORK_TYPE_HSUPA: {
                    return NETWORK_TYPE_HSUPA;
                }

                case TelephonyManager.NETWORK_TYPE_HSPAP: {
                    return NETWORK_TYPE_HSPAP;
                }

                case TelephonyManager.NETWORK_TYPE_CDMA: {
                    return NETWORK_TYPE_CDMA;
                }

                case TelephonyManager.NETWORK_TYPE_EVDO_0: {
                    return NETWORK_TYPE_EVDO_0;
                }

                case TelephonyManager.NETWORK_TYPE_EVDO_A: {
                    return NETWORK_TYPE_EVDO_A;
                }

                case TelephonyManager.NETWORK_TYPE_EVDO_B: {
                    return NETWORK_TYPE_EVDO_B;
                }

                case TelephonyManager.NETWORK_TYPE_1xRTT: {
                    return NETWORK_TYPE_1xRTT;
                }

                case TelephonyManager.NETWORK_TYPE_IDEN: {
                    return NETWORK_TYPE_IDEN;
                }

                case TelephonyManager.NETWORK_TYPE_LTE: {
                    return NETWORK_TYPE_LTE;
                }

                case TelephonyManager.NETWORK_TYPE_EHRPD: {
                    return NETWORK_TYPE_EHRPD;
                }

                case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                    return NETWORK_TYPE_UNKNOWN;
                }
            }
        }

        return NO_NETWORK_CONNECTION;
    }

    /**
     * Returns NO_NETWORK_CONNECTION unless an active network is available and connected; then WIFI
     * if the Wi-Fi network is connected, otherwise MOBILE, so any other connected network type is
     * reported as MOBILE.
     */
    public String getDataTransferNetworkConnectionType() {
        String dataTransmittingUsingString = NO_NETWORK_CONNECTION;

        // Going through getInstance also triggers ConnectivityHelper's class initialisation, which
        // needs StaticContext ready.
        boolean networkAvailableNow = ConnectivityHelper.getInstance().isNetworkStateConnected();
        if (networkAvailableNow) {
            dataTransmittingUsingString = isConnectedUsingWifi() ? DATA_TRANSFER_USING_WIFI : DATA_TRANSFER_USING_MOBILE;
        }

        return dataTransmittingUsingString;
    }

    /**
     * A null manager gives UNKNOWN_NETWORK_GENERATION and no connected active network gives
     * NO_NETWORK_CONNECTION. A connected network that is neither Wi-Fi nor mobile, or a mobile
     * subtype outside the cases, keeps UNKNOWN_NETWORK_GENERATION. Wi-Fi returns WIFI rather than
     * a generation.
     */
    public String getNetworkGenration() {
        String lGeneration = UNKNOWN_NETWORK_GENERATION;
        ConnectivityManager connectivityManager = mConnectivityManager;

        if (connectivityManager != null) {
            NetworkInfo lActiveNetwork = connectivityManager.getActiveNetworkInfo(); //will be null on no network

            if (lActiveNetwork != null && lActiveNetwork.isConnected()) {
                if (lActiveNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    lGeneration = DATA_TRANSFER_USING_WIFI;
                }
                else if (lActiveNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Subtypes are grouped by generation, e.g. HSPA falls in the 3G group and LTE
                    // alone gives 4G.
                    switch (lActiveNetwork.getSubtype()) {

                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            lGeneration = SECOND_NETWORK_GENERATION;

                            break;

                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            lGeneration = THIRD_NETWORK_GENERATION;

                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            lGeneration = FORTH_NETWORK_GENERATION;

                            break;
                    }
                }
            }
            else {
                // Reached when the active network is null or not connected.
                lGeneration = NO_NETWORK_CONNECTION;
            }
        }

        return lGeneration;
    }
}
