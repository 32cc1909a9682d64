package com.melbenex.mobi.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device facts the backend requests carry.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The device's ANDROID_ID (per app signing key and user on Android 8+); null if it has none.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    /**
     * The API level, e.g. 30 for Android 11.
     */
    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacture() {
        return Build.MANUFACTURER;
    }
}
