package com.melbenex.mobi.utils.networking.newsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.DeviceUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.core.PeriodicJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * The periodic job's activity report: the stored days sent to the local server's activity
 * service, then cleared and the job finished.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestActivityEventTest {

    @Test
    public void storedDaysAreReportedAndCleared() throws Exception {
        LocalServer.start();
        // a device has an ANDROID_ID; Robolectric's has none until one is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e71d4b8a3");
        Set<String> days = Set.of("2026-12-15", "2026-12-16");
        KiboSharedPreferences.getPrefs().edit().putStringSet("activity_event_days", days).apply();
        PeriodicJobService service = Robolectric.buildService(PeriodicJobService.class).create().get();
        SystemUtils.sendActivityEvent(service, null);
        await(() -> shadowOf(service).getIsJobFinished());
        assertEquals(days, LocalServer.activity().days(DeviceUtils.getDeviceId(service)));
        assertFalse(KiboSharedPreferences.getPrefs().contains("activity_event_days"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
