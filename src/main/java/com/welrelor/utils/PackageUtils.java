package com.welrelor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welrelor.crashreporter.CrashReporter;

public class PackageUtils {

    /**
     * This application's version code, or 0 when the package lookup fails.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra package details; only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is reported, then 0 is returned, so callers get a number rather than an
            // exception.
            CrashReporter.report(e);
            return 0;
        }
    }
}
