/*
 * Schedules two JobScheduler jobs that both target this service, and runs them when the system
 * starts them. init registers job 1 as a recurring job that waits for an unmetered network, and
 * sendActivityEvent registers job 2 on any network, persisted. onStartJob branches on the job id:
 * job 1 runs the rewarded items backup synchronously and reports the work finished, while job 2's
 * result comes from SystemUtils.sendActivityEvent. Scheduling failures are passed to CrashReporter
 * rather than thrown to the caller.
 */
package com.welrelor.core;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.melbenex.mobi.billing.RewardedProductItemsSync;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.crashreporter.CrashReporter;

import java.util.concurrent.TimeUnit;

/**
 * Runs the periodic rewarded product items backup and the activity event job.
 */
public class PeriodicJobService extends JobService {

    private static final String LOG_TAG = "PeriodicJobService";
    /**
     * The ids are what onStartJob and onStopJob switch on; scheduling again with an id already in
     * use replaces the pending job with that id.
     */
    private static final int JID_PERIODIC = 1;
    private static final int JID_ACTIVITY_EVENT = 2;

    public static void init(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            // Periodic backup; the flex interval is only available from N on.
            final JobInfo.Builder builder = new JobInfo.Builder(JID_PERIODIC,
                    new ComponentName(context, PeriodicJobService.class));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Before N the job repeats every 5 minutes with no flex; from N on it repeats
                // every 15 minutes, with a 5-minute flex that lets it run in the last 5 minutes of
                // each period.
                builder.setPeriodic(TimeUnit.MINUTES.toMillis(5));
            } else {
                builder.setPeriodic(TimeUnit.MINUTES.toMillis(15), TimeUnit.MINUTES.toMillis(5));
            }
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            try {
                scheduler.schedule(builder.build());
            } catch (Exception ex) {
                CrashReporter.report(ex);
            }
        }
    }

    public static void sendActivityEvent(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            // Persisting keeps the job scheduled across a device reboot; if that cannot be
            // granted, schedule throws, and the catch below reports the exception.
            final JobInfo.Builder builder = new JobInfo.Builder(JID_ACTIVITY_EVENT,
                    new ComponentName(context, PeriodicJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true);

            try {
                scheduler.schedule(builder.build());
            } catch (Exception ex) {
                CrashReporter.report(ex);
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.v(LOG_TAG, "onStartJob: " + params.getJobId() + ", " + params.getExtras());
        if (params.getJobId() == JID_PERIODIC) {
            // onStartJob is called on the main thread, so the backup runs there before the method
            // returns false for this id.
            new RewardedProductItemsSync(this).backup();
        }
        if (params.getJobId() == JID_ACTIVITY_EVENT) {
            // The report's request runs on; its handler calls jobFinished.
            return SystemUtils.sendActivityEvent(this, params);
        }

        // Notify system that we took care of the message.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule an interrupted job 2; job 1 gets false and
        // simply runs again in its next period.
        return params.getJobId() == JID_ACTIVITY_EVENT;
    }
}
