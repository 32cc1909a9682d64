package com.melbenex.mobi.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.receivers.DownloadLanguageRetryReceiver;

/**
 * AlarmManager wrapper.
 */
public class AlarmHandler
{
    /**
     * Created at class load, so StaticContext must already hold a context before anything touches
     * this class.
     */
    private static final AlarmHandler INSTANCE = new AlarmHandler();

    private final Context context = StaticContext.getContext();

    private AlarmManager mAlarmManager;

    protected AlarmHandler()
    {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static AlarmHandler getInstance()
    {
        return INSTANCE;
    }

    public void fireAlarmRetryDownloadLanguage(String aLanguageCode, long aTime)
    {
        doFireAlarmRetryDownloadLanguage(aLanguageCode, aTime);
    }

    private void doFireAlarmRetryDownloadLanguage(String aLanguageCode, long aTimeInMillis)
    {
        Intent intent = new Intent(context, DownloadLanguageRetryReceiver.class);
        intent.putExtra("language_code", aLanguageCode);

        // Extras are ignored when matching PendingIntents, so the request code keeps one alarm per
        // language; a new call for the same language replaces its pending one.
        PendingIntent pending = PendingIntent.getBroadcast(context,
                aLanguageCode.hashCode(),
                intent,
                134217730);

        // The time is wall-clock millis, and the alarm wakes the device.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, aTimeInMillis, pending);
    }
}
