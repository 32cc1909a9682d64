/*
 * Checks the periodic job's activity report in two cases. Online, the day set stored under
 * "activity_event_days" reaches the local server keyed by the device id, the key is removed, and
 * the job reports itself finished. Offline, the report that PeriodicJobService.sendActivityEvent
 * schedules is taken from the scheduler's pending jobs and started by hand. onStartJob must return
 * false and the stored days must remain.
 */
package com.melbenex.mobi.utils.networking.newsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.melbenex.mobi.common.StaticContext;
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
 * service, then cleared and the job finished; offline, kept and no request started.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestActivityEventTest {

    @Test
    public void storedDaysAreReportedAndCleared() throws Exception {
        LocalServer.start();
        // a device has an ANDROID_ID; Robolectric's has none until one is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e71d4b8a3");
        Set<String> days = Set.of("2026-12-15", "2026-12-16");
        // apply writes the in-memory preferences at once, so the request started below already
        // reads both days.
        KiboSharedPreferences.getPrefs().edit().putStringSet("activity_event_days", days).apply();
        // The service is built through Robolectric so that its shadow can report whether
        // jobFinished was called.
        PeriodicJobService service = Robolectric.buildService(PeriodicJobService.class).create().get();
        // The service is passed as the context and no JobParameters are given, so completion is
        // observed only through the shadow.
        SystemUtils.sendActivityEvent(service, null);
        await(() -> shadowOf(service).getIsJobFinished());
        // The server's record is looked up with the same device id the request sent, and it must
        // equal both stored days exactly.
        assertEquals(days, LocalServer.activity().days(DeviceUtils.getDeviceId(service)));
        assertFalse(KiboSharedPreferences.getPrefs().contains("activity_event_days"));
    }

    @Test
    public void offlineTheJobSaysItStartedNothing() {
        KiboSharedPreferences.getPrefs().edit().putStringSet("activity_event_days", Set.of("2026-12-16")).apply();
        Context app = StaticContext.getContext();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity check in the job sees the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        // the report the keyboard schedules, run by the scheduler
        PeriodicJobService.sendActivityEvent(app);
        JobInfo report = null;
        // Periodic jobs are skipped so that only the one-off report is taken; if there are several
        // one-off jobs the last one wins, and if there are none, report stays null and
        // report.getId() below throws.
        for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            if (!job.isPeriodic()) report = job;
        }
        PeriodicJobService service = Robolectric.buildService(PeriodicJobService.class).create().get();
        // The hidden JobParameters constructor is given the scheduled job's id and extras, so
        // onStartJob sees the same inputs the scheduler would pass. A false return means the job
        // has no work still running.
        assertFalse(service.onStartJob(new JobParameters(null, null, report.getId(), report.getExtras(),
                null, null, 0, false, false, false, null, null, null)));
        // Offline, the days stay stored for a later run.
        assertTrue(KiboSharedPreferences.getPrefs().contains("activity_event_days"));
    }

    /**
     * Makes at most 1000 passes of main-looper idling with 10 ms sleeps, then asserts the
     * condition.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
