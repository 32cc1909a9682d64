/*
 * Handles the activity-event response by deleting the stored "activity_event_days" preference and
 * finishing the job without rescheduling. The response body is never read, and handle always
 * returns true.
 */
package com.melbenex.mobi.utils.networking.newsapi.json_handler;

import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.networking.base_classes.IJsonHandler;
import com.melbenex.mobi.utils.networking.newsapi.parameters.ActivityEventParameters;

import org.json.JSONObject;

public class ActivityEventHandler implements IJsonHandler<ActivityEventParameters>
{
    @Override
    public boolean handle(JSONObject aJson, ActivityEventParameters aParams, String aTag)
    {
        KiboSharedPreferences.getPrefs().edit().remove("activity_event_days").apply();

        aParams.jobFinished();

        return true;
    }
}
