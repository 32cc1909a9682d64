/*
 * Exercises the LatinIME input method as a running service under Robolectric. Before each test, a
 * HostActivity with a focused EditText is built and the service is created; its window is given a
 * Binder token through reflection, and input is started on the field through the private
 * doStartInput. After that, keyboardView holds the shown keyboard. Touches are MotionEvents built
 * at key centres and fed to the keyboard view, with the main looper idled after each so the view's
 * posted handlers run, and text() reads the field back. Changed preferences take effect through
 * startField, and tests that change shared preferences restore them because process state outlives
 * each test.
 */
package com.melbenex.mobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.voiceime.VoiceRecognitionActivity;
import com.melbenex.mobi.activities.MainActivity;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.emojicon.emojiconClasses.emojiUnicodes.Emojicon;
import com.melbenex.mobi.onboarding.implementation.ActOnBoarding;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.DeviceUtils;
import com.melrizo.textinput.Language;
import com.welrelor.core.PeriodicJobService;
import com.welrelor.core.R;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import localserver.LocalServer;

/**
 * The keyboard through the real service: LatinIME created by Robolectric, its input started on a
 * host activity's text field, keys touched on the keyboard view at their centres.
 */
@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {

    /** Another app's text field; its editor action is recorded. */
    public static class HostActivity extends Activity {
        /**
         * Assigned in onCreate; every startField call builds its input connection on this field,
         * so committed text lands here.
         */
        EditText field;
        /**
         * Starts unspecified, so enterPerformsTheFieldsAction can tell that the listener ran and
         * received GO.
         */
        int editorAction = EditorInfo.IME_ACTION_UNSPECIFIED;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            field = new EditText(this);
            field.setInputType(InputType.TYPE_CLASS_TEXT);
            // The field's action is GO, which the enter key is expected to perform through the
            // listener below.
            field.setImeOptions(EditorInfo.IME_ACTION_GO);
            field.setOnEditorActionListener((v, actionId, event) -> {
                editorAction = actionId;
                // Returning true marks the action as handled, so the field does nothing further
                // with it.
                return true;
            });
            setContentView(field);
            // The field takes focus at creation, like a text field the user has just tapped in
            // another app.
            field.requestFocus();
        }
    }

    private HostActivity host;
    private LatinIME ime;
    private LatinKeyboardView keyboardView;

    @Before
    public void startInput() throws Exception {
        // This host has no Google Play services to bind to.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // A new host and service are built for each test, and for each call of this method, as
        // theWelcomeOverlaysContinueOpensOnboarding relies on.
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ime = Robolectric.buildService(LatinIME.class).create().get();
        // The window token the system gives the input method's window.
        Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(ime.getWindow(), new Binder());
        // Input must start after the token is set, because showing the window inside startField
        // needs the token.
        startField();
    }

    /** The host field gets the focus: the keyboard starts its input there. */
    private void startField() throws Exception {
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = "host.app";
        // The EditorInfo is filled by the field, so its input type and action reach the keyboard.
        InputConnection connection = host.field.onCreateInputConnection(editorInfo);
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(ime, connection, editorInfo, false);
        // The window is shown and the looper idled before keyboardView is read, so the field holds
        // the view created for this start.
        ime.showWindow(true);
        ShadowLooper.idleMainLooper();
        keyboardView = ime.getKeyboardView();
    }

    @Test
    public void showsTheKeyboardForTheField() {
        assertTrue(ime.isInputViewShown());
        assertTrue(keyboardView.isShown());
        // The letter layout is up: a key whose first code is q exists.
        assertNotNull(key('q'));
    }

    @Test
    public void touchingKeysTypesThem() {
        type("hello");
        assertEquals("hello", text());
    }

    @Test
    public void backspaceDeletesTheLastCharacter() {
        type("hello");
        // The key whose first code is -5 removes one character, turning hello into hell.
        tap(key(-5));
        assertEquals("hell", text());
    }

    @Test
    public void enterPerformsTheFieldsAction() {
        tap(key('\n'));
        assertEquals(EditorInfo.IME_ACTION_GO, host.editorAction);
    }

    @Test
    public void shiftGivesACapital() {
        tap(key(-1));
        type("hi");
        assertEquals("Hi", text());
    }

    @Test
    public void symbolsKeySwitchesLayout() {
        Keyboard letters = keyboardView.getKeyboard();
        tap(key(-2));
        // The layout switch installs a different Keyboard object with no q key and a 1 key.
        assertNotSame(letters, keyboardView.getKeyboard());
        assertNull(key('q'));
        assertNotNull(key('1'));
    }

    @Test
    public void slidingTypesTheKeyLiftedOn() {
        Keyboard.Key from = key('h');
        Keyboard.Key to = key('j');
        long downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, from, downTime);
        touch(MotionEvent.ACTION_MOVE, to, downTime);
        // Down on h, moved to j and lifted there: the key lifted on is the one typed.
        touch(MotionEvent.ACTION_UP, to, downTime);
        assertEquals("j", text());
    }

    @Test
    public void theFirstStartsBundledPackGivesSuggestions() throws Exception {
        // AppKibo unpacked assets/langpacks/en.pkg.
        waitForEnglish();
        type("hel");
        // Suggestions come from the bundled English pack once it is validated; the prefix hel is
        // expected to give held, help and hello in that order.
        assertEquals(Arrays.asList("held", "help", "hello"), ime.getCandidateViewNew().getSuggestions());
    }

    @Test
    public void liftingOutsideTheKeysTypesNothing() {
        Keyboard.Key start = key('h');
        long downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, start, downTime);
        // The finger lifts 1000 pixels below the keyboard's height, outside every key, so nothing
        // is typed.
        MotionEvent up = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, start.x + start.width / 2f,
                keyboardView.getKeyboard().getHeight() + 1000, 0);
        keyboardView.onTouchEvent(up);
        up.recycle();
        ShadowLooper.idleMainLooper();
        assertEquals("", text());
    }

    @Test
    public void longPressThenSlideTypesAPopupCharacter() {
        Keyboard.Key u = key('u');
        long downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, u, downTime);
        // Advancing the looper two seconds passes the long-press delay, which opens the mini
        // keyboard in a popup window.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(keyboardView.isMiniKeyboardVisible());
        LatinKeyboardView mini = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.LatinKeyboardView);
        List<Keyboard.Key> popupKeys = mini.getKeyboard().getKeys();
        // The popup fits the screen: its last key, \u00fc, lies on it.
        Keyboard.Key last = popupKeys.get(popupKeys.size() - 1);
        // Popup key positions are relative to the mini keyboard, so its origin on the main view is
        // added to reach a coordinate the main view can receive.
        float x = keyboardView.mMiniKeyboardOriginX + last.x + last.width / 2f;
        assertTrue(x > 0 && x < keyboardView.getWidth());
        touch(MotionEvent.ACTION_MOVE, x, u.y + u.height / 2f, downTime);
        touch(MotionEvent.ACTION_UP, x, u.y + u.height / 2f, downTime);
        assertEquals("\u00fc", text());
        // After the popup closes, a plain tap types normally and appends to the popup's character.
        tap(key('a'));
        assertEquals("\u00fca", text());
    }

    @Test
    public void aSeparatorCorrectsAndCompletesTheWordAsTheSettingsSay() throws Exception {
        // The auto-correct flag is set before waitForEnglish restarts the field, so the new
        // EditorInfo carries it.
        host.field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        waitForEnglish();
        setCorrectionAndCompletion(false);
        // With both settings off, the words stay as typed.
        type("teh helpf ");
        assertEquals("teh helpf ", text());
        setCorrectionAndCompletion(true);
        type("teh helpf ");
        // With both on, the second teh becomes the and helpf is completed to helpful, each when
        // its separator is typed; the first text is left as it was.
        assertEquals("teh helpf the helpful ", text());
    }

    /** The keyboard settings, read when a field starts. */
    private void setCorrectionAndCompletion(boolean on) throws Exception {
        // Both settings are written together and take effect on the field start that follows.
        KiboSharedPreferences.getPrefs().edit().putBoolean("check_box_key_behavior_auto_correction", on)
                .putBoolean("check_box_key_behavior_auto_completion_partial_word", on).commit();
        startField();
    }

    @Test
    public void aDoubleSpaceAfterAWordGivesAFullStop() {
        type("hello  ");
        // A second space right after a word turns the first space into a full stop, giving "hello.
        // ".
        assertEquals("hello. ", text());
    }

    @Test
    public void usingTheKeyboardOnTwoDaysGivesOneActivityReportWithBothDays() throws Exception {
        LocalServer.start();
        // A fixed Android ID gives DeviceUtils a device id under which the server stores the
        // reported days.
        Settings.Secure.putString(ime.getContentResolver(), Settings.Secure.ANDROID_ID, "6a0c2e4f8b1d3957");
        // the keyboard was used on an earlier day, then twice today
        KiboSharedPreferences.getPrefs().edit().putStringSet("activity_event_days", Set.of("2026-01-15")).commit();
        // Two field starts on the same day must still produce a single report that carries both
        // days.
        startField();
        startField();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        JobScheduler scheduler = (JobScheduler) ime.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> reports = new ArrayList<>();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Periodic jobs are skipped; the one-off job is the activity report.
            if (!job.isPeriodic()) reports.add(job);
        }
        assertEquals(1, reports.size());
        // the scheduler runs the job
        PeriodicJobService service = Robolectric.buildService(PeriodicJobService.class).create().get();
        // The job's own id and extras are passed in; onStartJob returning true means the work goes
        // on off the main thread until the service reports it finished.
        assertTrue(service.onStartJob(new JobParameters(null, null, reports.get(0).getId(), reports.get(0).getExtras(),
                null, null, 0, false, false, false, null, null, null)));
        for (int i = 0; i < 1000 && !Shadows.shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The server holds the earlier day and today under this device, and the pending day set is
        // cleared afterwards.
        assertEquals(Set.of("2026-01-15", today), LocalServer.activity().days(DeviceUtils.getDeviceId(ime)));
        assertFalse(KiboSharedPreferences.getPrefs().contains("activity_event_days"));
    }

    @Test
    public void aSlideOnSpaceSwitchesTheLanguageAndTypesNothing() throws Exception {
        // A second language selected on the languages screen.
        KiboSharedPreferences.getPrefs().edit().putString("selected_languages", "en,es").commit();
        // The field is restarted so the keyboard reads the second selected language.
        startField();
        type("hola");
        Keyboard.Key space = key(' ');
        long downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, space, downTime);
        // The slide runs one and a half key widths right of the space key's left edge and is
        // lifted there.
        touch(MotionEvent.ACTION_MOVE, space.x + space.width * 1.5f, space.y + space.height / 2f, downTime);
        touch(MotionEvent.ACTION_UP, space.x + space.width * 1.5f, space.y + space.height / 2f, downTime);
        // The slide types nothing and switches the language to es.
        assertEquals("hola", text());
        assertEquals("es", ime.getLanguageSwitcher().getInputLanguage());

        // A slide that goes on leftwards over the language key onto the emoji key, lifted there:
        // the keys it passed are not typed by the next letter.
        Keyboard.Key emoji = key(-110);
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, space, downTime);
        // Moves in 4-pixel steps from the centre of the space key leftwards to the centre of the
        // emoji key, so each key in between receives move events.
        for (float x = space.x + space.width / 2f; x > emoji.x + emoji.width / 2f; x -= 4) {
            touch(MotionEvent.ACTION_MOVE, x, space.y + space.height / 2f, downTime);
        }
        touch(MotionEvent.ACTION_UP, emoji, downTime);
        // This leftward slide switches the language back, and lifting on the emoji key does not
        // open the emoji menu.
        assertEquals("en", ime.getLanguageSwitcher().getInputLanguage());
        tap(key('a'));
        assertEquals("en", ime.getLanguageSwitcher().getInputLanguage());
        assertFalse(ime.emojiconsMenuView != null && ime.emojiconsMenuView.isShown());
        // The preferences outlive the test in this process.
        KiboSharedPreferences.getPrefs().edit().putString("selected_languages", "en").remove("input_language").commit();
    }

    @Test
    public void theLanguageKeySwitchesTheLanguageAndItsLongPressOpensLanguages() throws Exception {
        KiboSharedPreferences.getPrefs().edit().putString("selected_languages", "en,es").commit();
        startField();
        // Each tap on the key whose first code is -400 moves to the next selected language, so
        // with en and es two taps return to en.
        tap(key(-400));
        assertEquals("es", ime.getLanguageSwitcher().getInputLanguage());
        tap(key(-400));
        assertEquals("en", ime.getLanguageSwitcher().getInputLanguage());

        long downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, key(-400), downTime);
        // Holding past two seconds makes it a long press, which starts MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        touch(MotionEvent.ACTION_UP, key(-400), downTime);
        Intent languages = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), languages.getComponent().getClassName());
        KiboSharedPreferences.getPrefs().edit().putString("selected_languages", "en").remove("input_language").commit();
    }

    @Test
    public void aVoiceResultReachesTheField() throws Exception {
        // The host's speech recogniser: its service and its activity.
        ShadowPackageManager packages = Shadows.shadowOf(ime.getPackageManager());
        ComponentName service = new ComponentName("host.speech", "host.speech.RecognitionService");
        // A recognition service and an activity for ACTION_RECOGNIZE_SPEECH are registered, so the
        // package manager reports a speech recogniser.
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        ComponentName recognizer = new ComponentName("host.speech", "host.speech.Recognizer");
        packages.addActivityIfNotPresent(recognizer);
        packages.addIntentFilterForActivity(recognizer, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        startField();
        // The key whose first code is -102 starts VoiceRecognitionActivity, read back as the next
        // started activity.
        tap(key(-102));
        Intent voice = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceRecognitionActivity.class.getName(), voice.getComponent().getClassName());
        Activity asking = Robolectric.buildActivity(VoiceRecognitionActivity.class, voice).setup().get();
        Intent recognize = Shadows.shadowOf(asking).getNextStartedActivity();
        // That activity starts the recogniser; the result, a list with one phrase, is delivered as
        // if the recogniser had returned it.
        Shadows.shadowOf(asking).receiveResult(recognize, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("hello world"))));
        // The host field has the focus again when the recogniser closes.
        startField();
        // The phrase is committed to the field once input starts on it again.
        assertEquals("hello world", text());
    }

    /** The host's fonts draw every emoji (the panel lists only those that a font draws). */
    @Implements(Paint.class)
    public static class EmojiFontPaint extends ShadowPaint {
        @Implementation
        protected boolean hasGlyph(String string) {
            // Every string reports a glyph, so the emoji panel lists every emoji it holds.
            return true;
        }
    }

    @Test
    @Config(shadows = EmojiFontPaint.class)
    public void theEmojiKeyOpensTheEmojiMenuAndAnEmojiIsTyped() {
        tap(key(-110));
        assertTrue(ime.emojiconsMenuView.isShown());
        GridView grid = find(ime.emojiconsMenuView, GridView.class, g -> g.isShown() && g.getChildCount() > 0);
        // Clicking the first cell of a shown, filled grid types that cell's emoji into the field.
        grid.getChildAt(0).performClick();
        assertEquals(((Emojicon) grid.getItemAtPosition(0)).getEmoji(), text());

        // delete and ABC, tapped where they are drawn
        touchWhereDrawn(ime.emojiconsMenuView, R.id.imageButtonDelete);
        // One delete empties the field, so the emoji is removed as a whole even if it spans
        // several chars.
        assertEquals("", text());
        touchWhereDrawn(ime.emojiconsMenuView, R.id.buttonABC);
        // ABC closes the emoji menu and brings the keyboard view back.
        assertFalse(ime.emojiconsMenuView.isShown());
        assertTrue(ime.getKeyboardView().isShown());
    }

    /** A finger put down and lifted on the middle of the view with this id, as the root receives it. */
    private static void touchWhereDrawn(View root, int id) {
        int[] rootAt = new int[2];
        int[] viewAt = new int[2];
        View view = root.findViewById(id);
        root.getLocationInWindow(rootAt);
        view.getLocationInWindow(viewAt);
        // Window positions minus the root's position give the view's offset within the root; half
        // the view's size is added to reach its middle.
        float x = viewAt[0] - rootAt[0] + view.getWidth() / 2f;
        float y = viewAt[1] - rootAt[1] + view.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one downTime, as a single gesture, and go through
            // dispatchTouchEvent so the root routes them to the view drawn there.
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            ShadowLooper.idleMainLooper();
        }
    }

    private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        // A depth-first search in pre-order: the view itself is tested before its children, and
        // null is returned when nothing matches.
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void suggestionsTurnedOffStayOffOnTheNextField() throws Exception {
        waitForEnglish();
        KiboSharedPreferences.getPrefs().edit().putBoolean("show_suggestions", false).commit();
        startField();
        type("hel");
        // The list is copied and the preference restored before the assertion, so a failing
        // assertion still leaves suggestions on for later tests.
        List<CharSequence> suggestions = new ArrayList<>(ime.getCandidateViewNew().getSuggestions());
        // The preferences outlive the test in this process.
        KiboSharedPreferences.getPrefs().edit().putBoolean("show_suggestions", true).commit();
        // With suggestions off, the three candidate slots are expected to be empty strings.
        assertEquals(Arrays.asList("", "", ""), suggestions);
    }

    @Test
    public void aLabelScaleChangedWhileTheKeyboardIsUpKeepsItTyping() {
        // The label scale changes while the keyboard is shown, without a field restart, and typing
        // must still reach the field.
        KiboSharedPreferences.getPrefs().edit().putString("pref_label_scale", "1.2").commit();
        type("hi");
        assertEquals("hi", text());
    }

    @Test
    public void theWelcomeOverlaysContinueOpensOnboarding() throws Exception {
        // A first start: the keyboard is shown for the first time once the English pack is valid.
        waitForEnglish();
        // With onboarding marked not started, the @Before method is run again to build a new host
        // and service; the welcome overlay then appears on the new keyboard.
        KiboSharedPreferences.getPrefs().edit().putBoolean("is_on_boarding_started", false).commit();
        startInput();
        String continueText = ime.getString(R.string.welcome_keyboard_onboarding_continue_button_text);
        Button continueButton = find(keyboardView.getRootView(), Button.class, button -> button.isShown()
                && continueText.equals(button.getText().toString()));
        // the welcome text stands above its buttons
        String welcomeText = ime.getString(R.string.welcome_keyboard_onboarding_text_part1);
        TextView welcome = find(keyboardView.getRootView(), TextView.class, text -> text.isShown()
                && text.getText().toString().startsWith(welcomeText));
        int[] textAt = new int[2];
        int[] buttonAt = new int[2];
        welcome.getLocationInWindow(textAt);
        continueButton.getLocationInWindow(buttonAt);
        // The bottom of the welcome text's layout, measured from its window position plus top
        // padding, must lie at or above the top of the Continue button.
        assertTrue(textAt[1] + welcome.getPaddingTop() + welcome.getLayout().getHeight() <= buttonAt[1]);
        continueButton.performClick();
        Intent onboarding = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Continue starts ActOnBoarding.
        assertEquals(ActOnBoarding.class.getName(), onboarding.getComponent().getClassName());
    }

    /**
     * Waits for the English pack that the first start unpacked to be validated (off the main
     * thread), then starts the field again.
     */
    private void waitForEnglish() throws Exception {
        // Up to 500 rounds of a 10 ms sleep; no assertion is made on timeout, and the field is
        // restarted either way.
        for (int i = 0; i < 500 && !KiboTextInputAPI.getInstance().isLanguageValidated(Language.ENGLISH); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        startField();
    }

    private String text() {
        return host.field.getText().toString();
    }

    private Keyboard.Key key(int code) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            // Returns the first key whose first code matches, or null if the current layout has
            // none; symbolsKeySwitchesLayout relies on that null.
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    private void type(String word) {
        for (char c : word.toCharArray()) {
            // Each character is looked up as a key code, so a character with no key gives a null
            // key.
            tap(key(c));
        }
    }

    private void tap(Keyboard.Key key) {
        long downTime = SystemClock.uptimeMillis();
        // Down and up share one downTime and fall on the key's centre.
        touch(MotionEvent.ACTION_DOWN, key, downTime);
        touch(MotionEvent.ACTION_UP, key, downTime);
    }

    private void touch(int action, Keyboard.Key key, long downTime) {
        touch(action, key.x + key.width / 2f, key.y + key.height / 2f, downTime);
    }

    private void touch(int action, float x, float y, long downTime) {
        // downTime is shared across a gesture while eventTime is the current time; each event is
        // recycled after use and the looper idled so the view's posted work runs.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        keyboardView.onTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }
}
