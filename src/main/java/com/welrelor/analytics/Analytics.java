package com.welrelor.analytics;

import android.app.Activity;
import android.content.Context;

import com.welrelor.crashreporter.CrashReporter;

/**
 * Usage events. There is no analytics service, so events go to the crash reporter's event log,
 * like the events the code logs there directly.
 */
public class Analytics {

    private static final Analytics instance = new Analytics();

    public static Analytics getInstance(Context context) {
        return instance;
    }

    private Analytics() {
    }

    public void logEvent(String event, String... params) {
        CrashReporter.logEvent(event, params);
    }

    /**
     * Logged as a "screen_view" event with the screen name.
     */
    public void setCurrentScreen(Activity activity, String screenName) {
        CrashReporter.logEvent("screen_view", screenName);
    }
}
