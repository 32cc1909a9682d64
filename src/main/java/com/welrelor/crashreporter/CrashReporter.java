/*
 * Routes crash reports and logged events to one Reporter kept in a static field. With no reporter
 * set, both calls do nothing.
 */
package com.welrelor.crashreporter;

/**
 * A simple static helper class for reporting crashes and errors.
 */
public class CrashReporter {

    private static final String LOG_TAG = "CrashReporter";

    private static Reporter currentReporter;

    public static void setReporter(Reporter reporter) {
        currentReporter = reporter;
    }

    public static void report(Throwable throwable) {
        // Reading the field once keeps the null check and the call on the same reporter. Failures
        // inside report are swallowed, while failures in logEvent are passed on to report.
        Reporter reporter = currentReporter;
        if (throwable == null || reporter == null) return;
        try {
            reporter.report(throwable);
        } catch (Exception ignore) {
        }
    }

    public static void logEvent(String eventId, String... extras) {
        Reporter reporter = currentReporter;
        if (reporter == null) return;
        try {
            reporter.logEvent(eventId, extras);
        } catch (Exception e) {
            report(e);
        }
    }

    public interface Reporter {
        void report(Throwable throwable);
        void logEvent(String eventId, String... extras);
    }
}
