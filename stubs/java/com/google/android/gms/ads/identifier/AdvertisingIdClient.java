// Stands in for com.google.android.gms.ads.identifier.AdvertisingIdClient of Google Play services
// (a device service, not served here). The device's advertising id is made once, kept in the
// device's data here, and answered with ad tracking not limited.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    private AdvertisingIdClient() {
    }

    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences device = context.getSharedPreferences("com.google.android.gms.adid", Context.MODE_PRIVATE);
        String id = device.getString("adid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            device.edit().putString("adid", id).commit();
        }
        return new Info(id, false);
    }
}
