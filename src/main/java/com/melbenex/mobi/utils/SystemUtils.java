/*
 * Static helpers for the keyboard app, called from many places and sharing no state except a
 * cached share-folder path. They check whether this app is an enabled or the default input method,
 * and register observers that report input-method setting changes. They read typed values from the
 * app's shared preferences and start backend requests: activity events, configuration and magic
 * words. Language zip assets are unpacked on a worker thread, then validated from the main thread.
 * Other helpers build internal data folders, read display, orientation and version details, open a
 * store page, and share a file by first copying it into a freshly cleared external folder.
 */
package com.melbenex.mobi.utils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.common.APIOperation;
import com.melbenex.mobi.common.APIRequestLinks;
import com.melbenex.mobi.common.BackendHelper;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.preferences.KiboTrayConstants;
import com.melbenex.mobi.utils.language.LanguageUtils;
import com.melbenex.mobi.utils.networking.magicwordsapi.JsonRequestGetMagicWords;
import com.melbenex.mobi.utils.networking.newsapi.JsonRequestActivityEvent;
import com.melbenex.mobi.utils.networking.newsapi.json_handler.GetConfigurationHandler;
import com.melbenex.mobi.utils.networking.newsapi.parameters.GetConfigurationParameters;
import com.welrelor.brands.BrandManager;
import com.welrelor.containers.ContainerManager;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.melrizo.textinput.Language;
import com.melrizo.textinput.TextInputAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemUtils {

    protected static final String LOG_TAG = SystemUtils.class.getSimpleName();

    /**
     * Looks for this app among the enabled input methods by comparing package names only, so any
     * input method service declared in this package counts. A missing manager, or an exception
     * while listing, gives false; the exception goes to the crash reporter.
     */
    public static boolean isKeyboardEnabled(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isEnabled = false;
        if (inputMethodManager != null) {
            List<InputMethodInfo> enabledInputMethodList;
            try {
                enabledInputMethodList = inputMethodManager.getEnabledInputMethodList();
            } catch (Exception e) {
                CrashReporter.report(e);
                return false;
            }
            for (InputMethodInfo inputMethodInfo : enabledInputMethodList) {
                if (Objects.equals(context.getPackageName(), inputMethodInfo.getPackageName())) {
                    isEnabled = true;
                    break;
                }
            }
        }
        return isEnabled;
    }

    public static boolean isKeyboardDefault(Context aContext) {
        // The setting holds the current input method's component id, shaped like
        // "package/ServiceClass". Appending "/" keeps a package such as "com.example.app2" from
        // matching "com.example.app".
        String inputMethodCurrentId = Settings.Secure.getString(aContext.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Current input ID starts with your package name
        return inputMethodCurrentId.startsWith(aContext.getPackageName() + "/");
    }

    /**
     * @return advertising id of the device
     */
    public static String getAdvertisngId() {
        // Reads the "advertisingId" preference and gives an empty string until some other code
        // writes that key.
        return getKiboPrefferencesParam("advertisingId", "");
    }

    /**
     * Intent for opening system keyboard settings
     *
     * @return intent to create activity for input method settings
     */
    public static Intent getIMSettingsIntent() {

        Intent result = new Intent();
        try {
            result.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
        } catch (ActivityNotFoundException ex) {
            result.setAction(Intent.ACTION_MAIN);
            result.setClassName("com.android.settings", "com.android.settings.LanguageSettings");
        }

        return result;
    }

    /**
     * This is a method for registering {@link DefaultInputMethodInterface} for getting notifications about current Keyboard.
     */
    public static void registerDefaultInputMethodObserver(Context aContext, DefaultInputMethodInterface aDefaultInputMethodObserver) {

        final Uri uri = Settings.Secure.getUriFor(Settings.Secure.DEFAULT_INPUT_METHOD);
        final ContentResolver contentResolver = aContext.getApplicationContext().getContentResolver();

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and observer callbacks arrive there. Passing true also reports changes to
        // descendant URIs. Nothing here unregisters the observer, so each call adds another one to
        // the application context's resolver.
        contentResolver.registerContentObserver(uri, true, new DefaultInputMethodObserver(new Handler(), aDefaultInputMethodObserver));
    }

    public static void registerInputMethodObserver(Context aContext, InputMethodInterface aInputMethodObserver) {
        // Watches the secure setting keyed "input_method" the same way: delivery goes to the
        // calling thread's Looper, and repeated calls add more observers.
        final Uri uri = Settings.Secure.getUriFor("input_method");
        final ContentResolver contentResolver = aContext.getApplicationContext().getContentResolver();
        contentResolver.registerContentObserver(uri, true, new InputMethodObserver(new Handler(), aInputMethodObserver));
    }

    /**
     * Returns whether the report's request was started; its handler then ends the job.
     */
    public static boolean sendActivityEvent(JobService service, JobParameters parameters) {
        String deviceId = DeviceUtils.getDeviceId(service);
        String skinId = ContainerManager.getInstance().getActiveSkinId();
        Set<String> eventDays = KiboSharedPreferences.getPrefs().getStringSet("activity_event_days", KiboTrayConstants.DEFAULT_HASHSET);
        // An empty day set means there is nothing to report, so no request is made and false is
        // returned; the caller then has to finish the job itself.
        if (eventDays.size() > 0) {
            return new JsonRequestActivityEvent(service, parameters, deviceId, skinId, eventDays).execute();
        }
        return false;
    }

    /**
     * @return Get the default locale.
     */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * locale.getLanguage() - getting only the language. locale.getCountry() - getting only the country. Combine that two: system language = locale.getLanguage() +
     * locale.getCountry().
     *
     * @return the default language and country
     */
    public static String getLocaleLanguage() {
        // Language and country are joined with no separator: a default of en_US gives "enUS", and
        // a locale without a country gives just "en".
        Locale locale = getLocale();

        // current system language
        return locale.getLanguage() + locale.getCountry();
    }

    @Deprecated()
    public static void startGetConfiguration() {

        // Builds the full URL from the operation endpoint plus the shared query string. It then
        // posts a JSON body built from the value stored under "kibo_user_registration_done", which
        // is sent as the device id. The request is only queued, and the listener below handles the
        // reply later.
        String url = APIRequestLinks.getUrl(APIOperation.OPER_GET_CONFIGURATION);
        url += SystemUtils.createRequestsUrlAdditionalParams();
        String deviceId = SystemUtils.getKiboPrefferencesParam("kibo_user_registration_done", "");
        BackendHelper.getInstance().addRequest(
                new Request.Builder().post(RequestBody.create(MediaType.parse("application/json"), GetConfigurationParameters.convert(deviceId).toString())).url(url)
                        .build(), new BackendHelper.ResponseListener() {
                    @Override
                    public String onResponse(Request request, Response response) throws IOException {
                        JSONObject jsonObject;
                        String responseString = null;
                        // A response body can be read only once, so it is read into a string up
                        // front and closed by try-with-resources. That string goes back to the
                        // helper even when the call failed, and is null when there was no body.
                        try (ResponseBody body = response.body()) {
                            if (body != null) {
                                responseString = body.string();
                            }

                            // Only successful responses with text are parsed and handed to the
                            // configuration handler. Malformed JSON is reported and swallowed,
                            // while an IOException from reading the body propagates to the helper.
                            if (response.isSuccessful() && responseString != null) {
                                jsonObject = new JSONObject(responseString);
                                GetConfigurationHandler.handle(jsonObject);
                            }
                        } catch (JSONException e) {
                            CrashReporter.report(e);
                        }
                        return responseString;
                    }
                });
    }

    public static void startGetMagicWords() {
        String channelId = BrandManager.getInstance().getChannelId();
        long lastProductUpdate = MainDBAPI.getInstance().getLastProductUpdate();
        // The request carries a single map entry, the brand's channel id mapped to the last
        // product update time from the database, plus the currently active languages.
        HashMap<String, Long> uidToVersion = new HashMap<>();
        uidToVersion.put(channelId, lastProductUpdate);
        List<Language> activeLanguages = KiboTextInputAPI.getInstance().getActiveLanguages();
        new JsonRequestGetMagicWords(uidToVersion, activeLanguages).execute();
    }

    /**
     * @return the long value of shared preferences
     */
    public static long getKiboPrefferencesParam(String aKobPreffKey, long aValue) {
        // The three overloads read the same preferences store and differ only in value type. As
        // with any SharedPreferences getter, a key stored under a different type throws
        // ClassCastException instead of returning the default.
        SharedPreferences mySharedPreferences = KiboSharedPreferences.getPrefs();
        return mySharedPreferences.getLong(aKobPreffKey, aValue);
    }

    /**
     * @return the boolean value of shared preferences
     */
    public static boolean getKiboPrefferencesParam(String aKobPreffKey, boolean aValue) {
        SharedPreferences mySharedPreferences = KiboSharedPreferences.getPrefs();
        return mySharedPreferences.getBoolean(aKobPreffKey, aValue);
    }

    /**
     * @return the string value of shared preferences
     */
    public static String getKiboPrefferencesParam(String aKobPreffKey, String aValue) {
        SharedPreferences mySharedPreferences = KiboSharedPreferences.getPrefs();
        return mySharedPreferences.getString(aKobPreffKey, aValue);
    }

    /**
     * @return if this application is branded
     */
    public static boolean isBrandedApp() {
        Context context = StaticContext.getContext();
        return context.getPackageName().length() > 13;
    }

    public static void unpackLanguageFile(AssetManager assets, String languageCode, String filename, String outputDir, Runnable callback) {
        // Unzipping runs on the shared AsyncTask pool so the caller is not blocked. Validation is
        // then posted to the main looper, so the language API is called from the main thread
        // whatever thread started this. Unpack failures are only reported, so validation still
        // runs on whatever was extracted.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SystemUtils.unpackLanguageFileSync(assets, filename, outputDir);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        validateLanguagePack(languageCode, callback);
                    }
                });
            }
        });
    }

    protected static void unpackLanguageFileSync(AssetManager assets, String filename, String outputDir) {
        // Streams entries from the asset zip straight into outputDir, reusing one 1 KB buffer. An
        // IOException at any point stops the remaining entries and is reported, and files written
        // before it stay on disk.
        try (ZipInputStream zin = new ZipInputStream(assets.open(filename))) {
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            while ((ze = zin.getNextEntry()) != null) {
                String name = ze.getName();
                File newFile = new File(outputDir, name);
                // An entry whose canonical path does not begin with outputDir, such as one named
                // "../x", is not written.
                if (!newFile.getCanonicalPath().startsWith(outputDir)) {
                    continue;
                }
                // Entries whose path contains an /ios/ folder are left out of the extraction.
                if (newFile.getPath().contains("/ios/")) {
                    continue;
                }
                if (ze.isDirectory()) {
                    newFile.mkdirs();
                    continue;
                }
                // Parent folders are created for file entries too, because a zip need not list
                // directory entries before the files inside them.
                File dir = new File(new File(outputDir, name).getParent());
                dir.mkdirs();

                String fileName = newFile.getPath();

                try (FileOutputStream fout = new FileOutputStream(fileName)) {
                    int len;
                    // Reads return bytes of the current entry only and -1 at its end, so this loop
                    // copies exactly one file before the next entry is fetched.
                    while ((len = zin.read(buffer)) != -1) {
                        fout.write(buffer, 0, len);
                    }
                }
                zin.closeEntry();
            }
        } catch (IOException e) {
            CrashReporter.report(e);
        }
    }

    protected static void validateLanguagePack(String languageCode, final Runnable callback) {
        Language lang = Language.fromString(languageCode);
        KiboTextInputAPI.getInstance().validateLanguagePack(lang, new TextInputAPI.ValidationResultListener() {
            @Override
            public void validationFinished(Language language, boolean success) {
                // The callback runs as soon as validation finishes, whether it passed or failed,
                // and before the prediction check below.
                callback.run();
                // The candidate view is refreshed only when the pack validated and the model is
                // loaded with predictions, and only if the keyboard service returns an instance.
                if (success && KiboTextInputAPI.getInstance().makeSureModelIsLoadedAndHasPredictions(language)) {
                    LatinIME instance = LatinIME.getInstance();
                    if (instance != null) {
                        instance.postCandidateView(language);
                    }
                }
            }
        });
    }

    /**
     * @return the kibo folder inside the application's internal files directory
     */
    public static String getPathGlobal(Context context) {
        String pathGlobal = "";
        // Gives a path like <filesDir>/kibo with no trailing slash; unlike the helpers below, it
        // does not create the folder.
        pathGlobal = context.getFilesDir() + "/kibo";
        return pathGlobal;
    }

    public static void checkForDirectory(String aPath) {
        File file = new File(aPath);
        if (!file.exists()) {
            // mkdirs also creates missing parents; its boolean result is not checked here.
            file.mkdirs();
        }
    }

    /**
     * @return a path that contains the initial data - languages files for all languages
     */
    public static String getPathDataLanguage(Context context) {
        // The result ends with a slash, as in <filesDir>/kibo/lang/, and the folder is created on
        // each call if it is missing.
        String pathLang = getPathGlobal(context) + "/lang/";
        checkForDirectory(pathLang);
        return pathLang;
    }

    /**
     * @return a path that should contain the databases
     */
    public static String getPathDataDatabase(Context context) {
        // Same pattern as the language path, giving <filesDir>/kibo/db/.
        String pathDB = getPathGlobal(context) + "/db/";
        checkForDirectory(pathDB);
        return pathDB;
    }

    /**
     * The method uses the window manager service in order to get the application resolution.
     *
     * @return a point type object that contains the width and the height of the screen
     */
    public static Point getDeviceWidthAndHeight() {
        Context context = StaticContext.getContext();
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();

        Point size = new Point();
        // Display.getSize gives the size available to the app, which can leave out system
        // decorations, and x and y swap when the orientation changes.
        d.getSize(size);
        return size;
    }

    public static int getDeviceWidth() {
        // Each call queries the display again, so reading width and height separately costs two
        // lookups that could straddle a rotation.
        return getDeviceWidthAndHeight().x;
    }

    public static int getDeviceHeight() {
        return getDeviceWidthAndHeight().y;
    }

    /**
     * This function determines whether the language uses a RTL (right-to-left) alphabet based on the first character.
     *
     * @param textToTest the text to test
     * @return True when it uses a RTL alphabet (reading) - e.g. Arabic or Hebrew. False otherwise.
     */
    public static boolean isRTL(String textToTest) {
        // textToTest must be non-empty, since charAt(0) throws on "". Only the first character
        // decides: text that starts with a digit or a space gives false even when Arabic or Hebrew
        // letters follow, because those characters have other directionality classes.
        byte direction = Character.getDirectionality(textToTest.charAt(0));
        return direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * @return returns the current UTC time in milliseconds
     */
    public static long now() {
        // System.currentTimeMillis is already UTC, so no zone offset is applied.
        return System.currentTimeMillis();
    }

    /**
     * This method sets an alarm for getting store welcome screen images on the device
     */
    public static void setAlarmForNextStoreWelcomeScreenImages(String aNextUpdate) {

        // aNextUpdate is a count of minutes given as text, and Integer.valueOf throws
        // NumberFormatException for anything else. For "30" the stored value is now plus 1,800,000
        // ms. Only this absolute time is written to preferences; no alarm is scheduled here.
        long nextAlarmInterval = new Date().getTime() + Integer.valueOf(aNextUpdate) * 60 * 1000;
        SharedPreferences prefs = KiboSharedPreferences.getPrefs();
        prefs.edit().putLong("nextGetStoreWelcomeScreenImages", nextAlarmInterval).apply();
    }

    /**
     * this method fires an alarm to download missed language
     */
    public static void setAlarmRetryDownloadLanguage(String aLanguageCode, long nextAlarmInterval) {

        // nextAlarmInterval is a delay in milliseconds and is turned into an absolute epoch time
        // before the alarm handler gets it; 60000 fires one minute from now.
        long alarmInterval = new Date().getTime() + nextAlarmInterval;
        AlarmHandler ah = AlarmHandler.getInstance();
        ah.fireAlarmRetryDownloadLanguage(aLanguageCode, alarmInterval);
    }

    /**
     * This method returns the app version name (visible version) of the application
     */
    @SuppressWarnings("deprecation")
    public static String getApplicationVersionName(Context aContext) {
        PackageManager manager = aContext.getPackageManager();
        String appName = aContext.getPackageName();
        // This fallback is returned when the package lookup fails, and that exception is reported
        // instead of thrown.
        String appVersion = "not available";
        try {
            PackageInfo packageInfo = manager.getPackageInfo(appName, 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CrashReporter.report(e);
        }

        return appVersion;
    }

    /**
     * This method returns the app version code of the application
     */
    @SuppressWarnings("deprecation")
    public static int getApplicationVersionCode(Context aContext) {
        PackageManager manager = aContext.getPackageManager();
        String appName = aContext.getPackageName();
        // 0 is returned when the lookup fails; versionCode is the deprecated int field, which is
        // why the warning is suppressed.
        int appVersion = 0;
        try {
            PackageInfo packageInfo = manager.getPackageInfo(appName, 0);
            appVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            CrashReporter.report(e);
        }

        return appVersion;
    }

    /**
     * This method validates if the folder exists
     *
     * @param aPath - the path of the folder
     * @return true or false
     */
    public static Boolean isFolderExists(String aPath) {
        // Also true for a plain file, since exists() does not check the type.
        return new File(aPath).exists();
    }

    /**
     * <pre>
     *
     * This method returns the dpi name of the device.
     * DPI - Dots per Inch
     * 	• 120 dpi: ldpi
     * 	• 160 dpi: mdpi
     * 	• 240 dpi: hdpi
     * 	• 320 dpi: xhdpi
     * 	• 480 and 640 dpi: xxhdpi
     * 	• any other density: hdpi
     *
     * </pre>
     */
    public static String getDeviceDpiName(Context aContext) {

        DisplayMetrics metrics = aContext.getResources().getDisplayMetrics();
        // Only the exact standard constants match. 640 dpi gives "xxhdpi", while a device at 420
        // dpi falls through to the default and gets "hdpi".
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                return "hdpi";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "mdpi";
            case DisplayMetrics.DENSITY_LOW:
                return "ldpi";
            case DisplayMetrics.DENSITY_XHIGH:
                return "xhdpi";
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "xxhdpi";
            default:
                return "hdpi";
        }
    }

    /**
     * @return a String contains additional params for all requests, separated with '&'
     */
    public static String createRequestsUrlAdditionalParams() {
        Context aContext = StaticContext.getContext();
        String currentAppVersion = getApplicationVersionName(aContext);
        String deviceId = DeviceUtils.getDeviceId(aContext);

        // Produces one string that begins with "?", like
        // ?device_id=ID&package_name=SKIN&app_version=1.0&os=android&store=google_play, so it has
        // to go on a URL with no query of its own. The package_name value is the active skin id,
        // not the app's package name.
        String queryString = "?";
        queryString += "device_id";
        queryString += "=";
        queryString += deviceId;
        queryString += "&";

        queryString += "package_name";
        queryString += "=";
        queryString += ContainerManager.getInstance().getActiveSkinId();
        queryString += "&";
        queryString += "app_version";
        queryString += "=";
        queryString += currentAppVersion;
        queryString += "&";
        queryString += "os";
        queryString += "=";
        queryString += "android";
        queryString += "&";
        queryString += "store";
        queryString += "=";
        queryString += "google_play";

        return queryString;
    }

    /**
     * Divides the given text size by the scaled density of the display.
     *
     * @param fontSize           represents the text size
     * @param applicationContext contains the application context
     * @return the text size divided by the scaled density
     */
    public static float getScalableTextSize(float fontSize, Context applicationContext) {

        DisplayMetrics metrics = applicationContext.getResources().getDisplayMetrics();
        // Converts pixels to scale-independent units: 48 px on a display with scaledDensity 3.0
        // gives 16.
        float resultSize = fontSize;

        resultSize /= metrics.scaledDensity;

        return resultSize;
    }

    /**
     * This method returns if the devices has Portrait orientation or Landscape.
     */
    public static boolean isPortrait() {
        Context context = StaticContext.getContext();
        // An undefined or square orientation makes both this and isLandscape return false, so the
        // two are not exact opposites.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait - true
            return true;
        } else {
            // Landscape - false
            return false;
        }
    }

    /**
     * This method returns if the devices has landscape orientation.
     */
    public static boolean isLandscape() {
        Context context = StaticContext.getContext();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape - true
            return true;
        } else {
            // not landscape - false
            return false;
        }
    }

    public static boolean isOneOfActiveLanguagesNotValid() {
        TextInputAPI instance = KiboTextInputAPI.getInstance();
        List<Language> activeLanguages = instance.getActiveLanguages();
        // A null list is treated the same as having no active languages.
        if (activeLanguages != null) {
            for (int i = 0; i < activeLanguages.size(); i++) {
                Language language = activeLanguages.get(i);
                String langCode = language.code;
                // && binds tighter than ||, so a language counts as valid when it is a skate-model
                // language, or when it is a testing skate language and the testing flag is on.
                boolean valid = LanguageUtils.isSkateModelLanguage(langCode) || LanguageUtils.isTestingSkateLanguage(langCode) && LanguageUtils.LANG_TESTING_SKATE_MODEL_VERSION;
                long lastUpdateLocal = MainDBAPI.getInstance().getLanguageLastUpdateLocal(langCode);
                // A stored last-local-update of -1 marks a pack that has never been downloaded;
                // the first valid language in that state makes the method return true.
                boolean packMissing = lastUpdateLocal == -1;

                if (valid && packMissing) { // we don't have the language files but we need them
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static String getFaq() {
        String linkFAQ = BrandManager.getInstance().getLinkFAQ();
        String languageExtension = StaticContext.getContext().getResources().getString(R.string.web_addr_language_extension);
        String version = "1.4.95";
        // When the resource provides an extension, "&" is added so the version can follow it.
        // "lang=de" yields link?lang=de&version=..., and an empty extension yields
        // link?version=.... The FAQ link is expected to have no query of its own.
        if (!languageExtension.isEmpty()) {
            languageExtension += "&";
        }

        linkFAQ += "?" + languageExtension + "version=" + version;
        return linkFAQ;
    }

    public static void clearDir(String aDirName) {
        File dir = new File(aDirName);
        // Only direct children are deleted, and non-empty subfolders survive because File.delete
        // fails on them. list() returns null when the path is not a readable directory, so callers
        // create the folder first.
        for (String child : dir.list()) {
            new File(dir, child).delete();
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        // The stream opened here is closed by the other overload.
        copyFile(new FileInputStream(src), dst);
    }

    public static void copyFile(InputStream in, File dst) throws IOException {
        // Both streams are closed on exit, including the caller's in, so this method takes
        // ownership of the stream passed to it.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dst)) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    public static boolean isValidEmail(final String aEmail) {
        // Matches the whole string against the platform email pattern; aEmail must not be null.
        return Patterns.EMAIL_ADDRESS.matcher(aEmail).matches();
    }

    public static void rateUsOnGooglePlay(Context context) {
        // The store page opened is for the value of the active skin's metadata_brand_uuid entry,
        // not this app's own package name.
        String packageName = ContainerManager.getInstance().getActiveSkinMetadata(R.string.metadata_brand_uuid);
        openGooglePlay(context, packageName);
    }

    public static void openGooglePlay(Context context, String packageName) {
        openGooglePlay(context, packageName, null);
    }

    public static void openGooglePlay(Context context, String packageName, String referrer) {
        String referrerParam;
        // A null or empty referrer adds nothing, while "abc" gives ...details?id=PKG&referrer=abc.
        if (TextUtils.isEmpty(referrer)) {
            referrerParam = "";
        } else {
            referrerParam = "&referrer=" + referrer;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + referrerParam));
        // If no installed app handles the market: scheme, the same query is opened as a web page
        // instead.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + referrerParam));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // view market outside current task stack
        context.startActivity(intent);
    }

    public static List<ResolveInfo> getShareTargets(Context aContext, String aMimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.setType(aMimeType);
        PackageManager packageManager = aContext.getPackageManager();
        // Lists each activity that accepts ACTION_SEND for the given MIME type, or an empty list
        // when none do.
        return packageManager.queryIntentActivities(intent, 0);
    }

    public static ResolveInfo canShare(Context aContext, String aMimeType, String aPackageName) {
        List<ResolveInfo> targets = getShareTargets(aContext, aMimeType);
        // Returns the first share target from aPackageName, or null when that package cannot
        // receive this type.
        for (ResolveInfo r : targets) {
            if (aPackageName.equals(r.activityInfo.packageName)) {
                return r;
            }
        }

        return null;
    }

    public static void share(Context aContext, String aPath, String mimeType, ResolveInfo aTarget) {

        // The share folder is emptied first so that only the file being shared stays in it. The
        // copy must come after this, or the new file would be deleted too.
        clearExternalShareDir(aContext);
        String sharedFile = copyFileToExternalShareDir(aContext, aPath);
        if (sharedFile == null) {
            return;
        }
        Uri uri = Uri.fromFile(new File(sharedFile));

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // With a target, the intent goes straight to that activity; without one, the system picks
        // a receiver.
        if (aTarget != null) {
            intent.setComponent(new ComponentName(aTarget.activityInfo.packageName, aTarget.activityInfo.name));
        }
        intent.setType(mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aContext.startActivity(intent);
    }

    /**
     * Filled on first use from whichever context is passed then; later calls reuse it even with a
     * different context.
     */
    private static String EXTERNAL_SHARE_DIR_NAME;

    private static String externalShareDirName(Context aContext) {

        if (EXTERNAL_SHARE_DIR_NAME == null) {
            EXTERNAL_SHARE_DIR_NAME = aContext.getExternalFilesDir(null) + "/tmp_share/";
        }
        return EXTERNAL_SHARE_DIR_NAME;
    }

    private static void clearExternalShareDir(Context aContext) {
        String eDir = externalShareDirName(aContext);
        // Creating the folder first keeps clearDir from failing on a directory that does not exist
        // yet.
        checkForDirectory(eDir);
        clearDir(eDir);
    }

    private static String copyFileToExternalShareDir(Context aContext, String aPath) {
        String eDir = externalShareDirName(aContext);

        // Keeps the part after the last '/', so "/data/x/a.png" gives "a.png"; a path with no
        // slash is used whole.
        String fileName = aPath.substring(aPath.lastIndexOf("/") + 1);
        try {
            String targetFileName = eDir + File.separator + fileName;
            copyFile(new File(aPath), new File(targetFileName));
            return targetFileName;
        } catch (IOException e) {
            // A failed copy returns null, which makes share return without starting anything.
            return null;
        }
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            try {
                // Exceptions from the vibrator are reported rather than thrown to the caller.
                vibrator.vibrate(milliseconds);
            } catch (Exception ex) {
                CrashReporter.report(ex);
            }
        }
    }

    public static boolean isPowerSaveMode() {
        Context context = StaticContext.getContext();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isPowerSaveMode();
    }
}
