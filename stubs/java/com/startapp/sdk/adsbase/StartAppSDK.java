// Stands in for com.startapp.sdk.adsbase.StartAppSDK of the StartApp SDK (not served here). No ad
// network is reachable from this build, so there is nothing to set up.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Context context, String accountId, String appId, boolean returnAds) {
    }
}
