/*
 * Passes the custom data of push message intents to registered clients through one shared
 * instance, and opens a Play Store page when the data asks for it. extractCustomData recognizes a
 * message by the google.message_id extra, and handleCustomData then offers the bundle to clients
 * until one accepts it.
 */
package com.welrelor.fcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melbenex.mobi.utils.SystemUtils;

import java.util.Deque;
import java.util.LinkedList;

public class FcmHelper {

    private static final FcmHelper instance = new FcmHelper();

    public static FcmHelper getInstance() {
        return instance;
    }

    private final Deque<Client> clients = new LinkedList<>();

    public void addClient(Client client) {
        // Each client is added at the front, so the most recently added client is asked first.
        clients.addFirst(client);
    }

    public void removeClient(Client client) {
        clients.remove(client);
    }

    public boolean handleCustomData(Bundle data) {
        for (Client client : clients) {
            // Stops at the first client that returns true. From here hasNotification is passed as
            // false.
            if (client.onCustomDataReceived(data, false)) return true;
        }
        return false;
    }

    public static Bundle extractCustomData(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey(GOOGLE_MESSAGE_ID)) {
            return extras;
        }
        return null;
    }

    public static boolean processOpenMarket(Bundle data, Context context) {
        // Only the presence of the key counts, not its value. An empty or missing package_name
        // falls back to this app's own package.
        if (data.containsKey(OPEN_MARKET)) {
            String packageName = data.getString(PACKAGE_NAME);
            if (TextUtils.isEmpty(packageName)) packageName = context.getPackageName();
            SystemUtils.openGooglePlay(context, packageName, data.getString(REFERRER));
            return true;
        }
        return false;
    }

    public static final String GOOGLE_MESSAGE_ID = "google.message_id";
    public static final String OPEN_MARKET = "open_market";
    public static final String PACKAGE_NAME = "package_name";
    public static final String REFERRER = "referrer";

    public interface Client {
        boolean onCustomDataReceived(Bundle data, boolean hasNotification);
    }
}
