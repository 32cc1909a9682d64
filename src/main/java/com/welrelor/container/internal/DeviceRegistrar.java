/*
 * Reports device, locale and app details, the advertising ID, and install-referrer campaign tags
 * to a registration service, each at most once per install. Each public entry point first checks
 * its own flag in a private preferences file. It then builds a JSON body and posts it from the
 * AsyncTask thread pool through httpPostRequest. Only a 2xx reply sets the flag, so any failure
 * leaves it unset and a later call sends again. Network IOExceptions are dropped silently, while
 * other failures go to CrashReporter, and install-referrer results reach registerTracking through
 * an asynchronous client callback.
 */
package com.welrelor.container.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.LocaleList;
import android.os.RemoteException;
import android.webkit.WebSettings;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.utils.DeviceId;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegistrar {
    protected final static String LOG_TAG = "DeviceRegistrar";
    /**
     * The preference file name and flag keys are opaque strings. Changing any of them loses the
     * stored flags, so every report would be sent again.
     */
    protected static final String PREFS = "2a80bdf8";
    protected static final String REGISTER_SENT = "15dbe1db";
    protected static final String ADV_ID_SENT = "e2dbee03";
    protected static final String TRACKING_SENT = "bb62b08e";

  private DeviceRegistrar() {
  }

  protected static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  /**
   * Builds the whole payload on the calling thread, including WebSettings.getDefaultUserAgent and
   * the locale reads; only the POST runs in the background. A failure while building is reported,
   * and the flag stays unset.
   */
  public static void register(final Context context) {
    final SharedPreferences prefs = getPrefs(context);
    if (!prefs.getBoolean(REGISTER_SENT, false)) {
      try {
        registerUnsafe(context);
      } catch (final Exception e) {
        CrashReporter.report(e);
      }
    }
  }

  private static void registerUnsafe(final Context context) throws JSONException {
    JSONObject device = new JSONObject();

    device.put("deviceID", DeviceId.getDeviceId(context));
    device.put("brand", Build.BRAND);
    device.put("os", "Android " + Build.VERSION.RELEASE);
    device.put("model", Build.MODEL);
    device.put("manufacturer", Build.MANUFACTURER);
    device.put("userAgent", WebSettings.getDefaultUserAgent(context));

    JSONObject locale = new JSONObject();

    locale.put("defaultLanguage", Locale.getDefault().getLanguage());

    // The set holds only languages beyond the default one. The "languages" key is therefore left
    // out when the device lists a single language or runs below API 24.
    Set<String> languages = getLanguages(context);

    if (languages.size() > 0) {
      JSONArray array = new JSONArray();

      for (final String language : languages) {
          array.put(language);
      }

      locale.put("languages", array);
    }

    JSONObject application = new JSONObject();

    application.put("name", context.getPackageName());
    // The version code comes from reflection and is sent as "-1" when that lookup fails.
    application.put("version", String.valueOf(getVersionCode(context)));

    final JSONObject body = new JSONObject();

    body.put("device", device);
    body.put("locale", locale);
    body.put("application", application);

    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        try {
          final int responseCode = httpPostRequest("https://api.registrar.example/v1.0/registerDevice", body);
          // Only a 2xx status sets the flag; any other status leaves it unset, so a later register
          // call posts again.
          if (responseCode >= 200 && responseCode < 300) {
            final SharedPreferences prefs = getPrefs(context);
            prefs.edit().putBoolean(REGISTER_SENT, true).apply();
          }
        } catch (final Exception e) {
          // IOException covers timeouts and unreachable hosts. These are not reported and are left
          // for a later call.
          if (!(e instanceof IOException)) {
            CrashReporter.report(e);
          }
        }
      }
    });
  }

  /**
   * Reads the versionCode field of ApplicationInfo by reflection. Any failure, including a missing
   * field or a non-Integer value, returns -1.
   */
  private static int getVersionCode(final Context context) {
    try {
      final Field field = ApplicationInfo.class.getDeclaredField("versionCode");
      return ((Integer) field.get(context.getPackageManager().getApplicationInfo(context.getPackageName(), 0)))
          .intValue();
    } catch (final Exception e) {
      return -1;
    }
  }

  /**
   * Returns the configured languages as sorted, de-duplicated language codes without the default
   * language. For example, locales en-US, de-DE and en-GB with default en give {de}. Below API 24
   * there is no LocaleList, so the set is empty.
   */
  private static Set<String> getLanguages(final Context context) {
    if (Build.VERSION.SDK_INT < 24) {
      return Collections.emptySet();
    }
    final Set<String> result = new TreeSet<>();
    final LocaleList list = context.getResources().getConfiguration().getLocales();
    for (int i = 0, f = list.size(); i < f; i++) {
      result.add(list.get(i).getLanguage());
    }
    result.remove(Locale.getDefault().getLanguage());
    return result;
  }

  /**
   * Loads the advertising-ID client by reflection, so the ads library is needed only at run time.
   * If it is absent, the ClassNotFoundException reaches CrashReporter. Both the lookup and the
   * POST run on the pool thread.
   */
  public static void resolveAdvertisingId(final Context context) {
    final SharedPreferences prefs = getPrefs(context);
    if (prefs.getBoolean(ADV_ID_SENT, false)) {
      return;
    }

    AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        try {
          final Method method =
              Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient").getDeclaredMethod(
                  "getAdvertisingIdInfo", Context.class);
          final Object advIdInfo = method.invoke(null, context);
          // A null info object ends the run without sending anything or setting the flag.
          if (advIdInfo == null) {
            return;
          }

          final Object idObj = advIdInfo.getClass().getDeclaredMethod("getId").invoke(advIdInfo);
          final Object trackingObj =
              advIdInfo.getClass().getDeclaredMethod("isLimitAdTrackingEnabled").invoke(advIdInfo);
          // Unexpected return types fall back to no ID and to limited tracking being on. A null id
          // makes put drop the advertisingID key from the JSON.
          final String id = idObj instanceof String ? (String) idObj : null;
          final boolean isTrackingLimit = trackingObj instanceof Boolean ? (boolean) trackingObj : true;

          JSONObject device = new JSONObject();

          device.put("deviceID", DeviceId.getDeviceId(context));
          device.put("advertisingID", id);
          device.put("limitAdTracking", isTrackingLimit);

          final JSONObject body = new JSONObject();
          body.put("device", device);

          final int responseCode = httpPostRequest("https://api.registrar.example/v1.0/registerAdvId", body);
          if (responseCode >= 200 && responseCode < 300) {
            final SharedPreferences prefs = getPrefs(context);
            prefs.edit().putBoolean(ADV_ID_SENT, true).apply();
          }

        } catch (final Exception e) {
          if (!(e instanceof IOException)) {
            CrashReporter.report(e);
          }
        }
      }
    });
  }

  /**
   * Asks the install-referrer service for the referrer and hands it on to registerTracking. A
   * SecurityException is swallowed silently, while other failures are reported.
   */
  public static void resolveTracking(final Context context) {
    final SharedPreferences prefs = getPrefs(context);
    if (prefs.getBoolean(TRACKING_SENT, false)) {
      return;
    }
    try {
      resolveTrackingUnsafe(context);
    } catch (final Exception e) {
      if (!(e instanceof SecurityException)) {
        CrashReporter.report(e);
      }
    }
  }

  private static void resolveTrackingUnsafe(final Context context) {
    // The connection opens asynchronously. The listener below runs later and is responsible for
    // ending the connection.
    final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
    referrerClient.startConnection(new InstallReferrerStateListener() {
      @Override
      public void onInstallReferrerSetupFinished(int responseCode) {
        // Any code other than OK just closes the connection and leaves TRACKING_SENT unset.
        switch (responseCode) {
          case InstallReferrerClient.InstallReferrerResponse.OK:
            try {
              final ReferrerDetails details = referrerClient.getInstallReferrer();
              if (details != null) {
                registerTracking(context, details.getInstallReferrer());
              }
            } catch (final RemoteException rex) {
                CrashReporter.report(rex);
            } finally {
              // The connection ends whether the fetch succeeds or throws. registerTracking has by
              // then only queued its work, so ending the connection here does not cut off the
              // POST.
              referrerClient.endConnection();
            }
            break;
          default:
            referrerClient.endConnection();
            break;
        }
      }

      // Disconnects are ignored, and no reconnect is attempted.
      @Override
      public void onInstallReferrerServiceDisconnected() {
      }
    });
  }

  /**
   * Accepts a referrer string from resolveTrackingUnsafe or from any other caller, and does
   * nothing when it is null. The flag is checked here, but only the background task sets it, after
   * a 2xx reply.
   */
  public static void registerTracking(final Context context, final String referrer) {
    final SharedPreferences prefs = getPrefs(context);
    if (prefs.getBoolean(TRACKING_SENT, false)) {
      return;
    }

    if (referrer != null) {
      AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
        // Maps UTM query keys to the field names used in the request body. Keys that are not
        // listed are dropped.
        final Map<String, String> keys = new HashMap<>();
        {
          keys.put("utm_source", "campaignSource");
          keys.put("utm_medium", "campaignMedium");
          keys.put("utm_term", "campaignTerm");
          keys.put("utm_campaign", "campaignName");
          keys.put("utm_content", "campaignContent");
        }

        @Override
        public void run() {
          try {
            // Splits the referrer on & and keeps only pairs with a non-empty name; values are sent
            // as-is, without URL decoding. For example, "utm_source=news&x=1&utm_medium=" yields
            // {campaignSource: news, campaignMedium: ""}, and a repeated key keeps its last value.
            final String[] parts = referrer.split("&");
            JSONObject params = null;
            for (final String part : parts) {
              final int index = part.indexOf("=");
              if (index > 0) {
                final String k = keys.get(part.substring(0, index));
                if (k != null) {
                  if (params == null) {
                    params = new JSONObject();
                  }
                  try {
                    params.put(k, part.substring(index + 1));
                  } catch (JSONException ignored) {
                  }
                }
              }
            }

            // When no UTM key is found, nothing is sent and the flag stays unset, so each later
            // call parses the referrer again.
            if (params != null) {
              JSONObject device = new JSONObject();

              device.put("deviceID", DeviceId.getDeviceId(context));

              final JSONObject body = new JSONObject();

              body.put("device", device);
              body.put("tracker", params);

              final int responseCode = httpPostRequest("https://api.registrar.example/v1.0/registerTracking", body);
              if (responseCode >= 200 && responseCode < 300) {
                final SharedPreferences prefs = getPrefs(context);
                prefs.edit().putBoolean(TRACKING_SENT, true).apply();
              }
            }
          } catch (final Exception e) {
            if (!(e instanceof IOException)) {
              CrashReporter.report(e);
            }
          }
        }
      });
    }
  }

  /**
   * Posts the JSON text and returns the HTTP status without reading the response body. getBytes
   * uses the platform default charset, and fixed-length mode needs exactly that byte count.
   * Connect and read each time out after 15 seconds with an IOException, and the connection is
   * disconnected in every case.
   */
  protected static int httpPostRequest(final String url, final JSONObject body) throws IOException {
    URL urlObject = new URL(url);
    byte[] content = body.toString().getBytes();

    HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
    connection.setRequestMethod("POST");
    connection.setFixedLengthStreamingMode(content.length);
    connection.setConnectTimeout(15000);
    connection.setReadTimeout(15000);
    connection.setDoInput(true);
    connection.setDoOutput(true);

    try {
      connection.connect();

      OutputStream os = connection.getOutputStream();
      try {
        os.write(content);
        os.flush();
      } finally {
        os.close();
      }

      return connection.getResponseCode();
    } finally {
      connection.disconnect();
    }
  }
}
