/*
 * On a package-replaced broadcast, passes the package name from the data URI to
 * ContainerManager.upgradePackage. When the replaced package is this app itself, it also calls
 * SystemUtils.startGetMagicWords. Like UninstallReceiver, it must be registered at runtime through
 * register.
 */
package com.melbenex.mobi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.containers.ContainerManager;

/**
 * Will be triggered when a package is replaced
 */
public class UpgradeReceiver extends BroadcastReceiver {
    private static final String TAG = "UpgradeReceiver";
    
    @Override
    public void onReceive(final Context aContext, final Intent aIntent) {
        final Uri lPackageUri = aIntent.getData();
        if (null != lPackageUri) {            
            final String lPackage = lPackageUri.getEncodedSchemeSpecificPart();
            ContainerManager.getInstance().upgradePackage(lPackage);
            // Compares the broadcast's package with this app's own package name, so
            // startGetMagicWords runs only when this app itself is upgraded.
            if (aContext.getPackageName().equals(lPackage)) {
            	SystemUtils.startGetMagicWords();
            }
        }
    }

    public static void register(Context context) {
        //Register to upgraded
        final IntentFilter lIntentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REPLACED);
        // Without the package data scheme the filter would not match, because these broadcasts
        // carry a package: URI.
        lIntentFilter.addDataScheme("package");
        context.registerReceiver(new UpgradeReceiver(), lIntentFilter);
    }
}
