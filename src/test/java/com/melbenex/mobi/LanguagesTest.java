/*
 * Drives language-pack installation end to end under Robolectric. Before each test, the
 * preferences and the process-wide text engine are reset so English alone is enabled. The local
 * server and the keyboard service are then started on a host field, and setup waits until the
 * keyboard's list sync has stored a URL for pt_br. Tests open the Languages screen, click rows
 * found by title, and poll the downloader's step or the database's retry code through await, which
 * idles the main looper between sleeps. Retries are driven by firing the shadow alarm manager's
 * alarms aimed at DownloadLanguageRetryReceiver, and syncStartsADownloadOf restarts the keyboard
 * with a BackendHelper client watching the getLanguages request.
 */
package com.melbenex.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.activities.MainActivity;
import com.melbenex.mobi.common.BackendHelper;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.downloading.DownloadingStep;
import com.melbenex.mobi.downloading.LanguageDownloadRetry;
import com.melbenex.mobi.downloading.LanguageDownloader;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.receivers.DownloadLanguageRetryReceiver;
import com.melrizo.textinput.Language;
import com.welrelor.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * Languages (J4, B1, B9) against the local server, with the keyboard on a host field (it syncs the
 * language list at its start) and the Languages screen. The app's context, data and text engine
 * outlive each test here, as in one process: each test starts with English alone selected.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagesTest {

    /**
     * The host activity shared with LatinIMETest; its EditText supplies the input connection that
     * each startInput call hands to the keyboard.
     */
    private LatinIMETest.HostActivity host;
    /**
     * Replaced by every startKeyboard call, so a sync in syncStartsADownloadOf runs on a freshly
     * created service rather than the one from setup.
     */
    private LatinIME ime;

    @Before
    public void startTheKeyboardOnAHostField() throws Exception {
        // Preferences persist across tests in this process, so English alone is reselected and any
        // stored input language is dropped; the terms-of-use state key is set to 1 before the
        // keyboard starts.
        KiboSharedPreferences.getPrefs().edit().putString("selected_languages", "en")
                .remove("input_language").putLong("kibo_terms_of_use_accepted_state", 1L).commit();
        // The engine also outlives tests, so languages that an earlier test installed are disabled
        // here; otherwise rows could already read Installed and downloads would not start.
        for (Language language : Language.values()) {
            if (language != Language.ENGLISH) {
                KiboTextInputAPI.getInstance().disableLanguage(language);
            }
        }
        // The server must answer before the keyboard starts, because the keyboard requests the
        // language list as it starts.
        LocalServer.start();
        host = Robolectric.buildActivity(LatinIMETest.HostActivity.class).setup().get();
        startKeyboard();
        // A stored pt_br URL shows that the list sync has written its rows; clicks and retry
        // alarms in the tests need those URLs.
        await(() -> MainDBAPI.getInstance().getLanguageUrl("pt_br") != null);
    }

    @Test
    public void pickedLanguagesAreInstalledAndTheKeyboardSuggestsFromThem() throws Exception {
        RecyclerView list = openLanguages();
        // Each click starts a download of that row's pack; both run while await polls their steps
        // together.
        row(list, "Deutsch").performClick();
        row(list, "Français").performClick();
        await(() -> step("de") == DownloadingStep.DONE && step("fr") == DownloadingStep.DONE);
        assertTrue(KiboTextInputAPI.getInstance().isLanguageValidated(Language.GERMAN));

        // A new MainActivity is built so the rows are read after both downloads reached DONE.
        list = openLanguages();
        assertEquals("Installed", summary(row(list, "Deutsch")));
        assertEquals("Installed", summary(row(list, "Français")));

        // back on the field, the keyboard starts with the first picked language
        startInput();
        // With German and French picked, typing "zu" is expected to yield the candidates zum, zu,
        // zur, in that order, from the German pack.
        type("zu");
        assertEquals(Arrays.asList("zum", "zu", "zur"), ime.getCandidateViewNew().getSuggestions());
    }

    @Test
    public void failedPacksAreRetriedByAlarmsThenNotified() throws Exception {
        RecyclerView list = openLanguages();
        row(list, "Italiano").performClick();   // its pack fails validation
        row(list, "Nederlands").performClick(); // its pack answers 500
        Context app = StaticContext.getContext();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Each round waits until both retry codes equal the round's step, checks that exactly one
        // retry alarm exists per language (two in all), then fires them so the next attempt runs
        // and raises the code by one step.
        for (int step = LanguageDownloadRetry.LDR_STEP1; step <= LanguageDownloadRetry.LDR_STEP_MAX; step++) {
            // An effectively final copy of the loop variable, needed by the lambda passed to
            // await.
            int expected = step;
            await(() -> retryCode("it") == expected && retryCode("nl") == expected);
            List<ShadowAlarmManager.ScheduledAlarm> retries = retryAlarms(alarms, "it", "nl");
            assertEquals(2, retries.size());
            for (ShadowAlarmManager.ScheduledAlarm alarm : retries) {
                alarms.fireAlarm(alarm);
            }
        }
        // Once the alarms of the last step have fired, both languages are expected to end at
        // LDR_FAULT rather than a further step.
        await(() -> retryCode("it") == LanguageDownloadRetry.LDR_FAULT
                && retryCode("nl") == LanguageDownloadRetry.LDR_FAULT);

        List<String> shown = new ArrayList<>();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only notifications on the "default" channel are collected, by their title extra, so that
        // any other notifications posted by the app do not count.
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if ("default".equals(notification.getChannelId())) {
                shown.add(notification.extras.getString(Notification.EXTRA_TITLE));
            }
        }
        assertTrue(shown.contains("The Italian dictionary failed to download"));
        assertTrue(shown.contains("The Dutch dictionary failed to download"));
        list = openLanguages();
        assertEquals("Download failed", summary(row(list, "Italiano")));
        // A failed row shows its retry view, which the test checks by visibility rather than by
        // summary text.
        assertEquals(View.VISIBLE, row(list, "Nederlands").findViewById(R.id.retry).getVisibility());
    }

    @Test
    public void aNewVersionIsDownloadedOnceAndASecondSyncDownloadsNothing() throws Exception {
        RecyclerView list = openLanguages();
        row(list, "Deutsch").performClick();
        await(() -> step("de") == DownloadingStep.DONE);

        // A new version of the German pack is published on the server, so the next list sync
        // should see it as newer than the installed one.
        LocalServer.content().publish("de");
        assertTrue(syncStartsADownloadOf("de"));
        await(() -> step("de") == DownloadingStep.DONE);
        // on its first attempt: no retry was scheduled
        assertEquals(0, retryCode("de"));
        // After the update has installed, the step is DONE again when the list answers, so a
        // second sync starts nothing.
        assertFalse(syncStartsADownloadOf("de"));
    }

    @Test
    public void anUpdateWithABadChecksumIsRefused() throws Exception {
        row(openLanguages(), "Deutsch").performClick();
        await(() -> step("de") == DownloadingStep.DONE);

        // A damaged German pack is published; the finally block republishes the intact one so
        // later tests in the process find good content.
        LocalServer.content().publishDamaged("de");
        try {
            assertTrue(syncStartsADownloadOf("de"));
            // The bad checksum has to surface as an error step, and the engine must then no longer
            // treat German as validated.
            await(() -> step("de").isError());
            assertFalse(KiboTextInputAPI.getInstance().isLanguageValidated(Language.GERMAN));
        } finally {
            LocalServer.content().publish("de");
        }
    }

    @Test
    public void aDownloadOfALanguageTheEngineLacksEnds() throws Exception {
        // a retry alarm for a language that this process's engine does not hold
        new DownloadLanguageRetryReceiver().onReceive(StaticContext.getContext(),
                new Intent().putExtra(DownloadLanguageRetryReceiver.LANGUAGE_CODE, "pt_br"));
        // The receiver's download of pt_br is expected to end in an error step instead of staying
        // in progress.
        await(() -> step("pt_br").isError());
    }

    @Test
    public void goingOnlineRetriesADownloadThatFailedOffline() throws Exception {
        ConnectivityManager network = (ConnectivityManager) StaticContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored after being cleared; with no active
        // network the first attempt is expected to park the language at LDR_ON_RECONNECT.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        RecyclerView list = openLanguages();
        row(list, "Español (Latinoamérica)").performClick();
        await(() -> retryCode("es_la") == LanguageDownloadRetry.LDR_ON_RECONNECT);

        shadowOf(network).setActiveNetworkInfo(online);
        // The connectivity broadcast is delivered once the main looper idles, and its receiver
        // schedules retry alarms; firing the alarms for es_la then runs the download.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) StaticContext.getContext().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : retryAlarms(alarms, "es_la")) {
            alarms.fireAlarm(alarm);
        }
        await(() -> step("es_la") == DownloadingStep.DONE);
        assertEquals("Installed", summary(row(openLanguages(), "Español (Latinoamérica)")));
    }

    /**
     * Builds a new LatinIME, gives its window a Binder token through the private setToken, starts
     * input on the host field and shows the window; the idle lets posted startup work, including
     * the language-list request, run.
     */
    private void startKeyboard() throws Exception {
        ime = Robolectric.buildService(LatinIME.class).create().get();
        Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(ime.getWindow(), new Binder());
        startInput();
        ime.showWindow(true);
        ShadowLooper.idleMainLooper();
    }

    private void startInput() throws Exception {
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = "host.app";
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        // The connection comes from the host field, and restarting is false, so the keyboard
        // treats this as a fresh start of input.
        doStartInput.invoke(ime, host.field.onCreateInputConnection(editorInfo), editorInfo, false);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts the keyboard again, which asks for the language list; whether the answer started a
     * download of the language, read as the request finishes.
     */
    private boolean syncStartsADownloadOf(String code) throws Exception {
        AtomicReference<Boolean> started = new AtomicReference<>();
        BackendHelper.Client client = request -> {
            if (request.url().encodedPath().endsWith("/getLanguages")) {
                // read once the list's rows are written and the installs they post have run
                MainDBAPI.getInstance().runRWTransaction(() -> new Handler(Looper.getMainLooper())
                        .post(() -> started.set(step(code) != DownloadingStep.DONE)));
            }
        };
        // The client is added before the keyboard starts so that it sees that start's getLanguages
        // request, and it is removed afterwards so later syncs are not watched.
        BackendHelper.getInstance().addClient(client);
        startKeyboard();
        // If no getLanguages request arrives, started stays null and await's final assertion fails
        // the test.
        await(() -> started.get() != null);
        BackendHelper.getInstance().removeClient(client);
        return started.get();
    }

    private static DownloadingStep step(String code) {
        // Reads the step from the downloader's current state for that code, as the polling lambdas
        // need it.
        return LanguageDownloader.getInstance().id(code).state().getStep();
    }

    private static int retryCode(String code) {
        // The retry code the database holds for the language; 0 is what
        // aNewVersionIsDownloadedOnceAndASecondSyncDownloadsNothing expects after a first-attempt
        // success.
        return MainDBAPI.getInstance().getLanguageRetryCode(code);
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> retryAlarms(ShadowAlarmManager alarms, String... codes) {
        List<ShadowAlarmManager.ScheduledAlarm> retries = new ArrayList<>();
        // Keeps only the alarms whose saved intent targets DownloadLanguageRetryReceiver and
        // carries one of the given codes, so alarms scheduled for other purposes are ignored.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(DownloadLanguageRetryReceiver.class.getName())
                    && Arrays.asList(codes).contains(intent.getStringExtra("language_code"))) {
                retries.add(alarm);
            }
        }
        return retries;
    }

    static RecyclerView openLanguages() {
        // Each call builds a new MainActivity; pending fragment transactions are executed before
        // idling so the Languages fragment and its list exist when the recycler view is looked up.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.goToLanguages();
        home.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return home.findViewById(R.id.recycler_view);
    }

    static View row(RecyclerView list, String label) {
        // Measuring at 320 by 20000 pixels and laying out gives the list room to bind every row as
        // a child, so rows far down the list can be found by title.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return row;
            }
        }
        // A missing title fails the test with the label in the message rather than returning null.
        throw new AssertionError("no row " + label);
    }

    private static String summary(View row) {
        TextView summary = row.findViewById(R.id.summary);
        // A hidden summary reads as the empty string, so an assertion on its text fails visibly.
        return summary.getVisibility() == View.VISIBLE ? summary.getText().toString() : "";
    }

    private void type(String word) {
        LatinKeyboardView view = ime.getKeyboardView();
        // For each character, the keys are looked up in the current keyboard, and each key whose
        // first code matches gets a down and an up at its centre, with the looper idled after each
        // event.
        for (char c : word.toCharArray()) {
            for (Keyboard.Key key : view.getKeyboard().getKeys()) {
                if (key.codes[0] == c) {
                    long time = SystemClock.uptimeMillis();
                    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        MotionEvent event = MotionEvent.obtain(time, time, action,
                                key.x + key.width / 2f, key.y + key.height / 2f, 0);
                        view.onTouchEvent(event);
                        event.recycle();
                        ShadowLooper.idleMainLooper();
                    }
                }
            }
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of a 10 ms sleep, about ten seconds plus looper work; each round idles
        // the main looper so work posted from background threads runs, and the final assertion
        // fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
