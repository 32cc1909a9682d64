/*
 * Checks what the application object does once Robolectric creates it. The app's class must be
 * AppKibo, and after the main looper runs its deferred work one periodic job is pending. With the
 * local server started, configuration results reach KiboSharedPreferences; the second test clears
 * the two keys first, then polls until the geo key appears.
 */
package com.melbenex.mobi.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.melbenex.mobi.preferences.KiboSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AppKiboTest {

    @Test
    public void startRunsTheApplicationAndItsDeferredPartSchedulesThePeriodicJob() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppKibo);
        ShadowLooper.idleMainLooper();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Exactly one pending job is expected, so scheduling a second one would fail this count.
        assertEquals(1, scheduler.getAllPendingJobs().size());
        assertTrue(scheduler.getAllPendingJobs().get(0).isPeriodic());
    }

    @Test
    public void startFetchesTheConfigurationAndStoresTicketsAndGeo() throws Exception {
        LocalServer.start();
        // a device has an ANDROID_ID; Robolectric's has none until one is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "8d41f0b7c2e95a36");
        SharedPreferences prefs = KiboSharedPreferences.getPrefs();
        prefs.edit().remove("user_geo_location_code").remove("prefs_enable_tickets").commit();
        // idling runs the start's deferred part
        for (int i = 0; i < 1000 && !prefs.contains("user_geo_location_code"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("US", prefs.getString("user_geo_location_code", null));
        assertTrue(prefs.getBoolean("prefs_enable_tickets", false));
    }
}
