/*
 * Sends an activity-event request. The constructor wraps the job, device, app and day values in
 * ActivityEventParameters and pairs them with ActivityEventHandler. On response, that handler
 * clears the stored days and ends the job.
 */
package com.melbenex.mobi.utils.networking.newsapi;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.melbenex.mobi.common.APIOperation;
import com.melbenex.mobi.common.APIRequestLinks;
import com.melbenex.mobi.utils.networking.base_classes.JsonBaseRequest;
import com.melbenex.mobi.utils.networking.newsapi.json_handler.ActivityEventHandler;
import com.melbenex.mobi.utils.networking.newsapi.parameters.ActivityEventParameters;

import java.util.Collection;

public class JsonRequestActivityEvent extends JsonBaseRequest<ActivityEventParameters>
{
    public JsonRequestActivityEvent(JobService jobService, JobParameters jobParameters, String deviceId, String appPackage, Collection<String> days)
    {
        super(new ActivityEventParameters(jobService, jobParameters, deviceId, appPackage, days), new ActivityEventHandler());
    }

    @Override
    protected String getRequestUrl() {
        // The endpoint comes from APIRequestLinks for the activity-event operation.
        return APIRequestLinks.getUrl(APIOperation.OPER_ACTIVITY_EVENT);
    }
}
