package com.melbenex.mobi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.welrelor.containers.ContainerManager;

/**
 * Will be triggered when a package becomes installed
 */
public class InstallReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "InstallReceiver";

    @Override
    public void onReceive(final Context aContext, final Intent aIntent) {
        final Uri lPackageUri = aIntent.getData();
        if (null != lPackageUri) {
            // For a "package:com.example" data URI this yields "com.example".
            String lPackage = lPackageUri.getEncodedSchemeSpecificPart();
            ContainerManager.getInstance().addPackage(lPackage);
        }
    }

    public static void register(Context context) {
        // Register for package added
        final IntentFilter lIntentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so the filter needs this data scheme.
        lIntentFilter.addDataScheme("package");
        // Registered at run time, like its siblings: it receives broadcasts only while the
        // registering context is alive.
        context.registerReceiver(new InstallReceiver(), lIntentFilter);
    }
}
