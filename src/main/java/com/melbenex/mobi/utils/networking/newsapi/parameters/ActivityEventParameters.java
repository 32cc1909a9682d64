/*
 * Builds the activity-event body from a device id, an app package and a collection of day strings.
 * It also keeps the JobService and JobParameters so the response handler can end the job through
 * jobFinished. The body has the shape
 * {"device":{"deviceID":...},"application":{"name":...},"event":{"days":[...]}}.
 */
package com.melbenex.mobi.utils.networking.newsapi.parameters;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.melbenex.mobi.utils.networking.base_classes.IObj2Json;
import com.welrelor.crashreporter.CrashReporter;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEventParameters implements IObj2Json
{
    private static final String TAG = ActivityEventParameters.class.getSimpleName();

    private JobService jobService;
    private JobParameters jobParameters;
    private String deviceId;
    private String appPackage;
    private Collection<String> days;

    public ActivityEventParameters(JobService jobService, JobParameters jobParameters, String deviceId, String appPackage, Collection<String> days)
    {
        this.jobService = jobService;
        this.jobParameters = jobParameters;
        this.deviceId = deviceId;
        this.appPackage = appPackage;
        this.days = days;
    }

    @Override
    public JSONObject convert()
    {
        JSONObject jRes = new JSONObject();

        try {

            JSONObject jDevice = new JSONObject();
            jDevice.put("deviceID", deviceId);
            jRes.put("device", jDevice);

            JSONObject jAppication = new JSONObject();
            jAppication.put("name", appPackage);
            jRes.put("application", jAppication);

            JSONObject jEvent = new JSONObject();
            JSONArray jDays = new JSONArray();
            // Days are sent in the collection's iteration order. A null collection throws a
            // NullPointerException, which the catch below does not cover.
            for (String day : days)
                jDays.put(day);
            jEvent.put("days", jDays);
            jRes.put("event", jEvent);

        } catch (JSONException e) {
            CrashReporter.report(e);
        }

        // The full body is logged at debug level on every call.
        Log.d(TAG, jRes.toString());
        return jRes;
    }

    public void jobFinished()
    {
        // Passing false tells JobScheduler not to reschedule the job.
        jobService.jobFinished(jobParameters, false);
    }
}
