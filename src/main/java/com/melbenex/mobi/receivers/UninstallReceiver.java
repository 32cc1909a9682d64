/*
 * On a fully-removed package broadcast, takes the package name from the intent's data URI and asks
 * ContainerManager to remove it. The broadcast only arrives after register has been called with a
 * Context.
 */
package com.melbenex.mobi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.welrelor.containers.ContainerManager;

/**
 * Will be triggered when package becomes uninstalled 
 */
public class UninstallReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "UninstallReceiver";
    
    @Override
    public void onReceive(final Context aContext, final Intent aIntent) {
        final Uri lPackageUri = aIntent.getData();
        if (null != lPackageUri) {            
            // For a data URI of package:com.example.app, the scheme-specific part is
            // com.example.app.
            String lPackage = lPackageUri.getEncodedSchemeSpecificPart();
            ContainerManager.getInstance().removePackage(lPackage);
        }
    }

    public static void register(Context context) {
        // Register for package removed
        final IntentFilter lIntentFilter = new IntentFilter(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter with no data scheme would not
        // match them.
        lIntentFilter.addDataScheme("package");
        context.registerReceiver(new UninstallReceiver(), lIntentFilter);
    }
}
