/*
 * Shows at most one discovery notification panel at a time over the keyboard, and records in
 * private shared preferences when notifications were opened. notify() queues the panel onto the
 * main thread and refuses further requests until close() clears the held panel. Each successful
 * show stores both a per-id open time and a global open time. The constructor stores a first-seen
 * time only once. The getters return 0 when nothing has been stored.
 */
package com.melbenex.mobi.discovery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.melbenex.mobi.LatinIME;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.panels.ImPanelTransaction;

import java.util.Locale;

public class DiscoveryNotificationManager {

    private static final String LOG_TAG = "DiscoveryNotificationManager";

    private LatinIME ime;
    private DiscoveryNotificationPanel panel;
    /**
     * The flag is set on the caller's thread and cleared on the main thread, so it is volatile to
     * make each change visible across threads.
     */
    private volatile boolean panelPending;
    private SharedPreferences prefs;

    private static final String PREFS = "9fa42198";
    private static final String PREF_LAST_OPEN_TIME = "29f2d2fb";
    /**
     * The key is formatted with the notification id, so id 7 gets its own key ending in _7.
     */
    private static final String PREF_LAST_OPEN_TIME_PER_ID = "3afe12b0_%d";
    private static final String PREF_DISCOVERY_NOTOFICATION_MANAGER_CREATION_TIME = "28011bf8";


    public DiscoveryNotificationManager(LatinIME ime){
        this.ime = ime;
        prefs = ime.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A stored 0 means nothing was written yet, so the first construction fixes the time and
        // later ones keep it.
        if (getCreationTime() == 0)
            saveCreationTime(System.currentTimeMillis());
    }

    /**
     * Returns false while a panel is held or queued. Otherwise it queues the panel on the main
     * thread and returns true before the panel is shown.
     */
    public synchronized boolean notify(final int id, final DiscoveryNotification notification){
        // A request is refused while a show is queued but has not run yet, and also while a shown
        // panel has not been closed.
        if (panelPending || panel != null)
            return false;

        panelPending = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    panel = new DiscoveryNotificationPanel(notification);
                    ime.getPanelManager().beginTransaction()
                            .add(panel)
                            .commit();

                    // The times are recorded only after the commit did not throw, so a failed show
                    // leaves the stored open times unchanged.
                    long now = System.currentTimeMillis();
                    saveLastOpenTime(id, now);
                    saveLastOpenTime(now);
                } catch (IllegalStateException e){
                    CrashReporter.report(e);
                    // Dropping the failed panel lets the next notify() call proceed instead of
                    // being refused.
                    panel = null;
                }
                panelPending = false;
            }
        });

        return true;
    }

    public void close(boolean animate){
        if (panel != null){
            try {
                ImPanelTransaction<LatinIME> transaction = ime.getPanelManager().beginTransaction();
                if (animate)
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.slide_out_notification);
                transaction.remove(panel)
                        .commit();
            } catch (IllegalStateException e){
                CrashReporter.report(e);
            }
        }
        // The field is cleared even when there was no panel or the removal threw, so a failed
        // removal does not block later notify() calls.
        panel = null;
    }

    private String lastOpenTimeKey(int id){
        // Locale.US keeps the id digits ASCII whatever the device locale is, so the key stays the
        // same across locales.
        return String.format(Locale.US, PREF_LAST_OPEN_TIME_PER_ID, id);
    }

    private void saveLastOpenTime(int id, long time){
        prefs.edit().putLong(lastOpenTimeKey(id), time).apply();
    }

    private void saveLastOpenTime(long time){
        prefs.edit().putLong(PREF_LAST_OPEN_TIME, time).apply();
    }

    public long getLastOpenTime(){
        return prefs.getLong(PREF_LAST_OPEN_TIME, 0);
    }

    public long getLastOpenTime(int id){
        return prefs.getLong(lastOpenTimeKey(id), 0);
    }

    private void saveCreationTime(long time){
        prefs.edit().putLong(PREF_DISCOVERY_NOTOFICATION_MANAGER_CREATION_TIME, time).apply();
    }

    public long getCreationTime(){
        return prefs.getLong(PREF_DISCOVERY_NOTOFICATION_MANAGER_CREATION_TIME, 0);
    }

}
