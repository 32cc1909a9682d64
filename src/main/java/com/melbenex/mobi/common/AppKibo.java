/*
 * Application entry point that wires crash reporting, install, uninstall and upgrade receivers,
 * preferences, themes, languages, connectivity watching, push messages and the StartApp ad SDK at
 * process start. Crash reporting is set up in attachBaseContext, before onCreate, so failures
 * later in startup can be reported through Crashlytics. onCreate does the work needed right away
 * and posts the rest to the main looper, where deferredInitialization runs after onCreate has
 * returned.
 */
package com.melbenex.mobi.common;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melbenex.mobi.LanguageHelper;
import com.melbenex.mobi.preferences.KiboTrayPreferenceManager;
import com.melbenex.mobi.proxies.ThemesProxy;
import com.melbenex.mobi.receivers.InstallReceiver;
import com.melbenex.mobi.receivers.NetworkConnectivityChangeReceiver;
import com.melbenex.mobi.receivers.UninstallReceiver;
import com.melbenex.mobi.receivers.UpgradeReceiver;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.language.LanguageUtils;
import com.welrelor.container.internal.DeviceRegistrar;
import com.welrelor.core.BuildConfig;
import com.welrelor.core.PeriodicJobService;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.fcm.FcmHelper;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.Arrays;

public class AppKibo extends Application implements FcmHelper.Client {

    protected static final String LOG_TAG = AppKibo.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        CrashReporter.setReporter(new CrashReporter.Reporter() {
            @Override
            public void report(Throwable exception) {
                // Recorded as a non-fatal exception; nothing is rethrown.
                FirebaseCrashlytics.getInstance().recordException(exception);
            }

            @Override
            public void logEvent(String event, String... params) {
                // Event and parameters become one log line, for example event open with params a
                // and b logs "open [a, b]".
                FirebaseCrashlytics.getInstance().log(event + ' ' + Arrays.toString(params));
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        InstallReceiver.register(this);

        UninstallReceiver.register(this);

        UpgradeReceiver.register(this);

        KiboTrayPreferenceManager.init();

        ThemesProxy.init(this);

        // Runs before LanguageHelper downloads the device language, so the default language entry
        // is in place first.
        LanguageUtils.addDefaultLanguageToDB();

        LanguageHelper.getInstance(this).downloadDeviceLanguageAndOpenDefaultLanguagePack();

        // CONNECTIVITY_CHANGE reaches only receivers registered at run time (API 24+).
        registerReceiver(new NetworkConnectivityChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        FcmHelper.getInstance().addClient(this);

        // Both StartApp switches are set here in onCreate, before StartAppSDK.init runs in the
        // deferred step.
        StartAppAd.disableSplash();

        StartAppAd.disableAutoInterstitial();

        // Posting instead of calling directly lets onCreate return first; the runnable then runs
        // on the main thread once the looper reaches it.
        new Handler(Looper.getMainLooper()).post(this::deferredInitialization);
    }

    /**
     * Runs once the main thread is free after onCreate: starts the periodic jobs, fetches the
     * configuration, registers the device (once) and starts StartApp.
     */
    protected void deferredInitialization() {
        PeriodicJobService.init(this);

        SystemUtils.startGetConfiguration();

        DeviceRegistrar.register(this);
        DeviceRegistrar.resolveAdvertisingId(this);
        DeviceRegistrar.resolveTracking(this);

        StartAppSDK.init(getApplicationContext(), BuildConfig.STARTAPP_ACCOUNT_ID, BuildConfig.STARTAPP_APP_ID, false);
    }

    @Override
    public boolean onCustomDataReceived(Bundle extras, boolean launchIntent) {
        // launchIntent is not used; the result is whatever FcmHelper returns for these extras.
        return FcmHelper.processOpenMarket(extras, this);
    }
}
