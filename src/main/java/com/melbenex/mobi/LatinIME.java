/*
 * Runs an Android soft keyboard as an InputMethodService. onStartInputView picks the keyboard
 * mode, prediction and auto-correction from the field's inputType. After that, every key, swipe,
 * suggestion pick and cursor move goes through toNextKeyboardState, which sends up to 50
 * characters before the cursor to the shared KiboTextInputAPI and applies the returned Completions
 * to the composing text, the suggestion strip and the shift state. mComposing mirrors the editor's
 * composing span, and mIsUserInputed marks selection updates caused by the service's own edits.
 * Preference, skin, font and configuration changes rebuild the keyboards or the input view, and
 * panels, emoji, stickers, notifications and ads follow the input view lifecycle.
 */
package com.melbenex.mobi;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.inputmethodservice.AbstractInputMethodService;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.PrintWriterPrinter;
import android.util.Printer;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.voiceime.VoiceRecognitionTrigger;
import com.melbenex.mobi.activities.MainActivity;
import com.melbenex.mobi.activities.settings.LanguageConstants;
import com.melbenex.mobi.activities.settings.prefitems.PrefItems;
import com.melbenex.mobi.ads.AdMobManager;
import com.melbenex.mobi.ads.MessengerAdConfig;
import com.melbenex.mobi.ads.MessengerAdHelper;
import com.melbenex.mobi.billing.BillingManager;
import com.melbenex.mobi.classes.magicwords.MagicWordDictionary;
import com.melbenex.mobi.classes.magicwords.MagicWordsHelper;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.discovery.DiscoveryNotification;
import com.melbenex.mobi.discovery.DiscoveryNotificationChecker;
import com.melbenex.mobi.discovery.DiscoveryNotificationHelper;
import com.melbenex.mobi.discovery.DiscoveryNotificationManager;
import com.melbenex.mobi.emojicon.EmojiconsMenuView;
import com.melbenex.mobi.onboarding.implementation.ActOnBoarding;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.preferences.KiboTrayConstants;
import com.melbenex.mobi.preferences.KiboTrayPreferenceManager;
import com.melbenex.mobi.receivers.NotificationReceiver;
import com.melbenex.mobi.superbutton.panels.gifs.GifsSource;
import com.melbenex.mobi.utils.EditingUtil;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.ThemesSwitcher;
import com.melbenex.mobi.utils.ViewLayoutUtils;
import com.melbenex.mobi.utils.language.LanguageUtils;
import com.melbenex.mobi.utils.networking.ConnectivityHelper;
import com.melbenex.mobi.utils.networking.languageapi.JsonRequestGetLanguages;
import com.melbenex.mobi.views.CustomScrollView;
import com.melbenex.mobi.views.InfoPlacerView;
import com.melbenex.mobi.views.InputView;
import com.melbenex.mobi.views.KeyboardViewBrand;
import com.melbenex.mobi.views.SuggestionStripView;
import com.melbenex.mobi.views.ViewCandidatesNew;
import com.melbenex.mobi.views.WelcomeAnimatedViewParams;
import com.melbenex.mobi.views.drawables.WelcomeAnimatedView;
import com.welrelor.analytics.Analytics;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.containers.skins.SkinUtils;
import com.welrelor.core.PeriodicJobService;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.fonts.FontTarget;
import com.welrelor.fonts.FontsManager;
import com.welrelor.panels.ImPanelManager;
import com.welrelor.panels.ImPanelManagerFactory;
import com.welrelor.skins.SkinsManager;
import com.welrelor.stickers.StickerStoreHelper;
import com.welrelor.stickers.StickersImporter;
import com.welrelor.utils.ResultListener;
import com.welrelor.utils.SkinChecker;
import com.melrizo.textinput.Completions;
import com.melrizo.textinput.CoordPair;
import com.melrizo.textinput.Language;
import com.melrizo.textinput.TextInputAPI;
import com.melrizo.textinput.TextInputAPI.UserAction;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Input method implementation for Qwerty'ish keyboard.
 */
public class LatinIME extends InputMethodService implements ComposeSequencing,
        LatinKeyboardView.OnKeyboardActionListener,
        Animation.AnimationListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        EmojiconsMenuView.Listener,
        LatinKeyboardView.Client,
        ContainerManager.ContainerListener,
        ContainerManager.SkinListener, ViewCandidatesNew.Listener, FontsManager.Listener, BillingManager.ConnectionStateListener {

    /**
     * Primary codes from the keyboard view are plain ints, so Enter and space are kept as int
     * constants for comparison in onKey and playKeyClick.
     */
    @SuppressWarnings("WeakerAccess")
    static final int ASCII_ENTER = '\n';
    @SuppressWarnings("WeakerAccess")
    static final int ASCII_SPACE = ' ';
    /**
     * Returned by getKeyClickVolume for click method 0 and passed unchanged to
     * AudioManager.playSoundEffect. vibrate(int) also compares its duration against this value, so
     * a duration of -1 selects haptic feedback instead of a timed vibration.
     */
    private static final float FX_VOLUME = -1.0f;
    /**
     * Flag bits stored above the 16-bit key code in asciiToKeyCode. KF_LETTER marks a-z and A-Z,
     * and KF_UPPER marks the capitals. KF_SHIFTABLE marks keys that are sent with shift held when
     * the keyboard is shifted. KF_MASK strips the flags back to the Android key code.
     */
    private static final int KF_LETTER = 0x40000;
    private static final int KF_MASK = 0xffff;
    private static final int KF_SHIFTABLE = 0x10000;
    private static final int KF_UPPER = 0x20000;
    /**
     * A long-pressed delete turns into FAST_BACKSPACE only once mDeleteCount reaches 20. A delete
     * counts towards that only when it comes less than FAST_DELETE_MAX_DELAY (400 ms) after the
     * previous key.
     */
    private static final int FAST_DELETE_AT = 20;
    private static final int FAST_DELETE_MAX_DELAY = 400;
    /**
     * Delays for queued FAST_BACKSPACE messages. DELETE_WORD_MAX_DELAY works out to 80 * 2 + 40 =
     * 200 ms and is used until mDelayCounter passes DELETE_WORD_TRANSITION_DELAY. Each handled
     * message adds 200 to the counter, so after eight messages (1600 > 1500) later repeats are
     * queued every 80 ms.
     */
    private static final int DELETE_WORD_MIN_DELAY = 80;
    private static final int DELETE_WORD_MAX_DELAY = DELETE_WORD_MIN_DELAY * 2 + 40;
    private static final int DELETE_WORD_TRANSITION_DELAY = 1500;

    /**
     * Size of the text window read before the cursor and handed to the text input API on each
     * state change and each swipe.
     */
    private static final int CHARS_COUNT_TO_PASS_TO_TEXT_INPUT_API = 50; //arbitrary number
    /**
     * Extra pixels added below the input view's height when onComputeInsets builds the touchable
     * region.
     */
    private static final int EXTENDED_TOUCHABLE_REGION_HEIGHT = 100;

    private static final String PREF_LAST_FEED_OPEN_TIME = "last_feed_open_time";

    /**
     * Dynamic range used by getKeyClickVolume to turn a 0..1 volume into decibels. A volume of 0.5
     * gives -72 * 0.5 = -36 dB, and 10^(-36/20), about 0.016, becomes the linear gain.
     */
    private static final float FX_VOLUME_RANGE_DB = 72.0f;
    /**
     * What codes for mHandler: a delayed tutorial start, a candidate strip reveal posted by
     * postCandidateView, and a queued FAST_BACKSPACE action.
     */
    private static final int MSG_START_TUTORIAL = 1;
    private static final int MSG_SHOW_CANDIDATE_VIEW = 2;
    private static final int MSG_USER_ACTION = 3;

    private static final String LOG_TAG = "LatinIME";
    /**
     * privateImeOptions value that hides the voice button. shouldShowVoiceButton needs an exact
     * match, so any other text in that field leaves the button on.
     */
    private static final String IME_OPTION_NO_MICROPHONE = "nm";

    /**
     * Ids handed to DiscoveryNotificationChecker.check, which answers with one of them or with a
     * negative value for none. The same id then registers the shown notification with
     * discoveryNotificationManager.
     */
    private static final int DISCOVERY_NOTIFICATION_FIRST_TIME_STICKERS_STORE = 1;
    private static final int DISCOVERY_NOTIFICATION_NEW_REWARD_STICKER = 2;
    private static final int DISCOVERY_NOTIFICATION_COME_BACK_TO_GET_REWARD_STICKER = 3;
    private static final int DISCOVERY_NOTIFICATION_NEW_STICKER_PACK = 4;
    private static final String MENU_STICKER = "sticker";

    /**
     * Indexed by a char below 127. Each entry is a key code OR-ed with KF_* flags, and an entry of
     * 0 means no mapping, which makes sendModifiableKeyChar fall back to sendKeyChar.
     */
    private static final int[] asciiToKeyCode = new int[127];
    /**
     * Set in onCreate and read by getInstance and by callbacks that reach the service statically.
     */
    private static LatinIME INSTANCE;

    static {
        // Maps ASCII characters to Android key codes combined with the KF_* flags
        asciiToKeyCode[0x0a] = KeyEvent.KEYCODE_ENTER | KF_SHIFTABLE;
        asciiToKeyCode[0x20] = KeyEvent.KEYCODE_SPACE | KF_SHIFTABLE;
        asciiToKeyCode[0x23] = KeyEvent.KEYCODE_POUND;
        asciiToKeyCode[0x27] = KeyEvent.KEYCODE_APOSTROPHE;
        asciiToKeyCode[0x2a] = KeyEvent.KEYCODE_STAR;
        asciiToKeyCode[0x2b] = KeyEvent.KEYCODE_PLUS;
        asciiToKeyCode[0x2c] = KeyEvent.KEYCODE_COMMA;
        asciiToKeyCode[0x2d] = KeyEvent.KEYCODE_MINUS;
        asciiToKeyCode[0x2e] = KeyEvent.KEYCODE_PERIOD;
        asciiToKeyCode[0x2f] = KeyEvent.KEYCODE_SLASH;
        asciiToKeyCode[0x3b] = KeyEvent.KEYCODE_SEMICOLON;
        asciiToKeyCode[0x3d] = KeyEvent.KEYCODE_EQUALS;
        asciiToKeyCode[0x40] = KeyEvent.KEYCODE_AT;
        asciiToKeyCode[0x5b] = KeyEvent.KEYCODE_LEFT_BRACKET;
        asciiToKeyCode[0x5c] = KeyEvent.KEYCODE_BACKSLASH;
        asciiToKeyCode[0x5d] = KeyEvent.KEYCODE_RIGHT_BRACKET;
        asciiToKeyCode[0x60] = KeyEvent.KEYCODE_GRAVE;
        // KEYCODE_A to KEYCODE_Z are consecutive, so each letter's offset from 'a' is added to
        // KEYCODE_A. 'c' maps to KEYCODE_C with KF_LETTER, and capital 'C', at index 'c' + 'A' -
        // 'a', gets the same code with KF_LETTER | KF_UPPER.
        for (int letter = 'a'; letter <= 'z'; ++letter) {
            asciiToKeyCode[letter] = letter + KF_LETTER - 'a' + KeyEvent.KEYCODE_A;
            asciiToKeyCode[letter + 'A' - 'a'] =
                    letter + (KF_LETTER | KF_UPPER) - 'a' + KeyEvent.KEYCODE_A;
        }
        // Digits carry no flags, so a shifted digit is sent without a shift key.
        for (int digit = '0'; digit <= '9'; ++digit) {
            asciiToKeyCode[digit] = digit - '0' + KeyEvent.KEYCODE_0;
        }
    }

    protected ContainerManager cm;
    protected EmojiconsMenuView emojiconsMenuView;
    /**
     * Owns the keyboards, the current mode and the input view; most mode and shift queries in this
     * class go through it.
     */
    private final KeyboardSwitcher mKeyboardSwitcher = new KeyboardSwitcher(this);
    /**
     * Static settings object shared by every instance of the service; it holds the numeric
     * keyboard mode and the extension toggle.
     */
    private final static LatinIMEGlobals GLOBALS = new LatinIMEGlobals();
    ContainerKeyboardManager mContainerKeyboardManager;
    /**
     * Text of the composing span this service believes the editor holds. The handlers reset or
     * refill it whenever they commit, finish or move the span, and many offset calculations read
     * its length.
     */
    private StringBuilder mComposing = new StringBuilder();
    /**
     * Per-field switch set in onStartInputView; isPredictionOn also needs the show_suggestions
     * preference.
     */
    private boolean mPredictionOnForMode;
    /**
     * True when the auto-cap preference is on and the language switcher allows it;
     * getCursorCapsMode returns 0 while it is false.
     */
    private boolean mAutoCapActive;
    private boolean mEnableVoiceButton;
    private boolean mEnableVoice = true;
    /**
     * False for password fields; setCandidatesViewShown then collapses the strip to height 0.
     */
    private boolean mShowBrandForMode;
    private boolean mVoiceOnPrimary;
    /**
     * inputType of the field from the last onStartInputView, read by onKey and by
     * shouldShowCandidateViewForInputType.
     */
    private int mEditorInputType;
    /**
     * Field-level auto-correction choice from onStartInputView; initTextInputAPIFlags ANDs it with
     * the user preference.
     */
    private boolean mAutoCorrection;
    /**
     * Set when the IME itself changed the text, so the next selection update is not treated as a cursor move.
     */
    private boolean mIsUserInputed;
    private boolean mIsHidePredictionRowLandscapeChanged;
    private boolean mIsHidePredictionRowPortraitChanged;
    /**
     * Language last passed to initSuggest; shift and right-to-left handling read its code.
     */
    private Language mLanguage;
    /**
     * Track press, release and chording of the shift and symbols keys when the keyboard reports
     * distinct multitouch.
     */
    private ModifierKeyState mShiftKeyState = new ModifierKeyState();
    private ModifierKeyState mSymbolKeyState = new ModifierKeyState();
    private boolean mComposeMode = false;
    /**
     * Editor and connection that were current when setTemporaryInputConnection was called,
     * restored by unsetTemporaryInputConnection.
     */
    private EditorInfo mainEditorInfo;
    private InputConnection mainInputConnection;
    /**
     * The temporary pair in force when unsetTemporaryInputConnection ran, so
     * setLastTemporaryInputConnection can return to it.
     */
    private InputConnection lastTempInputConnection;
    private EditorInfo lastTempEditorInfo;
    /**
     * Created by onCreateInputMethodInterface; its startInput is what switches between the main
     * and temporary connections.
     */
    private MyInputMethodImpl inputMethodImpl;
    protected boolean isAnimatedViewShown;
    private WelcomeAnimatedView mWelcomeAnimatedView;
    /**
     * Time of the previous onKey and the length of the current run of quick deletes, both reset
     * when a new input view starts.
     */
    private long mLastKeyDownTime = 0;
    private int mDeleteCount = 0;
    private boolean mEmojiesOnForMode;
    private MessengerAdConfig messengerAdConfig;
    private MessengerAdHelper messengerAdHelper;
    /**
     * Grows by 200 for each queued FAST_BACKSPACE message handled; once it is above 1500 the queue
     * delay drops from 200 ms to 80 ms.
     */
    protected int mDelayCounter;
    private NotificationReceiver mNotificationReceiver;
    /**
     * True from onStartInputView until onFinishInputView; key, selection and candidate handling do
     * nothing while it is false.
     */
    boolean mIsInputViewRunning = false;
    /**
     * Set by onViewClicked so the next cursor move captures the word at the cursor; handleMovement
     * clears it.
     */
    boolean mIsViewClicked = false;

    /**
     * Set when delete is long pressed; onKey needs it, together with 20 quick deletes, to send
     * FAST_BACKSPACE.
     */
    private boolean mLongPressed = false;

    /**
     * Together with mKeyboardModeChangedToSymbolsTier2, this stops a space from switching back to
     * letters right after entering symbols or after shift moved the symbols page on.
     */
    private boolean mkeyboardModeJustChangedToSymbols = false;

    private boolean mKeyboardModeChangedToSymbolsTier2 = false;

    /**
     * Shift state saved when leaving the alphabet keyboard or starting a multitouch shift, and
     * restored on return or release.
     */
    private ShiftState mSavedShiftState;
    private Set<String> mSetSelectedLanguagesMarketingModel = new HashSet<>();
    // map for work with language codes and list of words
    HashMap<String, ArrayList<String>> mMapMarketingModel = new HashMap<>();
    /**
     * Tutorial instance; non-null after it is shown until its outro finishes.
     */
    Tutorial mTutorial;
    /**
     * Word at the cursor captured after the user clicks the field; cleared on a new field, a
     * click, or resetComposition.
     */
    private EditingUtil.SelectedWord mCurrentWord;
    /**
     * Either 3 (compact mode enabled) or 2, as set by updateKeyboardOptions; getKeyboardModeNum
     * wraps the mode around this count.
     */
    private int mNumKeyboardModes = 3;
    private boolean mSilentMode;
    /**
     * Handler() binds to the looper of the thread that builds the service, so these messages run
     * on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_TUTORIAL:
                    // Retries every 100 ms until the keyboard view is on screen, and starts
                    // nothing while a tutorial already exists.
                    if (mTutorial == null) {
                        LatinKeyboardView keyboardView = getKeyboardView();
                        if (keyboardView != null && keyboardView.isShown()) {
                            mTutorial = new Tutorial(LatinIME.this, keyboardView);
                            mTutorial.start();
                        } else {
                            // Try again soon if the view is not yet showing
                            sendMessageDelayed(obtainMessage(MSG_START_TUTORIAL), 100);
                        }
                    }
                    break;
                case MSG_SHOW_CANDIDATE_VIEW:
                    doShowCandidateView((Language) msg.obj);
                    break;
                case MSG_USER_ACTION:
                    // Runs one queued FAST_BACKSPACE and adds 200 to mDelayCounter, which onKey
                    // reads to shorten the next delay.
                    toNextKeyboardState((UserAction) msg.obj, "");
                    mDelayCounter += 200;
                    break;
            }
        }
    };
    private BroadcastReceiver mRingerModeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps mSilentMode in step with the ringer, so key clicks stop whenever the ringer is
            // not in normal mode.
            updateRingerMode();
        }
    };
    private AlertDialog mOptionsDialog;
    private LanguageSwitcher mLanguageSwitcher;
    private KeyboardViewBrand mBrandViewNew;
    /**
     * Capitalisation the field asks for, set by configureTextInputAPIByCurrentInputType; CAPS_LOCK
     * here makes allowShiftOn false.
     */
    private TextInputAPI.ShiftState mFieldBaseShiftState;

    /**
     * Set by endAnimation and cleared by removeKeyboardMenuView.
     */
    private boolean mAnimationHandled;
    private AudioManager mAudioManager;
    private String mSystemLocale;
    /**
     * true if the currently active language has only a Skate model
     */
    private boolean mSupportSkateOnly;
    /**
     * Whether the active language has any prediction model, from isHasModelLanguageStatus;
     * candidates show only when it is true.
     */
    private boolean mSupportedLanguagesWithPrediction;
    private boolean mBrandIsVisible;
    private LinearLayout mCandidateViewContainer;
    private CustomScrollView mCustomScrollView;
    protected boolean mIsEmojiScreenIsOpen;
    private ViewCandidatesNew mCandidateViewNew;
    private LinearLayout mLanguageIndicatorView;
    private LanguageIndicator mLanguageIndicatorManager;
    /**
     * Set when the selected languages change; the next onStartInputView consumes it by resetting
     * the language.
     */
    private boolean mRefreshKeyboardRequired;
    private View mExtractArea;
    /**
     * True only in fullscreen for fields with TYPE_TEXT_FLAG_AUTO_COMPLETE; onDisplayCompletions
     * then shows the app's own completions.
     */
    private boolean mCompletionOn;
    /**
     * commitTyped does nothing unless this is true, and it clears the flag on the way out.
     */
    private boolean mPredicting;
    /**
     * Composing text saved just before a replacement; doAutoCorrectAction uses its text and length
     * for the CorrectionInfo.
     */
    private String mTypedWord = "";
    private InfoPlacerView mInfoPlacerView;
    private InfoPlacerView mBackingView;
    private InputView mInputView;
    private GifsSource gifsSource;
    private VoiceRecognitionTrigger mVoiceRecognitionTrigger;
    /**
     * Separator characters for the current language, loaded by initSuggest with '@' removed.
     */
    private String mWordSeparators;
    private boolean mIsSearchField = false;
    private DiscoveryNotificationManager discoveryNotificationManager;
    private Analytics analytics;
    private BillingManager billingManager;
    private ImPanelManager<LatinIME> panelManager;
    private int mOrientation;
    /**
     * Top of the content area computed by the last onComputeInsets.
     */
    private int mTopY;
    /**
     * Last cursor or selection seen in onUpdateSelection or read from extracted text; the
     * composing handlers compute editor offsets from mLastSelectionStart.
     */
    private int mLastSelectionStart;
    private int mLastSelectionEnd;
    /**
     * First window token attached through MyInputMethodImpl; later tokens do not replace it.
     */
    public IBinder mToken;

    /**
     * Throws IllegalStateException before onCreateInputView has made a panel manager and after
     * onDestroy has released it.
     */
    public ImPanelManager<LatinIME> getPanelManager() {
        if (panelManager == null)
            throw new IllegalStateException();
        return panelManager;
    }

    public View getInputView() {
        return mInputView;
    }

    public ContainerKeyboardManager getContainerKeyboardManager() {
        return mContainerKeyboardManager;
    }

    /**
     * Returns the service that last ran onCreate, or null before any service has.
     */
    @Deprecated
    public static LatinIME getInstance() {
        return INSTANCE;
    }

    public LanguageSwitcher getLanguageSwitcher() {
        return mLanguageSwitcher;
    }

    public ViewCandidatesNew getCandidateViewNew() {
        return mCandidateViewNew;
    }

    @Override
    public KeyboardSwitcher getKeyboardSwitcher() {
        return mKeyboardSwitcher;
    }

    public Language getLanguage() {
        return mLanguage;
    }


    public Set<String> getSetSelectedLanguagesMarketingModel() {
        return mSetSelectedLanguagesMarketingModel;
    }

    /**
     * && binds tighter than ||, so the testing models count only when their LanguageUtils switch
     * is on. A code with a regular or a skate model is enough by itself.
     */
    public static boolean isHasModelLanguageStatus(String aLanguageCode) {
        return LanguageUtils.isModelLanguage(aLanguageCode)
                || LanguageUtils.isSkateModelLanguage(aLanguageCode)
                || LanguageUtils.isTestingModelLanguage(aLanguageCode) && LanguageUtils.LANG_TESTING_MODEL_VERSION
                || LanguageUtils.isTestingSkateLanguage(aLanguageCode) && LanguageUtils.LANG_TESTING_SKATE_MODEL_VERSION;
    }

    /**
     * By precedence this is (no regular model and a skate model) or (no testing model, a testing
     * skate model, and both testing switches on). A language with only a skate model yields true;
     * one with both models yields false.
     */
    public static boolean hasOnlySkateModelLanguageStatus(String aLanguageCode) {
        return !LanguageUtils.isModelLanguage(aLanguageCode)
                && LanguageUtils.isSkateModelLanguage(aLanguageCode)
                || !LanguageUtils.isTestingModelLanguage(aLanguageCode)
                && LanguageUtils.isTestingSkateLanguage(aLanguageCode) && LanguageUtils.LANG_TESTING_MODEL_VERSION
                && LanguageUtils.LANG_TESTING_SKATE_MODEL_VERSION;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        endAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    private void endAnimation() {
        mAnimationHandled = true;
    }

    /**
     * Builds a new input view through onCreateInputView, which also replaces the panel manager,
     * installs it, then recomputes the fullscreen layout.
     */
    public void reinit() {
        setInputView(onCreateInputView());
        updateFullscreenMode();
    }

    @Override
    public void onAttached(SkinDescriptor _skinDescriptor) {

    }

    @Override
    public void onSkinInitialized(SkinDescriptor skinDescriptor) {

    }

    @Override
    public void onContainerInitialized() {

    }

    /**
     * Rebuilds the ad config and the whole input view for the new skin. Magic words and stickers
     * are fetched again only when the two skins differ in their channel id metadata.
     */
    @Override
    public void onSkinChanged(SkinDescriptor oldSkinDescriptor, SkinDescriptor newSkinDescriptor) {
        messengerAdConfig = new MessengerAdConfig(this);
        reinit();

        if (!SkinUtils.parameterValuesEqual(
                oldSkinDescriptor, newSkinDescriptor, R.string.metadata_channel_id)) {

            SystemUtils.startGetMagicWords();
            initStickers();
        }
    }

    @Override
    public void onContainerChanged() {
        JsonRequestGetLanguages.execute(cm.getActiveSkinId());
    }

    /**
     * Only a keyboard font change needs a new input view.
     */
    @Override
    public void onFontUpdated(FontTarget target, Typeface typeface) {
        if (target == FontTarget.KEYBOARD) {
            reinit();
        }
    }

    @Override
    public void onBillingConnectionSuccess() {
    }

    /**
     * Reconnects on every disconnect. A RuntimeException from startConnection is reported to
     * CrashReporter rather than thrown out of the callback.
     */
    @Override
    public void onBillingDisconnected() {
        try {
            billingManager.startConnection(this);
        } catch (RuntimeException e) {
            CrashReporter.report(e);
        }
    }

    @Override
    public void onBillingConnectionError(int responseCode) {
    }

    /**
     * Keys in RESET_KEYBOARDS reset the language first. The switch then pushes single options into
     * the text input API. Every change ends with updateKeyboardOptions, and keys in NEED_RELOAD
     * also get a full keyboard rebuild.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (KiboTrayPreferenceManager.PrefCategories.RESET_KEYBOARDS.containsKey(key)) {
            toggleLanguage(true, true);
        }

        switch (key) {
            case "check_box_key_behavior_auto_cap":
                KiboTextInputAPI.getInstance().setOptionsAutoCapitalization(
                        KiboSharedPreferences.getPrefs().getBoolean(
                                "check_box_key_behavior_auto_cap", KiboTrayConstants.DEFAULT_AUTO_CAP));
                break;
            // The two hide flags are kept mutually exclusive: a change to one clears the other.
            case "hide_prediction_row_landscape":
                mIsHidePredictionRowLandscapeChanged = true;
                mIsHidePredictionRowPortraitChanged = false;
                break;
            case "pref_label_scale":
                break;
            case "check_box_preference_suggestions_in_landscape":
                setCandidatesViewShown(isPredictionOn());
                break;
            case "block_offensive_words":
                KiboTextInputAPI.getInstance().setOptionsBlockOffensiveWords(
                        KiboSharedPreferences.getPrefs().getBoolean(
                                "block_offensive_words", KiboTrayConstants.DEFAULT_BLOCK_OFFENSIVE_WORDS));
                break;
            case "show_suggestions":
                // Next-word prediction stays off on keyboards that do not support prediction,
                // whatever the preference says.
                KiboTextInputAPI.getInstance().setOptionsNextWordPrediction(
                        KiboSharedPreferences.getPrefs().getBoolean(
                                "show_suggestions", KiboTrayConstants.DEFAULT_SHOW_SUGGESTIONS)
                                && mKeyboardSwitcher.isSupportingPrediction());
                break;
            case "check_box_key_behavior_auto_punctuation":
                KiboTextInputAPI.getInstance().setOptionsAutoPunctuation(
                        KiboSharedPreferences.getPrefs().getBoolean(
                                "check_box_key_behavior_auto_punctuation", KiboTrayConstants.DEFAULT_AUTO_PUNCT)
                                && mKeyboardSwitcher.isSupportingAutoPunctuation());
                break;
            case "show_emoji_suggestions":
                KiboTextInputAPI.getInstance().setOptionsUseEmojiCompletion(
                        KiboSharedPreferences.getPrefs().getBoolean(
                                "show_emoji_suggestions", KiboTrayConstants.DEFAULT_SHOW_EMOJI_SUGGESTIONS));
                break;
            case "hide_prediction_row_portrait":
                mIsHidePredictionRowPortraitChanged = true;
                mIsHidePredictionRowLandscapeChanged = false;
                break;
            case "pref_key_behavior_sound_volume":
                // A volume above 0 clears silent mode; a volume of 0 leaves mSilentMode unchanged.
                if (KiboSharedPreferences.getPrefs().getFloat("pref_key_behavior_sound_volume", 0.1f) > 0.f) {
                    mSilentMode = false;
                }
                break;
            case "selected_languages":
                // The new selected languages are loaded now, the language reset waits for the next
                // onStartInputView, and magic words are reloaded for the input language.
                mLanguageSwitcher.loadLocales();
                mRefreshKeyboardRequired = true;
                initMagicWords();
                break;
            case "check_box_key_behavior_auto_spacing":
                KiboTextInputAPI.getInstance().setOptionsAutoSpacing(
                        KiboSharedPreferences.getPrefs().getBoolean(
                                "check_box_key_behavior_auto_spacing", KiboTrayConstants.DEFAULT_AUTO_SPACING)
                                && mKeyboardSwitcher.isSupportingAutoPunctuation());
                break;
            default:
                break;
        }

        // Runs for every key, so the compact-mode and portrait-mode preferences are always read
        // again.
        updateKeyboardOptions();
        if (KiboTrayPreferenceManager.PrefCategories.NEED_RELOAD.containsKey(key)) {
            mKeyboardSwitcher.makeKeyboards(true);
        }
    }

    public static LatinIMEGlobals getGlobals() {
        return GLOBALS;
    }

    /**
     * Destroys any existing manager first, so at most one panel manager is tied to an input view.
     */
    private void createPanelManager(ViewGroup inputView) {
        if (panelManager != null)
            destroyPanelManager();

        panelManager = ImPanelManagerFactory.create(this, inputView);
    }

    private void destroyPanelManager() {
        if (panelManager != null) {
            panelManager.destroy();
            panelManager = null;
        }
    }

    /**
     * Uses the active skin's brand uuid metadata, or the package name when that value is empty or
     * absent.
     */
    private String getBrandId() {
        String metadataBrandUuid = cm.getActiveSkinMetadata(R.string.metadata_brand_uuid);
        return TextUtils.isEmpty(metadataBrandUuid) ? getPackageName() : metadataBrandUuid;
    }

    /**
     * Wires the billing, analytics, preference and skin listeners, then builds the language state
     * and the text input API language before any input view exists. onDestroy removes the same
     * listeners and receiver.
     */
    @Override
    public void onCreate() {
        FontsManager.getInstance().addListener(this);
        billingManager = new BillingManager(this, null);
        billingManager.startConnection(this);

        analytics = Analytics.getInstance(getApplicationContext());
        discoveryNotificationManager = new DiscoveryNotificationManager(this);
        SkinChecker.init(getApplicationContext());
        new PrefItems(this).initDefaultValues();
        KiboSharedPreferences.getPrefs().registerOnSharedPreferenceChangeListener(this);
        cm = ContainerManager.getInstance();
        cm.addContainerListener(this);
        cm.addSkinListener(this);
        super.onCreate();

        this.messengerAdConfig = new MessengerAdConfig(this);
        this.emojiconsMenuView = EmojiconsMenuView.create(this, this);

        //check if brand exist
        mBrandIsVisible = SystemUtils.isBrandedApp();
        // Published here so getInstance and static callers can reach the running service.
        INSTANCE = this;
        final Configuration conf = getResources().getConfiguration();
        mOrientation = conf.orientation;
        mLanguageSwitcher = new LanguageSwitcher(this);
        mLanguageSwitcher.loadLocales();
        mKeyboardSwitcher.setLanguageSwitcher(mLanguageSwitcher);
        mSystemLocale = conf.locale.toString();
        // The language switcher is always given en_US here; onConfigurationChanged later passes
        // the real locale when it changes.
        mLanguageSwitcher.setSystemLocale(new Locale("en", "US"));
        String inputLanguage = mLanguageSwitcher.getInputLanguage();
        // With no saved input language, the device locale string from the configuration is used.
        if (inputLanguage == null)
            inputLanguage = mSystemLocale;

        mIsHidePredictionRowLandscapeChanged = KiboSharedPreferences.getPrefs().getBoolean(
                "hide_prediction_row_landscape",
                KiboTrayConstants.DEFAULT_HIDE_PREDICTION_ROW_LANDSCAPE);

        mIsHidePredictionRowPortraitChanged = KiboSharedPreferences.getPrefs().getBoolean(
                "hide_prediction_row_portrait",
                KiboTrayConstants.DEFAULT_HIDE_PREDICTION_ROW_PORTRAIT);

        mVoiceRecognitionTrigger = new VoiceRecognitionTrigger(this);
        updateKeyboardOptions();
        initSuggest(inputLanguage);
        IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // Unregistered in onDestroy.
        registerReceiver(mRingerModeChangedReceiver, filter);

        // Fetches the language list for the active skin; onContainerChanged repeats this when the
        // container changes.
        JsonRequestGetLanguages.execute(cm.getActiveSkinId());
        MagicWordsHelper.initFromBrandMeta(this);
        SystemUtils.startGetMagicWords();
    }

    /**
     * Loads magic words for the input language, or for the system locale when none is set, and
     * hands them to the text input API for that language.
     */
    private void initMagicWords() {
        String inputLanguage = mLanguageSwitcher.getInputLanguage();
        if (inputLanguage == null)
            inputLanguage = mSystemLocale;
        Set<String> magicWordsSet = MagicWordDictionary.getInstance().getWords(inputLanguage);
        KiboTextInputAPI.getInstance().setMagicWords(
                Language.fromString(inputLanguage),
                magicWordsSet.toArray(new String[0]));
    }


    /**
     * With 3 modes this is (origMode + override) % 3. With 2 modes, stored mode 2 is treated as 1
     * before the wrap, and 1 is mapped back to 2 after it, so only 0 and 2 come out. For example,
     * origMode 2 with override 1 gives (1 + 1) % 2 = 0, and origMode 0 with override 1 gives 1,
     * returned as 2.
     */
    private int getKeyboardModeNum(int origMode, int override) {
        int mode;
        if (mNumKeyboardModes == 2 && origMode == 2) {
            mode = 1;
        } else {
            mode = origMode;
        }
        mode = (mode + override) % mNumKeyboardModes;
        if (mNumKeyboardModes == 2 && mode == 1) {
            mode = 2;
        }
        return mode;

    }

    /**
     * Recomputes the mode count from the compact-mode preference and stores the portrait keyboard
     * mode in GLOBALS.
     */
    private void updateKeyboardOptions() {
        mNumKeyboardModes = KiboSharedPreferences.getPrefs().getBoolean(
                "pref_compact_mode_enabled",
                KiboTrayConstants.DEFAULT_COMPACT_MODE_ENABLED) ? 3 : 2;

        final int keyboardMode = getKeyboardModeNum(KiboSharedPreferences.getStringAsInt(
                "pref_keyboard_mode_portrait",
                KiboTrayConstants.DEFAULT_KEYBOARD_MODE_PORTRAIT), 0);
        getGlobals().setKeyboardMode(keyboardMode);

    }

    public boolean isPortrait() {
        return mOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Registers, enables and switches to the language in the text input API, then reads
     * word_separators as that locale would see it.
     */
    private void initSuggest(String locale) {
        mLanguage = Language.fromString(locale);
        TextInputAPI textInputAPI = KiboTextInputAPI.getInstance();

        // Computed before addLanguage because the model flag is passed to it;
        // showCandidateViewIfSupportedLanguage and initTextInputAPIFlags read both fields later.
        mSupportedLanguagesWithPrediction = isHasModelLanguageStatus(mLanguage.code);
        mSupportSkateOnly = hasOnlySkateModelLanguageStatus(mLanguage.code);

        textInputAPI.addLanguage(mLanguage, mSupportedLanguagesWithPrediction);
        textInputAPI.enableLanguage(mLanguage);
        textInputAPI.switchLanguage(mLanguage);

        final Resources orig = getResources();
        Configuration conf = orig.getConfiguration();
        Locale saveLocale = conf.locale;

        // The shared resources configuration is switched to the language's locale only long enough
        // to read the string, then restored, so the rest of the service keeps the original locale.
        conf.locale = new Locale(locale);
        orig.updateConfiguration(conf, orig.getDisplayMetrics());
        mWordSeparators = orig.getString(R.string.word_separators);
        // '@' is never treated as a word separator, so addresses stay one word for the composing
        // logic.
        mWordSeparators = mWordSeparators.replace("@", "");
        conf.locale = saveLocale;
        orig.updateConfiguration(conf, orig.getDisplayMetrics());


    }

    /**
     * Undoes the registrations made in onCreate and releases the panel manager and the
     * notification receiver.
     */
    @Override
    public void onDestroy() {

        FontsManager.getInstance().removeListener(this);
        destroyPanelManager();
        KiboSharedPreferences.getPrefs().unregisterOnSharedPreferenceChangeListener(this);
        unregisterReceiver(mRingerModeChangedReceiver);
        if (mNotificationReceiver != null) {
            unregisterReceiver(mNotificationReceiver);
            mNotificationReceiver = null;
        }
        cm.removeContainerListener(this);
        cm.removeSkinListener(this);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        String locale = conf.locale.toString();
        // Only a real locale change reloads languages; when a language switcher exists,
        // reloadKeyboards is skipped.
        if (!TextUtils.equals(locale, mSystemLocale)) {
            mSystemLocale = locale;
            if (mLanguageSwitcher != null) {
                mLanguageSwitcher.loadLocales();
                mLanguageSwitcher.setSystemLocale(conf.locale);
            } else {
                reloadKeyboards();
            }
        }
        // If orientation changed while predicting, commit the change
        if (conf.orientation != mOrientation) {
            InputConnection ic = getCurrentInputConnection();

            // Whatever is composing is committed as typed and the span finished before the
            // keyboards are rebuilt for the new orientation.
            commitTyped(ic, true);
            if (ic != null) ic.finishComposingText();

            mOrientation = conf.orientation;
            reloadKeyboards();
            // Containers exist only once setInputView has run; all of them are cleared for the new
            // layout.
            if (mCandidateViewContainer != null) {
                mContainerKeyboardManager.cleanAllContainers();
            }

        }

        // super is called last, after the keyboards already match the new configuration.
        super.onConfigurationChanged(conf);
    }

    @Override
    public View onCreateInputView() {
        analytics.logEvent("kbd_created");
        // Each call drops the old panel manager before building a view and creates a new one bound
        // to that view, so panels never outlive their input view.
        destroyPanelManager();
        // Mode 1 with override 0, plus the voice button decision for the current editor;
        // onStartInputView picks the real mode afterwards.
        InputView inputView = mKeyboardSwitcher.createInputView(
                1, 0, shouldShowVoiceButton(getCurrentInputEditorInfo()));
        createPanelManager(inputView);
        return inputView;
    }

    @Override
    public AbstractInputMethodService.AbstractInputMethodImpl onCreateInputMethodInterface() {
        // Kept so setTemporaryInputConnection can call startInput on it.
        inputMethodImpl = new MyInputMethodImpl();
        return inputMethodImpl;
    }

    /**
     * Applies the skin's strip background and fixes the candidate view height to
     * candidate_strip_height; setInputView calls it last, after every strip view is found.
     */
    private void applyThemeCandidate() {
        final LinearLayout viewCandidatesLayout = (LinearLayout) mCandidateViewContainer.findViewById(R.id.loll_candidates);
        viewCandidatesLayout.setBackground(cm.getSkinsManager().getDrawable(R.drawable.candidate_view_background));

        mCandidateViewNew.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.candidate_strip_height);
    }

    /**
     * Drops composing state in this object only; nothing is sent to the editor.
     */
    private void resetPrediction() {
        // Clear the composing state
        mComposing.setLength(0);
        mPredicting = false;
    }

    /**
     * Each option is the user preference ANDed with what the current keyboard or language
     * supports. Punctuation and spacing need auto-punctuation support. Next-word prediction,
     * auto-correct and partial-word completion are all off for a skate-only language.
     */
    private void initTextInputAPIFlags() {
        boolean useCompletions = mKeyboardSwitcher.isSupportingAutoPunctuation();
        final TextInputAPI tia = KiboTextInputAPI.getInstance();
        tia.setOptionsAutoPunctuation(KiboSharedPreferences.getPrefs().getBoolean("check_box_key_behavior_auto_punctuation", KiboTrayConstants.DEFAULT_AUTO_PUNCT) && useCompletions);
        tia.setOptionsAutoSpacing(KiboSharedPreferences.getPrefs().getBoolean("check_box_key_behavior_auto_spacing", KiboTrayConstants.DEFAULT_AUTO_SPACING) && useCompletions);
        tia.setOptionsNextWordPrediction(KiboSharedPreferences.getPrefs().getBoolean("show_suggestions", KiboTrayConstants.DEFAULT_SHOW_SUGGESTIONS) && mKeyboardSwitcher.isSupportingPrediction() && !mSupportSkateOnly);

        final boolean allowAutoCorrect = KiboSharedPreferences.getPrefs().getBoolean("check_box_key_behavior_auto_correction", KiboTrayConstants.DEFAULT_AUTO_CORRECT) && !mSupportSkateOnly;
        boolean autoComplete = KiboSharedPreferences.getPrefs().getBoolean("check_box_key_behavior_auto_completion_partial_word", KiboTrayConstants.DEFAULT_AUTO_COMPLETE) && !mSupportSkateOnly;

        // Auto-correct also needs the per-field mAutoCorrection, so onStartInputView must settle
        // that value before calling this.
        tia.setOptionsAutoCorrect(mAutoCorrection && allowAutoCorrect);
        tia.setOptionsUseEmojiCompletion(KiboSharedPreferences.getPrefs().getBoolean("show_emoji_suggestions", KiboTrayConstants.DEFAULT_SHOW_EMOJI_SUGGESTIONS));
        tia.setOptionsNonAggressiveComplete(true);

        // The API takes an off flag, hence the inversion.
        tia.setOptionsAutoCompleteOff(!autoComplete);
        tia.setOptionsBlockOffensiveWords(KiboSharedPreferences.getPrefs().getBoolean("block_offensive_words", KiboTrayConstants.DEFAULT_BLOCK_OFFENSIVE_WORDS));

        // As-is mode follows the keyboard switcher's current mode.
        tia.setOptionsAsIsMode(mKeyboardSwitcher.isAsIsMode());

        tia.setOptionsAutoCapitalization(
                KiboSharedPreferences.getPrefs().getBoolean(
                        "check_box_key_behavior_auto_cap",
                        KiboTrayConstants.DEFAULT_AUTO_CAP));
    }

    private void initKeyboardSwipeSetting() {
        final LatinKeyboardView latinKeyboardView = getKeyboardView();

        // Applied only when the keyboard view exists; otherwise the preference waits for the next
        // call.
        boolean isSwipeEnabled = KiboSharedPreferences.getPrefs().getBoolean("enableSwipeInputByUser", KiboTrayConstants.DEFAULT_SWIPE_INPUT_ENABLE);
        if (latinKeyboardView != null)
            latinKeyboardView.setSwipeHandlingEnabledByUser(isSwipeEnabled, true);
    }

    /**
     * Imports stickers for the brand id of the active skin.
     */
    private void initStickers() {
        new StickersImporter(getApplicationContext()).update(getBrandId());
    }

    private void initTenor() {
        gifsSource = GifsSource.createDefault(this, null);
    }

    /**
     * Runs for every field the keyboard attaches to. It prepares stickers, gifs and ads and
     * records the day of use. It sets the mode, prediction and auto-correction from the inputType.
     * It then loads settings, shift state and text API options and seeds the first keyboard state.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        initStickers();
        initTenor();

        messengerAdHelper = new MessengerAdHelper(this);
        initAds(attribute.packageName);

        // mIsInputViewRunning is still true only when the view restarts without onFinishInputView
        // in between. Ads therefore show only on such restarts, and discovery notifications only
        // on a first start.
        boolean showAd = mIsInputViewRunning && messengerAdHelper.shouldShow(attribute.packageName);

        final boolean firstStart = !mIsInputViewRunning;
        // Only a hex hash of the host package name is logged, not the name itself.
        analytics.logEvent("kbd_started", new String[] { Integer.toHexString(attribute.packageName.hashCode())});
        // The day the keyboard is used (one date a day) joins the days that the activity report
        // sends, and the report is scheduled.
        Set<String> activityDays = new HashSet<>(KiboSharedPreferences.getPrefs().getStringSet(
                KiboTrayConstants.PREFS_ACTIVITY_EVENT_DAYS, KiboTrayConstants.DEFAULT_HASHSET));
        // The stored set is copied before adding, because a set returned by getStringSet must not
        // be changed in place. add returns false for a date already present, so the write and the
        // event happen once a day.
        if (activityDays.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis()))) {
            KiboSharedPreferences.getPrefs().edit().putStringSet(KiboTrayConstants.PREFS_ACTIVITY_EVENT_DAYS, activityDays).apply();
            PeriodicJobService.sendActivityEvent(this);
        }
        cleanContainer();
        mIsInputViewRunning = true;
        mEditorInputType = attribute.inputType;
        // Sets the field's base shift state even when there is no keyboard view yet.
        configureTextInputAPIByCurrentInputType(attribute);
        final LatinKeyboardView keyboardView = getKeyboardView();
        // Without a keyboard view nothing below runs, including the mode switch and the prediction
        // setup.
        if (keyboardView == null) {
            return;
        }
        updateFullscreenMode();
        // Consumes a language refresh left by a change of selected languages.
        if (mRefreshKeyboardRequired) {
            mRefreshKeyboardRequired = false;
            toggleLanguage(true, true);
        }

        TextEntryState.newSession(this);

        final int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;

        // mEnableVoiceButton keeps the raw decision; enableVoice also needs the voice mode stored
        // by the last loadSettings.
        boolean enableVoice = (mEnableVoiceButton = shouldShowVoiceButton(attribute))
                && mEnableVoice;

        if (mVoiceRecognitionTrigger != null) {
            mVoiceRecognitionTrigger.onStartInputView();
        }

        // Per-field defaults; the switch below overrides them.
        mPredictionOnForMode = false;
        mShowBrandForMode = true;
        mCompletionOn = false;
        mIsUserInputed = false;
        mAutoCorrection = false;

        GLOBALS.setUseExtension(false);

        mLastKeyDownTime = 0;
        mDeleteCount = 0;
        mCurrentWord = null;

        // The class switch chooses a keyboard mode value for setKeyboardMode and sets the
        // prediction and auto-correction flags; later assignments win.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:
                if (variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                    mKeyboardSwitcher.setKeyboardMode(8192, attribute.imeOptions, enableVoice);
                    mAutoCorrection = false;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    mKeyboardSwitcher.setKeyboardMode(16384, attribute.imeOptions, enableVoice);
                    mAutoCorrection = false;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mKeyboardSwitcher.setKeyboardMode(32768, attribute.imeOptions, enableVoice);
                    mAutoCorrection = false;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                    mKeyboardSwitcher.setKeyboardMode(65536, attribute.imeOptions, enableVoice);
                    mAutoCorrection = false;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_NORMAL
                        && attribute.inputType - 1 == InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) {
                    // Reached only when inputType is exactly TYPE_CLASS_TEXT |
                    // TYPE_TEXT_FLAG_NO_SUGGESTIONS (1 + 0x80000), because inputType - 1 must
                    // equal the flag. Any extra flag sends the field to the plain normal branch
                    // below.
                    mKeyboardSwitcher.setKeyboardMode(131072, attribute.imeOptions, enableVoice);
                    mAutoCorrection = false;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_NORMAL) {
                    mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions, enableVoice);
                    mAutoCorrection = true;
                } else {
                    mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions, enableVoice);
                }

                // A second pass over the variation follows. It can replace the mode chosen above
                // (email address, URI, short message, web edit text), and it turns prediction and
                // the brand off for every password variation.
                mPredictionOnForMode = true;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                    mPredictionOnForMode = false;
                    mShowBrandForMode = false;
                    mAutoCorrection = false;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    // Email address fields reach here after the first chain gave them mode 1, so
                    // their mode is set twice.
                    mKeyboardSwitcher.setKeyboardMode(16, attribute.imeOptions, enableVoice);
                    mAutoCorrection = false;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
                    mPredictionOnForMode = true;
                    mKeyboardSwitcher.setKeyboardMode(8, attribute.imeOptions, enableVoice);
                    mAutoCorrection = false;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                    mKeyboardSwitcher.setKeyboardMode(32, attribute.imeOptions, enableVoice);
                    mAutoCorrection = true;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE) {
                    mAutoCorrection = true;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
                    mKeyboardSwitcher.setKeyboardMode(64, attribute.imeOptions, enableVoice);
                    mAutoCorrection = true;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT) {
                    mAutoCorrection = true;
                } else if (variation == InputType.TYPE_TEXT_VARIATION_PERSON_NAME) {
                    mAutoCorrection = false;
                } else {
                    mAutoCorrection = false;
                }

                // If NO_SUGGESTIONS is set, don't do prediction.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0 && !isForceCandidates()) {
                    mPredictionOnForMode = false;
                    mAutoCorrection = false;

                }

                // These flag checks run in order, and each can re-enable auto-correction. A field
                // with AUTO_COMPLETE and CAP_SENTENCES ends with mAutoCorrection true, because the
                // CAP_SENTENCES check comes last.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0) {
                    mAutoCorrection = true;

                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE) != 0) {
                    mAutoCorrection = true;

                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    // The app's completions are shown only in fullscreen mode.
                    mCompletionOn = isFullscreenMode();
                    mAutoCorrection = false;
                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) != 0) {
                    mAutoCorrection = true;
                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_CAP_WORDS) != 0) {
                    mAutoCorrection = true;

                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0) {
                    mAutoCorrection = true;

                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) != 0) {
                    mAutoCorrection = true;
                }

                break;
            case InputType.TYPE_CLASS_NUMBER:
                // A numeric password field also hides the brand strip.
                if (variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
                    mShowBrandForMode = false;
                    mKeyboardSwitcher.setKeyboardMode(1024, attribute.imeOptions, enableVoice);
                } else {
                    mKeyboardSwitcher.setKeyboardMode(128, attribute.imeOptions, enableVoice);
                }
                mAutoCorrection = false;
                break;
            case InputType.TYPE_CLASS_PHONE:
                mPredictionOnForMode = false;
                mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions, enableVoice);
                mAutoCorrection = false;
                break;
            case InputType.TYPE_CLASS_DATETIME:
                if (variation == InputType.TYPE_DATETIME_VARIATION_DATE) {
                    mKeyboardSwitcher.setKeyboardMode(2048, attribute.imeOptions, enableVoice);
                } else if (variation == InputType.TYPE_DATETIME_VARIATION_TIME) {
                    mKeyboardSwitcher.setKeyboardMode(4096, attribute.imeOptions, enableVoice);
                } else {
                    mKeyboardSwitcher.setKeyboardMode(512, attribute.imeOptions, enableVoice);
                }
                mAutoCorrection = false;
                break;
            // inputType 0 is TYPE_NULL: the field gets mode 0 and no field-level capitalisation.
            case 0:
                mKeyboardSwitcher.setKeyboardMode(0, attribute.imeOptions, enableVoice);
                mAutoCorrection = false;
                mFieldBaseShiftState = TextInputAPI.ShiftState.NONE;
                KiboTextInputAPI.getInstance().setOptionsFieldShiftState(mFieldBaseShiftState);
                break;
            default:
                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions, enableVoice);
                mAutoCorrection = false;
                break;
        }

        // Keyboards are built for the chosen mode before popups are closed and composing state
        // from the previous field is cleared.
        mKeyboardSwitcher.makeKeyboards(false);
        keyboardView.closing();
        resetPrediction();

        // Settings come before the shift update because loadSettings sets mAutoCapActive, which
        // getCursorCapsMode reads.
        loadSettings();
        updateShiftKeyState(attribute);

        keyboardView.setPreviewEnabled(KiboSharedPreferences.getPrefs().getBoolean("pref_check_box_key_behavior_popup_preview", KiboTrayConstants.DEFAULT_POPUP_PREVIEW));
        keyboardView.setProximityCorrectionEnabled(true);

        // Seeds mLastSelectionStart/End from the editor when recorrection is on, so the first
        // composing calculations start from a real cursor.
        checkReCorrectionOnStart();

        checkTutorial(attribute.privateImeOptions);

        // Runs after mAutoCorrection is final for this field.
        initTextInputAPIFlags();

        KiboTextInputAPI.getInstance().switchLanguage(mLanguage);

        initKeyboardSwipeSetting();

        // In landscape the alphabet keys are centred.
        if (mKeyboardSwitcher.isAlphabetMode()) {
            boolean isPortrait = isPortrait();
            keyboardView.getCenterKeysOnKeyboard(!isPortrait);
        }

        initMagicWords();
        // The first state request marks the word at the cursor as composing and fills the
        // suggestion strip before the user types.
        toNextKeyboardState(UserAction.MOVEMENT, "");

        // A one-shot language request from preferences is applied once and then removed.
        String language_code_to_open_first_time = KiboSharedPreferences.getPrefs().getString("language_code_to_open_first_time", "");
        if (! language_code_to_open_first_time.isEmpty()){
            Language language_to_open_first_time  = Language.fromString(language_code_to_open_first_time);

            mLanguageSwitcher.changeKeyboardLanguageTo(language_to_open_first_time);
            KiboSharedPreferences.getPrefs().edit().remove("language_code_to_open_first_time").apply();
        }

        if(showAd) {
            messengerAdHelper.showAd(panelManager);
        } 

        SuggestionStripView suggestionStripView = null;
        if (mInputView != null)
            suggestionStripView = mInputView.getSuggestionStripView();

        // No discovery notification is checked while the suggestion strip's menu is open, or on a
        // restart.
        final boolean isDiscoveryNotificationShowing = suggestionStripView != null && suggestionStripView.isMenuVisible();
        if(firstStart && !isDiscoveryNotificationShowing)
            checkDiscoveryNotification();
    }

    /**
     * Does nothing before setInputView has run.
     */
    public void openMenuWithAction(final String menuId, final String skuOrPackage) {
        if (mInputView != null)
            mInputView.getSuggestionStripView().openMenuWithAction(menuId, skuOrPackage);
    }

    public void closeMenu(final Runnable runOnMenuClosed) {
        if (mInputView != null)
            mInputView.getSuggestionStripView().hideMenuWithAnimation(runOnMenuClosed);
    }

    /**
     * The checker returns one of the four ids or a negative value. Each id builds its notification
     * asynchronously and registers it under the same id when it is ready.
     */
    private void checkDiscoveryNotification() {
        final int notificationType = DiscoveryNotificationChecker.check(
                this, billingManager,
                DISCOVERY_NOTIFICATION_FIRST_TIME_STICKERS_STORE,
                DISCOVERY_NOTIFICATION_NEW_REWARD_STICKER,
                DISCOVERY_NOTIFICATION_NEW_STICKER_PACK,
                DISCOVERY_NOTIFICATION_COME_BACK_TO_GET_REWARD_STICKER);
        if (notificationType < 0)
            return;
        switch (notificationType) {
            case DISCOVERY_NOTIFICATION_FIRST_TIME_STICKERS_STORE:
                firstTimeStickerStoreNotification();
                break;
            case DISCOVERY_NOTIFICATION_NEW_REWARD_STICKER:
                newRewardStickerNotification();
                break;
            case DISCOVERY_NOTIFICATION_COME_BACK_TO_GET_REWARD_STICKER:
                comeBackToGetRewardStickerNotification();
                break;
            case DISCOVERY_NOTIFICATION_NEW_STICKER_PACK:
                newStickerPack();
                break;
        }
    }

    private void newStickerPack() {
        DiscoveryNotificationHelper.newStickerPack(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click opens the sticker menu at the newly imported pack and clears that
                // marker; with no new sku the click only logs.
                StickersImporter importer = new StickersImporter(LatinIME.this);
                final String sku = importer.getNewImportedSku();
                if(!TextUtils.isEmpty(sku)) {
                    openMenuWithAction(MENU_STICKER, sku);
                    importer.clearNewImported();
                }
                Analytics.getInstance(LatinIME.this).logEvent("sdn_new_pack_clk");
            }
        }, new ResultListener<DiscoveryNotification>() {
            @Override
            public void onResult(DiscoveryNotification result) {
                discoveryNotificationManager.notify(DISCOVERY_NOTIFICATION_NEW_STICKER_PACK, result);
            }
        });
    }

    private void comeBackToGetRewardStickerNotification() {
        DiscoveryNotificationHelper.moreRewardAvailable(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenuWithAction(MENU_STICKER, new StickerStoreHelper(LatinIME.this).getLastSku());
                Analytics.getInstance(LatinIME.this).logEvent("sdn_more_clk");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stores the current time through StickerStoreHelper and closes the
                // notification.
                new StickerStoreHelper(LatinIME.this).saveComeBackNotificationCancelTime(System.currentTimeMillis());
                discoveryNotificationManager.close(true);
                Analytics.getInstance(LatinIME.this).logEvent("sdn_more_cancel");
            }
        }, new ResultListener<DiscoveryNotification>() {
            @Override
            public void onResult(DiscoveryNotification result) {
                discoveryNotificationManager.notify(
                        DISCOVERY_NOTIFICATION_COME_BACK_TO_GET_REWARD_STICKER, result);
            }
        });
    }

    private void newRewardStickerNotification() {
        DiscoveryNotificationHelper.newRewardSticker(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenuWithAction(MENU_STICKER, null);
                Analytics.getInstance(LatinIME.this).logEvent("sdn_reward_clk");
            }
        }, new ResultListener<DiscoveryNotification>() {
            @Override
            public void onResult(DiscoveryNotification result) {
                discoveryNotificationManager.notify(
                        DISCOVERY_NOTIFICATION_NEW_REWARD_STICKER, result);
            }
        });
    }

    private void firstTimeStickerStoreNotification() {
        DiscoveryNotificationHelper.firstTimeStickersStore(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenuWithAction(MENU_STICKER, null);
                Analytics.getInstance(LatinIME.this).logEvent("sdn_new_user_clk");
            }
        }, new ResultListener<DiscoveryNotification>() {
            @Override
            public void onResult(DiscoveryNotification result) {
                discoveryNotificationManager.notify(
                        DISCOVERY_NOTIFICATION_FIRST_TIME_STICKERS_STORE, result);
            }
        });
    }

    /**
     * Returns 0 when there is no keyboard view.
     */
    public int getScreenHeightForKeyboardMode() {
        final LatinKeyboardView keyboardView = getKeyboardView();
        return keyboardView != null ? keyboardView.getHeight() : 0;
    }

    /**
     * The emoji panel covers the keyboard plus one candidate strip height.
     */
    public int getScreenHeightForEmojiMode() {
        final LatinKeyboardView keyboardView = getKeyboardView();
        return keyboardView != null ?
                keyboardView.getHeight() + getResources().getDimensionPixelSize(R.dimen.candidate_strip_height) :
                0;
    }

    /**
     * Attaches the emoji panel at the bottom of the window's content view, sized to the keyboard
     * plus the strip, and fades it in. It does nothing if the panel is already attached, the
     * keyboard is hidden or not laid out, or there is no content view.
     */
    public void addEmoticonsDrawView() {
        emojiconsMenuView.updatePerActiveSkin();

        final LatinKeyboardView keyboardView = getKeyboardView();
        if(emojiconsMenuView.getParent()!=null)
            return;

        if (keyboardView == null || !keyboardView.isShown())
            return;
        final View rootView = keyboardView.getRootView();
        if (rootView == null)
            return;

        final int height = getScreenHeightForEmojiMode();
        final int width = keyboardView.getWidth();
        if (width == 0 || height == 0)
            return;
        emojiconsMenuView.setMinimumHeight(height);
        emojiconsMenuView.setMinimumWidth(width);

        ViewGroup viewRoot = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (viewRoot == null)
            return;
        viewRoot.addView(emojiconsMenuView);
        // Layout params exist only after addView, so size and gravity are set on them after
        // attaching.
        FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) emojiconsMenuView.getLayoutParams();
        if (rl == null)
            return;
        rl.width = width;
        rl.height = height;
        rl.gravity = Gravity.BOTTOM;
        // ObjectAnimator resolves the Alpha property to setAlpha, fading the panel from
        // transparent to opaque over 150 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(emojiconsMenuView, "Alpha", new float[]{0.f, 1.f});
        animator.setDuration(150);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // isEmojiScreenOpen becomes true only when the fade finishes, not when the panel
                // is attached.
                mIsEmojiScreenIsOpen = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    //UNUSED
    private void setImageAndColor(ImageView aIV, int aRIdDrawable, int aRIdColor) {


        aIV.setImageDrawable(SkinsManager.getInstance().getDrawable(aRIdDrawable));
        // The skin colour is multiplied in only when the skin does not supply its own image.
        if (!SkinsManager.getInstance().hasOverriddenImage(aRIdDrawable))
            aIV.setColorFilter(SkinsManager.getInstance().getColor(aRIdColor), PorterDuff.Mode.MULTIPLY);
    }

    private void cleanContainer() {
        if (mContainerKeyboardManager != null)
            mContainerKeyboardManager.cleanContainer(ContainerKeyboardManager.ContainerType.INFO_CONTAINER_FORWARD);
    }

    /**
     * Clears the open flag even when the panel was never attached.
     */
    public void removeEmojiView() {
        removeDynamicView(emojiconsMenuView);
        mIsEmojiScreenIsOpen = false;
    }

    /**
     * Removes a view previously added under the window's content view. Any absent link (view,
     * parent, keyboard view, root or content view) makes it return quietly.
     */
    public void removeDynamicView(View aView) {
        if (aView == null)
            return;
        if (aView.getParent() == null)
            return;
        final LatinKeyboardView keyboardView = getKeyboardView();
        if (keyboardView == null)
            return;
        final View rootView = keyboardView.getRootView();
        if (rootView == null)
            return;

        ViewGroup viewRoot = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (viewRoot != null)
            viewRoot.removeView(aView);
    }

    private void addKeyboardMenuView() {
    }

    private void removeKeyboardMenuView() {
        mAnimationHandled = false;
    }

    /**
     * Marks the animation as handled before adding or removing; removeKeyboardMenuView clears the
     * mark again.
     */
    public void toggleKeyboardMenuView(boolean aBToAdd) {
        if (mAnimationHandled == false) {

            endAnimation();
        }
        if (aBToAdd)
            addKeyboardMenuView();
        else
            removeKeyboardMenuView();
    }

    /**
     * False when privateImeOptions equals IME_OPTION_NO_MICROPHONE or no speech recognizer is
     * available. The result is also pushed to the keyboard view when it exists.
     */
    private boolean shouldShowVoiceButton(EditorInfo attribute) {
        boolean showButton = !(attribute != null
                && attribute.privateImeOptions != null
                && attribute.privateImeOptions.equals(IME_OPTION_NO_MICROPHONE))
                && SpeechRecognizer.isRecognitionAvailable(this);
        LatinKeyboardView keyboardView = getKeyboardView();
        if (keyboardView != null)
            keyboardView.setShouldShowVoiceButton(showButton);

        return showButton;
    }

    /**
     * ExtractedText offsets are relative to startOffset, so the absolute cursor is startOffset +
     * selectionStart. An extract starting at 100 with the cursor at 5 gives 105.
     */
    private void checkReCorrectionOnStart() {
        if (KiboSharedPreferences.getPrefs().getBoolean("recorrection_enabled",
                KiboTrayConstants.DEFAULT_RECORRECTION_ENABLED) && isPredictionOn()) {
            InputConnection ic = getCurrentInputConnection();
            if (ic == null)
                return;
            ExtractedTextRequest req = new ExtractedTextRequest();
            req.token = 0;
            ExtractedText extracted = ic.getExtractedText(req, 0);
            if (extracted == null)
                return;
            mLastSelectionStart = extracted.startOffset + extracted.selectionStart;
            mLastSelectionEnd = extracted.startOffset + extracted.selectionEnd;
        }
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();

        // Closes the emoji panel, popups and the preview view when the field goes away;
        // onFinishInputView handles the user model and containers.
        removeEmojiView();
        mKeyboardSwitcher.onAutoCompletionStateChanged(false);
        LatinKeyboardView keyboardView = getKeyboardView();
        if (keyboardView != null) {
            keyboardView.closing();
            keyboardView.removePreviewPlacerView();
            isAnimatedViewShown = false;

        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);

        // The user model is flushed every time the input view hides.
        KiboTextInputAPI.getInstance().flushCurrentUserModel();
        LatinKeyboardView keyboardView = getKeyboardView();
        if (keyboardView != null) {
            keyboardView.closing();
            keyboardView.removePreviewPlacerView();
            isAnimatedViewShown = false;
        }
        mContainerKeyboardManager.cleanAllContainers();
        // From here on, key, selection and candidate callbacks are ignored until the next
        // onStartInputView.
        mIsInputViewRunning = false;

        // messengerAdHelper is created in onStartInputView, so this relies on a start having
        // happened first.
        messengerAdHelper.closePanel();

        discoveryNotificationManager.close(false);
    }

    @Override
    public void onViewClicked(boolean aFocusChanged) {
        super.onViewClicked(aFocusChanged);
        // The click flag lets the next cursor move in onUpdateSelection capture the clicked word;
        // the previously captured word is forgotten.
        mIsViewClicked = true;
        mCurrentWord = null;
    }

    /**
     * Decides whether a selection change is a user cursor move, a text selection, or the echo of
     * this service's own edit, then records the new selection.
     */
    @Override
    public void onUpdateSelection(int aOldSelStart, int aOldSelEnd,
                                  int aNewSelStart, int aNewSelEnd,
                                  int aCandidatesStart, int aCandidatesEnd) {
        super.onUpdateSelection(aOldSelStart, aOldSelEnd, aNewSelStart, aNewSelEnd, aCandidatesStart, aCandidatesEnd);
        if (!mIsInputViewRunning) {
            return;
        }

        // No update happens when the end did not move and either the cursor sits at the end of the
        // composing span or the start did not move, so last 5/5 to new 5/5 is skipped. Typing that
        // moves the cursor from 5 to 6 with a span ending at 6 still counts, because the end
        // changed; that is why the service's own edits set mIsUserInputed.
        boolean updateComposing = !((aNewSelStart == aCandidatesEnd && aNewSelEnd == aCandidatesEnd
                || mLastSelectionStart == aNewSelStart) && mLastSelectionEnd == aNewSelEnd);

        if (updateComposing) {
            boolean textSelected = aNewSelStart != aNewSelEnd;
            // With no selection and no own edit pending, the change is a cursor move and triggers
            // a MOVEMENT state request.
            if (!mIsUserInputed && !textSelected) {
                // user moved the cursor

                mIsUserInputed = false;
                final InputConnection ic = getCurrentInputConnection();
                if (mIsViewClicked) {
                    // user clicked on a word
                    mCurrentWord = EditingUtil.getWordAtCursorOrSelection(ic, aNewSelStart, aNewSelEnd, mWordSeparators);
                }

                mLastSelectionStart = aNewSelStart;
                mLastSelectionEnd = aNewSelEnd;
                toNextKeyboardState(UserAction.MOVEMENT, "");

            } else if (textSelected) {
                // user selected/highlighted text
                getCurrentInputConnection().finishComposingText();
                mComposing.setLength(0);
            }
        }

        // The own-edit flag covers exactly one update and is cleared here; the selection is
        // recorded whether or not anything changed.
        mIsUserInputed = false;
        mLastSelectionStart = aNewSelStart;
        mLastSelectionEnd = aNewSelEnd;
    }

    /**
     * Marks the word before the cursor as composing when the cursor touches a word.
     */
    void getCurrentWordOnStartInputView() {
        final InputConnection ic = getCurrentInputConnection();
        int cursorPosition = EditingUtil.getCursorPosition(ic);

        if (isCursorTouchingWord()) {
            underlineWordBeforeCursor(ic, cursorPosition);
        }
    }

    @Override
    public void onExtractedTextClicked() {
        // With recorrection and prediction on, clicks and cursor moves in the fullscreen extract
        // view are swallowed and super is not called.
        if (KiboSharedPreferences.getPrefs().getBoolean("recorrection_enabled",
                KiboTrayConstants.DEFAULT_RECORRECTION_ENABLED) && isPredictionOn()) {
            return;
        }

        super.onExtractedTextClicked();
    }

    @Override
    public void onExtractedCursorMovement(int dx, int dy) {
        if (KiboSharedPreferences.getPrefs().getBoolean("recorrection_enabled",
                KiboTrayConstants.DEFAULT_RECORRECTION_ENABLED) && isPredictionOn()) {

            return;
        }
        super.onExtractedCursorMovement(dx, dy);
    }

    @Override
    public void hideWindow() {
        // Drops auto-completion state and closes any options dialog before hiding; the entry
        // session ends after the window hides.
        mKeyboardSwitcher.onAutoCompletionStateChanged(false);
        if (mOptionsDialog != null && mOptionsDialog.isShowing()) {
            mOptionsDialog.dismiss();
            mOptionsDialog = null;
        }
        super.hideWindow();
        TextEntryState.endSession();
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] aCompletions) {
        // Only the first three completions are shown, padded with empty strings. Five completions
        // show the first three; null shows three blanks and hides the strip, because count stays
        // 0.
        if (mCompletionOn) {
            CharSequence[] completions = new CharSequence[3];
            completions[0] = "";
            completions[1] = "";
            completions[2] = "";
            int count = 0;

            if (aCompletions != null) {
                for (CompletionInfo ci : aCompletions) {
                    if (count >= 3) {
                        break;
                    }
                    completions[count++] = ci.getText();
                }
            }

            if (mCandidateViewNew != null)
                mCandidateViewNew.setSuggestions(completions[0], completions[1], completions[2], mLanguage.isRTL());

            setCandidatesViewShown(count != 0);
        }
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        // The force_keyboard_on preference shows the input view even when the platform would not.
        boolean parent = super.onEvaluateInputViewShown();

        return KiboSharedPreferences.getPrefs().getBoolean(
                "force_keyboard_on",
                KiboTrayConstants.DEFAULT_FORCE_KEYBOARD_ON)
                || parent;
    }

    /**
     * The window always fills the screen height. In fullscreen the input area and input view wrap
     * their content, otherwise they match their parent; both are anchored to the bottom, and the
     * backing view gets params filling the input view.
     */
    @Override
    public void updateFullscreenMode() {
        Window w =
                getWindow().getWindow();
        ViewLayoutUtils.updateLayoutHeightOf(
                w, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mInputView != null) {
            final int height = isFullscreenMode()
                    ? WindowManager.LayoutParams.WRAP_CONTENT
                    : WindowManager.LayoutParams.MATCH_PARENT;
            View v;
            v = w.findViewById(android.R.id.inputArea);
            ViewLayoutUtils.updateLayoutHeightOf(v, height);
            ViewLayoutUtils.updateLayoutGravityOf(
                    v, Gravity.BOTTOM);
            ViewLayoutUtils.updateLayoutHeightOf(mInputView, height);
            ViewGroup.LayoutParams params = ViewLayoutUtils.newLayoutParam(mInputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBackingView.setLayoutParams(params);
        }
        super.updateFullscreenMode();
    }


    @Override
    public void setCandidatesViewShown(boolean shown) {
        boolean isKeyboardVisible = (getKeyboardView() != null);

        // Candidates show only while the input view runs, the caller wants them, the language has
        // a usable model and the field allows them. Beyond that, the input view must be shown with
        // prediction on and a keyboard view present, since isForceCandidates is always false.
        boolean show = (mIsInputViewRunning && shown && isSupportedLanguages() && ((onEvaluateInputViewShown() && isPredictionOn() && isKeyboardVisible) || isForceCandidates()));

        if (mCandidateViewContainer == null) {
            onCreateCandidatesView();
        }
        if (mCustomScrollView != null) {
            View child;

            // The height is set on the strip container's parent when that parent is a View,
            // otherwise on the container itself.
            final ViewParent parent = mCandidateViewContainer.getParent();

            if (parent != null && parent instanceof View)
                child = (View) parent;
            else
                child = mCandidateViewContainer;
            final ViewGroup.LayoutParams params = child.getLayoutParams();

            // Fields without the brand, such as passwords, collapse the strip to height 0.
            if (!mShowBrandForMode) {
                params.height = 0;
            } else {
                params.height = getResources().getDimensionPixelSize(R.dimen.candidate_strip_height);
            }
            child.setLayoutParams(params);
            updateFullscreenMode();
            if (show) {
                mCustomScrollView.showCandidateView();
            } else {
                mCustomScrollView.showBrandView();
            }
            // Scrolling between the pages is allowed only while candidates are shown.
            mCustomScrollView.setmEnableScrollCandidates(show);

        }
        // The platform's own candidates area follows whether the input view runs, not the shown
        // argument.
        super.setCandidatesViewShown(mIsInputViewRunning);

    }

    private boolean isForceCandidates() {
        return false;
    }

    /**
     * Reports which part of the window covers the app and which part takes touches, including open
     * panels and containers.
     */
    @Override
    public void onComputeInsets(InputMethodService.Insets outInsets) {
        super.onComputeInsets(outInsets);
        View inputView = getKeyboardView();
        if (inputView == null)
            return;
        int visibleTopY = 0;

        if (mInputView != null)
            visibleTopY = mInputView.getHeight();
        // With the keyboard gone, both insets sit at the input view's bottom, so none of the input
        // view counts as covering the app.
        if (inputView.getVisibility() == View.GONE) {
            outInsets.contentTopInsets = visibleTopY;
            outInsets.visibleTopInsets = visibleTopY;
            return;
        }

        final int candidatesHeight = (mCandidateViewContainer.getVisibility() == View.VISIBLE) ? mCandidateViewContainer.getHeight() : 0;
        // An input view 900 px tall with a 600 px keyboard and a visible 100 px strip gives a
        // content top of 900 - 600 - 100 = 200.
        final int contentTopInset = visibleTopY - inputView.getHeight() - candidatesHeight;
        mTopY = contentTopInset;

        if (inputView.isShown()) {
            final int width = inputView.getWidth();
            // The touchable region runs 100 px past the bottom of the input view; in the example
            // above it spans y 200 to 1000.
            final int height = visibleTopY + EXTENDED_TOUCHABLE_REGION_HEIGHT;
            outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION;
            int touchableAreaTop = contentTopInset;
            // A non-empty container manager can move the touchable top to its own value;
            // Integer.MAX_VALUE means it has none.
            if (mContainerKeyboardManager != null
                    && !mContainerKeyboardManager.isEmpty()
                    && mContainerKeyboardManager.getTouchableAreaTop() != Integer.MAX_VALUE) {
                touchableAreaTop = mContainerKeyboardManager.getTouchableAreaTop();
            }
            outInsets.touchableRegion.set(0, touchableAreaTop, width, height);

            if (panelManager != null) {
                final Rect rect = new Rect();
                // Open panels are added to the touchable region, and a panel's content rect can
                // lift the content top above the keyboard.
                if (panelManager.getGlobalVisibleRect(rect))
                    outInsets.touchableRegion.union(rect);

                if (panelManager.getGlobalContentRect(rect))
                    outInsets.contentTopInsets = Math.min(contentTopInset, rect.top);
                else
                    outInsets.contentTopInsets = contentTopInset;
            } else {
                outInsets.contentTopInsets = contentTopInset;
            }
        } else {
            outInsets.contentTopInsets = contentTopInset;
        }

        // The visible inset always equals the content inset.
        outInsets.visibleTopInsets = outInsets.contentTopInsets;
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        float screenHeight = getResources().getDisplayMetrics().heightPixels;
        float minimunHeightForFullScreen = getResources().getDimension(R.dimen.max_height_for_fullscreen);
        boolean makeFullscreen = KiboSharedPreferences.getPrefs().getBoolean("fullscreen_override", KiboTrayConstants.DEFAULT_FULLSCREEN_OVERRIDE);

        // Fullscreen needs all of these: a screen no taller than max_height_for_fullscreen, the
        // fullscreen_override preference off, isConnectbot false, and the platform's own answer
        // true.
        return screenHeight <= minimunHeightForFullScreen && !makeFullscreen && !isConnectbot() && super.onEvaluateFullscreenMode();
    }

    private boolean isKeyboardVisible() {
        return mKeyboardSwitcher != null
                && getKeyboardView() != null
                && getKeyboardView().isShown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false while no input view runs, leaving the key to the platform.
        if (!mIsInputViewRunning) {
            return false;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handled in order: an open panel, then any open container, then a
                // keyboard popup. Only after those does a tutorial close, and the key still goes
                // on to super.
                ImPanelManager<LatinIME> panelManager = this.panelManager;
                if (panelManager != null && panelManager.onBackClick())
                    return true;
                if (!mContainerKeyboardManager.isEmpty()) {
                    mContainerKeyboardManager.onBackCloseView();
                    return true;
                }
                // The InputMethodService already takes care of the back
                // key for us, to dismiss the input method if it is shown.
                // However, our keyboard could be showing a pop-up window
                // that back should dismiss, so we first allow it to do that.
                final LatinKeyboardView keyboardView = getKeyboardView();

                // Repeats of a held back key are not used to close popups.
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack())
                        return true;
                    if (mTutorial != null) {
                        mTutorial.close();
                        mTutorial = null;
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys are consumed on key down when an action is set and the keyboard is
                // visible; the action itself runs on key up.
                String codeVolUpAction = KiboSharedPreferences.getPrefs().getString("pref_vol_up", KiboTrayConstants.DEFAULT_VOL_UP);
                if (!codeVolUpAction.equals("none")) {
                    if (isKeyboardVisible()) {
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                String codeVolDownAction = KiboSharedPreferences.getPrefs().getString("pref_vol_down", KiboTrayConstants.DEFAULT_VOL_DOWN);
                if (!codeVolDownAction.equals("none")) {
                    if (isKeyboardVisible()) {
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // If tutorial is visible, don't allow dpad to work
                if (mTutorial != null) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // If tutorial is visible, don't allow dpad to work
                if (mTutorial != null) {
                    return true;
                } else {
                    final LatinKeyboardView keyboardView = getKeyboardView();
                    if (keyboardView != null) {
                        if (keyboardView.isShown()) {
                            // With shift on, the key-up event is re-sent to the editor as a copy
                            // carrying shift meta flags and is consumed here.
                            if (keyboardView.getShiftState().isOn()) {
                                final KeyEvent shifted = new KeyEvent(event.getDownTime(), event
                                        .getEventTime(), event.getAction(), event.getKeyCode(),
                                        event.getRepeatCount(), event.getDeviceId(), event
                                        .getScanCode(), KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON);
                                final InputConnection ic = getCurrentInputConnection();
                                if (ic != null)
                                    ic.sendKeyEvent(shifted);
                                return true;
                            }

                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                String codeVolUpAction = KiboSharedPreferences.getPrefs().getString("pref_vol_up", KiboTrayConstants.DEFAULT_VOL_UP);
                if (!codeVolUpAction.equals("none")) {
                    if (isKeyboardVisible()) {
                        // Returns what doSwipeAction returns, which is true for any non-empty
                        // action other than none.
                        return doSwipeAction(codeVolUpAction);
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                String codeVolDownAction = KiboSharedPreferences.getPrefs().getString("pref_vol_down", KiboTrayConstants.DEFAULT_VOL_DOWN);
                if (!codeVolDownAction.equals("none")) {
                    if (isKeyboardVisible()) {
                        return doSwipeAction(codeVolDownAction);
                    }
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Rebuilds all keyboards from the current preferences and reapplies the voice mode while a
     * keyboard mode is set.
     */
    public void reloadKeyboards() {
        mKeyboardSwitcher.setLanguageSwitcher(mLanguageSwitcher);
        final LatinKeyboardView keyboardView = getKeyboardView();
        if (keyboardView != null)
            keyboardView.removePreviewPlacerView();
        updateKeyboardOptions();
        mKeyboardSwitcher.makeKeyboards(true);

        if (keyboardView != null && mKeyboardSwitcher.getKeyboardMode() != KeyboardSwitcher.MODE_NONE) {
            mKeyboardSwitcher.setVoiceMode(mEnableVoice && mEnableVoiceButton, mVoiceOnPrimary);
        }
    }

    /**
     * Commits the composing text as typed when mPredicting is set, recording it in TextEntryState
     * as manual or accepted. With a null connection the text is still recorded but never reaches
     * the editor.
     */
    private void commitTyped(InputConnection inputConnection, boolean manual) {
        if (mPredicting) {
            mPredicting = false;
            if (mComposing.length() > 0) {
                if (inputConnection != null) {
                    // Marks the commit as an own edit, so the resulting selection update is not
                    // treated as a cursor move.
                    mIsUserInputed = true;
                    inputConnection.commitText(mComposing, 1);
                }
                if (manual) {
                    TextEntryState.manualTyped(mComposing);
                } else {
                    TextEntryState.acceptedTyped(mComposing);
                }
                mComposing.setLength(0);
            }
        }
    }

    /**
     * Sets the alphabet keyboard's shift from the chording state, the lock state and the editor's
     * cursor caps mode, then clears alt, sym, function, ctrl and meta states in the editor.
     */
    @Override
    public void updateShiftKeyState(EditorInfo attr) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null && attr != null && mKeyboardSwitcher.isAlphabetMode()) {
            ShiftState shiftState = getShiftState();
            boolean isChording = mShiftKeyState.isChording();
            boolean shouldMakeCapitals = shiftState.isLocked() || (getCursorCapsMode(ic, attr) != 0);

            ShiftState newShiftState = ShiftState.OFF;
            // A held shift (chording) wins: it keeps caps lock if shift was locked when the press
            // began, otherwise it is ON.
            if (isChording) {
                newShiftState = mSavedShiftState.isLocked() ? ShiftState.CAPS_LOCKED : ShiftState.ON;
            } else if (shouldMakeCapitals) {
                // inputType - 1 equals TYPE_TEXT_FLAG_CAP_CHARACTERS only for exactly
                // TYPE_CLASS_TEXT | CAP_CHARACTERS (0x1001); in that case caps lock is used
                // instead of a single shift.
                if (attr.inputType - 1 == InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) {
                    newShiftState = ShiftState.CAPS_LOCKED;
                } else {
                    newShiftState = shiftState.isLocked() ? ShiftState.CAPS_LOCKED : ShiftState.ON;
                }
            }
            // Languages in the special behaviour array never get automatic shift.
            if (mLanguage != null && LanguageConstants.isLanguageInsideSpecialBehaviourArray(mLanguage.code)) {
                newShiftState = ShiftState.OFF;
            }

            mKeyboardSwitcher.setShiftState(newShiftState);
        }
        if (ic != null) {
            ic.clearMetaKeyStates(KeyEvent.META_ALT_MASK |
                    KeyEvent.META_SYM_ON |
                    KeyEvent.META_FUNCTION_ON |
                    KeyEvent.META_CTRL_MASK |
                    KeyEvent.META_META_MASK);
        }

    }

    private ShiftState getShiftState() {
        if (mKeyboardSwitcher == null)
            return ShiftState.OFF;
        final LatinKeyboardView keyboardView = getKeyboardView();
        if (keyboardView == null)
            return ShiftState.OFF;
        return keyboardView.getShiftState();
    }

    /**
     * Returns 0 unless auto-cap is active and the current editor is not TYPE_NULL; otherwise it
     * returns the connection's caps mode for attr's inputType.
     */
    private int getCursorCapsMode(InputConnection ic, EditorInfo attr) {
        int caps = 0;
        EditorInfo ei = getCurrentInputEditorInfo();
        if (mAutoCapActive && ei != null && ei.inputType != InputType.TYPE_NULL) {
            caps = ic.getCursorCapsMode(attr.inputType);
        }
        return caps;
    }

    private void showInputMethodPicker() {
        ((InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
    }

    private void onOptionKeyPressed() {
        launchSettings();
    }

    private void onOptionKeyLongPressed() {
        if (!isShowingOptionDialog()) {
            showInputMethodPicker();
        }
    }

    private boolean isShowingOptionDialog() {
        return mOptionsDialog != null && mOptionsDialog.isShowing();
    }

    /**
     * True only for a TYPE_NULL field whose package, compared case-insensitively, is one of the
     * four names listed.
     */
    private boolean isConnectbot() {
        EditorInfo ei = getCurrentInputEditorInfo();
        if (ei == null)
            return false;

        String packageName = ei.packageName;
        return packageName != null
                && ei.inputType == 0
                &&
                (packageName.equalsIgnoreCase("org.connectbot")
                        || packageName.equalsIgnoreCase("org.woltage.irssiconnectbot")
                        || packageName.equalsIgnoreCase("com.pslib.connectbot")
                        || packageName.equalsIgnoreCase("sk.vx.connectbot"));
    }

    /**
     * Both events carry the same timestamp and a repeat count of 0; a null connection sends
     * nothing.
     */
    private void sendKeyDown(InputConnection aInputConnection, int aKeyCode, int aMetaState) {
        long when = System.currentTimeMillis();
        if (aInputConnection != null) {
            aInputConnection.sendKeyEvent(
                    new KeyEvent(when, when, KeyEvent.ACTION_DOWN, aKeyCode, 0, aMetaState));
        }
    }

    private void sendKeyUp(InputConnection aInputConnection, int aKeyCode, int aMetaState) {
        long when = System.currentTimeMillis();
        if (aInputConnection != null) {
            aInputConnection.sendKeyEvent(
                    new KeyEvent(when, when, KeyEvent.ACTION_UP, aKeyCode, 0, aMetaState));
        }
    }

    /**
     * Sends shift down, then the key down and up with shift meta, then shift up. Releasing shift
     * afterwards also resets a one-shot shift on the keyboard.
     */
    private void sendModifiedKeyDownUp(int aKeyCode, boolean aShifted) {
        InputConnection inputConnection = getCurrentInputConnection();
        int modifiers = getMetaState(aShifted);
        sendModifierKeysDown(aShifted);
        sendKeyDown(inputConnection, aKeyCode, modifiers);
        sendKeyUp(inputConnection, aKeyCode, modifiers);
        sendModifierKeysUp(aShifted);
    }

    /**
     * A held shift counts as shifted even before the keyboard shows caps.
     */
    private boolean isShiftMod() {
        if (mShiftKeyState.isChording())
            return true;
        if (mKeyboardSwitcher == null)
            return false;
        final LatinKeyboardView keyboardView = getKeyboardView();
        if (keyboardView == null)
            return false;
        return keyboardView.isShiftCaps();
    }

    private void sendShiftKey(InputConnection aInputConnection, boolean aSendDown) {
        if (aSendDown) {
            sendKeyDown(aInputConnection, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON);
        } else {
            sendKeyUp(aInputConnection, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON);
        }
    }

    private int getMetaState(boolean aShifted) {
        int meta = 0;
        if (aShifted)
            meta |= KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON;
        return meta;
    }

    private void sendModifierKeysDown(boolean aShifted) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (aShifted) {
            sendShiftKey(inputConnection, true);
        }
    }

    /**
     * After a shifted key, the keyboard's shift is reset unless shift is held or caps-locked, so a
     * single tap of shift lasts for one key.
     */
    private void handleModifierKeysUp(boolean aShifted, boolean sendKey) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (aShifted) {
            if (sendKey) {
                sendShiftKey(inputConnection, false);
            }
            ShiftState shiftState = getShiftState();
            if (!mShiftKeyState.isChording() && !shiftState.isLocked()) {
                resetShift();
            }
        }
    }

    private void sendModifierKeysUp(boolean aShifted) {
        handleModifierKeysUp(aShifted, true);
    }

    /**
     * Sends one char, emulating physical keys when shifted. Letters are committed as text. Mapped
     * keys are sent as key events, with shift only when flagged shiftable or upper. Anything
     * unmapped or unshifted goes through sendKeyChar.
     */
    public void sendModifiableKeyChar(char aCh) {
        boolean shifted = isShiftMod();

        if (shifted && aCh > 0 && aCh < 127) {
            InputConnection inputConnection = getCurrentInputConnection();
            // For fields where isConnectbot is true, the char is committed as text.
            if (isConnectbot()) {
                inputConnection.commitText(Character.toString(aCh), 1);
                handleModifierKeysUp(false, false);
                return;
            }

            int keyInfo = asciiToKeyCode[aCh];
            // '!' has no entry (0), so it falls through to sendKeyChar below.
            if (keyInfo > 0) {
                int keyCode = keyInfo & KF_MASK;
                boolean isShiftable = (keyInfo & KF_SHIFTABLE) > 0;
                boolean isLetterPreferUpper = (keyInfo & KF_UPPER) > 0;

                // Shifted '+' has no shift flag, so KEYCODE_PLUS goes out without shift; shifted
                // space and Enter carry KF_SHIFTABLE and go out with shift held.
                boolean needsShift = shifted && (isShiftable || isLetterPreferUpper);

                boolean isLetter = (keyInfo & KF_LETTER) > 0;
                if (isLetter) {
                    inputConnection.commitText(Character.toString(aCh), 1);
                    handleModifierKeysUp(false, false);
                } else {
                    sendModifiedKeyDownUp(keyCode, needsShift);
                }

                return;
            }
        }

        // Before a digit is sent, shift, alt and sym meta states are cleared in the editor so they
        // do not alter the digit.
        if ((aCh >= '0') && (aCh <= '9')) {
            InputConnection inputConnection = getCurrentInputConnection();
            inputConnection.clearMetaKeyStates(KeyEvent.META_SHIFT_ON
                    | KeyEvent.META_ALT_ON
                    | KeyEvent.META_SYM_ON);
        }

        sendKeyChar(aCh);
    }

    /**
     * Central step for every user action. It reads up to 50 characters before the cursor, asks the
     * text input API for the next Completions and updates the magic word. It handles Enter,
     * backspace over selected text and cursor moves, then applies the result either raw or through
     * composing and shift updates.
     */
    void toNextKeyboardState(UserAction aUserAction, String aUserInput) {
        final InputConnection ic = getCurrentInputConnection();

        if (ic == null) {
            return;
        }

        // get next characters before cursor
        final CharSequence beforeText = ic.getTextBeforeCursor(CHARS_COUNT_TO_PASS_TO_TEXT_INPUT_API, 0);
        // Without a connection or readable text nothing changes, not even the magic word.
        if (beforeText == null) {
            return;
        }
        final String beforeTextStr = beforeText.toString();

        Completions completions = KiboTextInputAPI.getInstance().getNextKeyboardState(beforeTextStr, aUserAction, aUserInput);

        mCandidateViewNew.setMagicWordLoading(false);
        mCandidateViewNew.setMagicWord(completions.getMagicWord());

        //handle enter in textbox
        if (aUserAction == UserAction.KEY_PRESS && "\n".equals(aUserInput)) {
            ic.finishComposingText();
            mComposing.setLength(0);
            mIsUserInputed = true;
            // sendDefaultEditorAction(true) returns true when it ran the field's editor action;
            // the newline is then not inserted and the method stops. Otherwise Enter carries on as
            // a typed newline.
            boolean enterPressed = sendDefaultEditorAction(true);
            updateShiftKeyState(getCurrentInputEditorInfo());
            if (enterPressed) {
                ic.finishComposingText();
                mComposing.setLength(0);
                mIsUserInputed = true;
                return;
            }
        }

        // delete selected text if regular backspace pressed
        if (aUserAction == UserAction.BACKSPACE) {
            // Flag 1 is InputConnection.GET_TEXT_WITH_STYLES. A non-empty selection is removed by
            // a DEL key event without consulting the completions.
            CharSequence selectedText = ic.getSelectedText(1);
            if (selectedText != null && selectedText.length() != 0) {
                Log.d("toNextKeyboardState", "SELECTED Text length = " + selectedText.length());
                mIsUserInputed = true;
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                mComposing.setLength(0);
                return;
            }
        }

        // handle movement events
        if (aUserAction == UserAction.MOVEMENT) {
            // A composing word is finished only when the cursor no longer touches a word.
            if (mComposing.length() > 0 && !isCursorTouchingWord()) {
                ic.finishComposingText();
                mComposing.setLength(0);
            }
            handleMovement(ic, completions);
        }

        // Raw event mode bypasses composing and sends text and deletes straight to the field.
        if (mKeyboardSwitcher.isRawEventMode()) {
            // pass input to the field and handle it's shift state
            handleKeyboardStateForRawEventMode(ic, aUserAction, aUserInput, completions);
        } else {
            // get key states (auto correction, completion etc)
            handleKeyboardStateTransition(ic, aUserAction, aUserInput, completions);
        }
        // completions must not be read after recycle, so this stays last.
        completions.recycle();
    }


    private void handleKeyboardStateForRawEventMode(InputConnection ic, UserAction aUserAction, String aUserInput, Completions completions) {
        // In raw mode a key press is committed directly and a backspace becomes a DEL key event;
        // shift follows the completions except on number keyboards.
        if (aUserAction == UserAction.KEY_PRESS) {

            mIsUserInputed = true;
            ic.commitText(aUserInput, 1);
            mComposing.setLength(0);
        }

        if (aUserAction == UserAction.BACKSPACE
                || aUserAction == UserAction.FAST_BACKSPACE) {
            mIsUserInputed = true;
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        }
        if (!KeyboardSwitcher.isModeOfNumberKeyboards(mKeyboardSwitcher.getKeyboardMode()) &&
                (mKeyboardSwitcher.isAlphabetMode() || aUserAction == UserAction.SHIFT_PRESSED)
                )
            handleShiftInternal(true, ShiftState.convert(completions.getShiftState()));
    }

    private void handleKeyboardStateTransition(InputConnection ic, UserAction aUserAction, String aUserInput, Completions completions) {
        // Fills the three suggestion slots, shows or hides the strip, applies the composing change
        // and, except on number keyboards, updates shift from the completions.
        if (mCandidateViewNew != null)
            mCandidateViewNew.setSuggestions(completions.getWord(0), completions.getWord(1), completions.getWord(2), mLanguage.isRTL());

        setCandidatesViewShown(isPredictionOn() || mCompletionOn);

        handleComposingWordChanges(ic, completions, aUserInput);

        if (!KeyboardSwitcher.isModeOfNumberKeyboards(mKeyboardSwitcher.getKeyboardMode()) &&
                (mKeyboardSwitcher.isAlphabetMode() || aUserAction == UserAction.SHIFT_PRESSED)
                )
            handleShiftInternal(true, ShiftState.convert(completions.getShiftState()));
    }

    private void handleComposingWordChanges(InputConnection ic, Completions completions, String userInput) {
        // Modes other than REPLACE and APPEND leave the editor untouched.
        switch (completions.getAutoCompMode()) {
            case REPLACE:
                handleComposingWordReplace(ic, completions, userInput);
                break;
            case APPEND:
                handleComposingWordAppend(ic, completions, userInput);
                break;
            default:
                break;
        }
    }

    /**
     * Makes mComposing equal to the active word; an empty word leaves it empty.
     */
    private void updateComposing(String activeWord) {
        mComposing.setLength(0);
        if (activeWord.length() > 0)
            mComposing.append(activeWord);
    }

    /**
     * Adds user input to the composing word, or commits it when the API marks the word completed;
     * all edits form one batch.
     */
    private void handleComposingWordAppend(InputConnection ic, Completions completions, String userInput) {
        final String activeWord = completions.getActiveWord();
        ic.beginBatchEdit();
        mIsUserInputed = true;
        Log.d("toNextKeyBoardState", "handleComposingWordAppend mComposing length = " + mComposing.length() + " ,activeWord length = " + activeWord.length());
        // On completion the pending composing text is committed before the input itself, for
        // example the word and then a space or punctuation.
        if (completions.getWordCompleted()) {
            if (mComposing.length() > 0) {
                ic.commitText(mComposing, 1);
                mComposing.setLength(0);
            }

            mIsUserInputed = true;
            ic.commitText(userInput, 1);
        } else {
            mComposing.append(userInput);
            // When mComposing plus the input matches the API's active word, it simply becomes the
            // composing text.
            if (mComposing.toString().equals(activeWord)) {
                ic.setComposingText(mComposing, 1);
            } else if (mComposing.length() != activeWord.length()) {
                mIsUserInputed = true;
                ic.setComposingText(mComposing, 1);

                // Otherwise the span is moved to cover the active word ending after the input.
                // With mLastSelectionStart 10, input "e" and active word "hope", the region is 7
                // to 11 and mComposing becomes "hope".
                int cursorEnd = mLastSelectionStart + userInput.length();
                int cursorStart = cursorEnd - activeWord.length();
                ic.setComposingRegion(cursorStart, cursorEnd);
                updateComposing(activeWord);
            }
        }
        // An API-added space ends composing.
        if (completions.getAddSpace()) {
            mComposing.setLength(0);
            ic.commitText(" ", 1);
        }
        ic.endBatchEdit();
    }

    /**
     * Applies a change that deletes characters before the cursor and inserts the API's
     * replacement, either inside the composing word or past its start.
     */
    private void handleComposingWordReplace(InputConnection ic, Completions completions, String userInput) {
        int numCharsToDelete = completions.getNumCharsToDelete();
        int currentComposingWordLength = mComposing.length();

        // Kept for the CorrectionInfo built by doAutoCorrectAction.
        mTypedWord = mComposing.toString();
        final String activeWord = completions.getActiveWord();
        Log.d("toNextKeyboardState", "handleComposingWordReplace mComposing length = " + mComposing.length() + ",activeWord length = " + activeWord.length());
        // No deletion means a plain append of the replacement string.
        if (numCharsToDelete == 0) {
            handleComposingWordAppend(ic, completions, completions.getAutoCompStr());
            return;
        }

        ic.beginBatchEdit();
        mIsUserInputed = true;

        final int selectionX = mLastSelectionStart;
        Log.d("toNextKeyboardState", "handleComposingWordReplace mLastSelectionStart = " + mLastSelectionStart + ", mLastSelectionEnd = " + mLastSelectionEnd);
        // Inside the composing word: composing "teh" with the cursor at 10, 2 characters to delete
        // and replacement "he" gives "the", and composingEnd is 10 - 2 + 2 = 10.
        if (numCharsToDelete <= currentComposingWordLength) {
            mComposing.delete(currentComposingWordLength - numCharsToDelete, currentComposingWordLength);
            mComposing.append(completions.getAutoCompStr());

            final int composingEnd = selectionX - numCharsToDelete + completions.getAutoCompStr().length();

            // An unfinished word stays composing. A finished word is sent as a correction when the
            // API replaced it, and committed as is otherwise.
            if (!completions.getWordCompleted()) {
                ic.setComposingText(mComposing, 1);
            } else if (completions.getWordWasReplaced()) {
                doAutoCorrectAction(ic, mComposing.toString());
            } else {
                ic.commitText(mComposing, 1);
                mComposing.setLength(0);
            }

            // If the result differs in length from the active word, the span is moved to the
            // active word ending at composingEnd.
            if (mComposing.length() != activeWord.length()) {
                ic.setComposingRegion(composingEnd - activeWord.length(), composingEnd);
                updateComposing(activeWord);
            }
        } else {
            // Deleting past the composing start: composing is finished, the characters are removed
            // from the editor, and the new span ends at the old cursor minus the deletion; cursor
            // 20 with 5 deleted gives 15.
            mIsUserInputed = true;
            mComposing.setLength(0);
            ic.finishComposingText();
            mIsUserInputed = true;
            ic.deleteSurroundingText(numCharsToDelete, 0);

            int composeEnd = selectionX - numCharsToDelete;
            int composeStart = 0;

            if (completions.getAutoCompStr().length() == 0) {
                //when user moves the cursor to later double the word
                Log.d("toNextKeyoardState", "BACKSPACE? completions.getAutoCompStr().length() = " + completions.getAutoCompStr().length() + ", activeWord length = " + activeWord.length() + ", mComposing length = " + mComposing.length());
                if (activeWord.length() > 0) {
                    mComposing.append(activeWord);
                    // Outside web mode the existing text is re-marked as composing; in web mode it
                    // is deleted and written again as composing text.
                    if (!isWebViewMode()) {
                        composeStart = composeEnd - activeWord.length();
                        ic.setComposingRegion(composeStart, composeEnd);
                    } else {
                        ic.deleteSurroundingText(activeWord.length(), 0);
                        ic.setComposingText(activeWord, 1);
                    }
                }
            } else {
                // when I type double character in between word
                mIsUserInputed = true;
                // A non-empty replacement is written as composing text, and the span end moves
                // past it.
                mComposing.append(completions.getAutoCompStr());
                ic.setComposingText(mComposing, 1);
                composeEnd = composeEnd + completions.getAutoCompStr().length();
                composeStart = composeEnd - activeWord.length();

                // If that text is not the active word, the span is moved onto the active word, or
                // composing is finished when there is none.
                if (!activeWord.equals(mComposing.toString())) {
                    mIsUserInputed = true;
                    if (activeWord.length() > 0) {
                        updateComposing(activeWord);
                        ic.setComposingRegion(composeStart, composeEnd);
                    } else {
                        mComposing.setLength(0);
                        ic.finishComposingText();
                    }

                }
            }
        }

        if (completions.getAddSpace()) {
            mComposing.setLength(0);
            ic.commitText(" ", 1);
        }

        ic.endBatchEdit();
    }

    /**
     * When the API's active word differs from mComposing, text of the active word's length before
     * the cursor is deleted and rewritten as composing text in one batch. This relies on that text
     * being the active word.
     */
    private void changeActiveWordIfNeeded(InputConnection aInputConnection, Completions aCompletions) {
        mIsUserInputed = true;
        final String activeWord = aCompletions.getActiveWord();
        Log.d("toNextKeyboardState", "activeWord length=" + activeWord.length() + ",mComposing length=" + mComposing.length());
        int activeWordLength = activeWord.length();
        if (!activeWord.equals(mComposing.toString())) {
            Log.d("toNextKeyboardState", "not equal: beginBatchEdit");
            aInputConnection.beginBatchEdit();
            aInputConnection.finishComposingText();
            mComposing.setLength(0);
            if (activeWordLength > 0) {
                Log.d("toNextKeyboardState", "activeWordLength > 0 : deleteSurroundingText");
                aInputConnection.deleteSurroundingText(activeWordLength, 0);
                mComposing.append(activeWord);
                aInputConnection.setComposingText(mComposing, 1);
            }
            aInputConnection.endBatchEdit();
        }
    }

    /**
     * Same commit rules as sendComposing, without the non-alphabet commit and the active word
     * check.
     */
    private void sendComposingNew(InputConnection aInputConnection, Completions aCompletions) {
        if (aCompletions.getWordCompleted()) {

            if (aCompletions.getWordWasReplaced()) {
                doAutoCorrectAction(aInputConnection, mComposing.toString());
            } else {
                aInputConnection.commitText(mComposing, 1);
            }
            mComposing.setLength(0);
        } else {
            aInputConnection.setComposingText(mComposing, 1);
        }

        if (aCompletions.getAddSpace()) {
            mComposing.setLength(0);
            aInputConnection.commitText(" ", 1);
        }

        mIsUserInputed = true;
    }

    /**
     * Commits a completed word (as a correction when it was replaced), commits anything typed
     * outside the alphabet keyboard at once, and otherwise keeps the text composing; then it
     * realigns with the active word.
     */
    private void sendComposing(InputConnection aInputConnection, Completions aCompletions) {
        if (aCompletions.getWordCompleted()) {

            if (aCompletions.getWordWasReplaced()) {
                doAutoCorrectAction(aInputConnection, mComposing.toString());
            } else {
                aInputConnection.commitText(mComposing, 1);
            }
            mComposing.setLength(0);
        } else if (!mKeyboardSwitcher.isAlphabetMode()) {
            aInputConnection.commitText(mComposing, 1);
            mComposing.setLength(0);
        } else {
            aInputConnection.setComposingText(mComposing, 1);
        }

        if (aCompletions.getAddSpace()) {
            mComposing.setLength(0);
            aInputConnection.commitText(" ", 1);
        }

        mIsUserInputed = true;
        changeActiveWordIfNeeded(aInputConnection, aCompletions);
    }

    /**
     * After a cursor move, the active word ending at the cursor becomes the composing span, and
     * the click flag is cleared.
     */
    private void handleMovement(InputConnection aInputConnection, Completions aCompletions) {
        String activeWord = aCompletions.getActiveWord();
        final int activeWordLength = activeWord.length();
        final int c = EditingUtil.getCursorPosition(aInputConnection);
        mIsViewClicked = false;

        setComposingRegionAfterMovement(aInputConnection, c, activeWordLength, activeWord);
    }

    /**
     * Cursor 12 with an active word of length 4 gives the span 8 to 12. In web mode no span is
     * set, and composing is finished instead.
     */
    private void setComposingRegionAfterMovement(
            InputConnection aInputConnection, int aCursorPosition, int aActiveWordLength, String aActiveWord) {
        if (isWebViewMode()) {
            aInputConnection.finishComposingText();
            mComposing.setLength(0);
        } else {
            aInputConnection.setComposingRegion(aCursorPosition - aActiveWordLength, aCursorPosition);
            mComposing.setLength(0);
            mComposing.append(aActiveWord);

        }
    }

    /**
     * Turns the word before the cursor into the composing span, cut off at the cursor; number
     * keyboards are skipped. For a word spanning 5 to 12 with the cursor at 9, the word is trimmed
     * to its first 4 characters and the span is 5 to 9.
     */
    private void updateComposing(InputConnection aInputConnection) {
        if (KeyboardSwitcher.isModeOfNumberKeyboards(mKeyboardSwitcher.getKeyboardMode()))
            return;

        int cursorPos = EditingUtil.getCursorPosition(aInputConnection);
        EditingUtil.SelectedWord w = EditingUtil.getWordAtCursorOrSelection(aInputConnection, cursorPos, cursorPos, getWordSeparators());
        if (w != null) {
            w.end = cursorPos;
            w.word = w.word.subSequence(0, w.end - w.start);

            aInputConnection.beginBatchEdit();

            // Web mode deletes those characters and writes them back as composing text instead of
            // marking a region.
            if (isWebViewMode()) {
                aInputConnection.deleteSurroundingText(w.end - w.start, 0);
                mIsUserInputed = true;
                updateMComposingObject(w);
                aInputConnection.setComposingText(mComposing, 1);
                mIsUserInputed = true;
            } else {
                aInputConnection.setComposingRegion(w.start, cursorPos);
                updateMComposingObject(w);
            }
            aInputConnection.endBatchEdit();

        }

    }

    /**
     * Web mode means the switcher's MODE_WEB; the check logs on every call.
     */
    private boolean isWebViewMode() {
        boolean isWebView = mKeyboardSwitcher.getKeyboardMode() == KeyboardSwitcher.MODE_WEB;
        Log.d("toNextKeyboardState", "isWebView = " + isWebView);
        return isWebView;
    }

    private void handleAppend(String aUserInput, InputConnection aInputConnection,
                              Completions aCompletions) {
        // A single bracket ends the composing word first, so the bracket is not joined to it.
        if (aUserInput.length() == 1 && "(){}[]".indexOf(aUserInput.charAt(0)) != -1) {
            mIsUserInputed = true;
            aInputConnection.finishComposingText();
            mComposing.setLength(0);
        }

        mComposing.append(aUserInput);
        sendComposing(aInputConnection, aCompletions);
    }

    /**
     * Fills an empty mComposing with the active word; non-empty composing text is left alone.
     */
    private void checkComposingWord(String aActiveWord) {
        if (mComposing.length() == 0 && aActiveWord != null && aActiveWord.length() != 0) {
            mComposing.append(aActiveWord);
        }
    }

    /**
     * A correction ending in a newline is split so the newline is committed after the word.
     * Otherwise mComposing is committed and reported as a correction of mTypedWord.
     */
    private void doAutoCorrectAction(InputConnection aInputConnection, String textAutoComplete) {
        if (textAutoComplete.endsWith("\n")) {
            doAutoCorrectionEnter(aInputConnection, textAutoComplete);
        } else {
            aInputConnection.beginBatchEdit();
            aInputConnection.commitText(mComposing, 1);

            // The correction offset is mLastSelectionEnd minus the typed length: an end of 15 with
            // typed "teh" gives 12.
            aInputConnection.commitCorrection(new CorrectionInfo(mLastSelectionEnd - mTypedWord.length(), mTypedWord, textAutoComplete));
            mComposing.setLength(0);
            aInputConnection.endBatchEdit();
        }
    }

    private void doAutoCorrectionEnter(InputConnection aInputConnection, String aTextAutoComplete) {
        // For "the\n", the word "the" is committed and reported, then "\n" follows.
        String replacement = aTextAutoComplete.substring(0, aTextAutoComplete.length() - 1);
        aInputConnection.beginBatchEdit();
        aInputConnection.commitText(replacement, 1);

        aInputConnection.commitCorrection(new CorrectionInfo(mLastSelectionEnd - mTypedWord.length(), mTypedWord, replacement));
        mComposing.setLength(0);
        aInputConnection.commitText("\n", 1);
        aInputConnection.endBatchEdit();
    }

    /**
     * Applies a backspace result. Inside a composing word the last characters are replaced in
     * mComposing; otherwise characters are deleted from the editor and any replacement is composed
     * again.
     */
    private void handleBackSpace(InputConnection aInputConnection, Completions aCompletions) {
        mIsUserInputed = true;
        final int charCount = mComposing.length();
        final int numCharsToDelete = aCompletions.getNumCharsToDelete();

        aInputConnection.beginBatchEdit();

        if (charCount > 0) {
            // Removes numCharsToDelete characters from the end of mComposing, then appends the
            // API's replacement.
            mComposing.delete(charCount - numCharsToDelete, charCount);
            mComposing.append(aCompletions.getAutoCompStr());
            aInputConnection.setComposingText(mComposing, 1);
            mIsUserInputed = true;
        } else {
            aInputConnection.deleteSurroundingText(numCharsToDelete, 0);
            mIsUserInputed = true;
            if (aCompletions.getAutoCompStr().length() > 0) {
                mComposing.append(aCompletions.getAutoCompStr());
                sendComposing(aInputConnection, aCompletions);
                mIsUserInputed = true;
            }
        }

        // If nothing is composing but a word sits before the cursor, that word becomes the
        // composing span again.
        if (mComposing.length() == 0 && isWordBeforeCursor()) {
            updateComposing(aInputConnection);
            mIsUserInputed = true;
        }

        aInputConnection.endBatchEdit();
    }

    /**
     * Fast delete drops composing and removes the requested characters in one batch, with no
     * replacement.
     */
    private void handleFastBackSpace(InputConnection aInputConnection, Completions aCompletions) {
        mIsUserInputed = true;
        final int numCharsToDelete = aCompletions.getNumCharsToDelete();

        aInputConnection.beginBatchEdit();
        aInputConnection.finishComposingText();
        mComposing.setLength(0);

        aInputConnection.deleteSurroundingText(numCharsToDelete, 0);
        mIsUserInputed = true;
        aInputConnection.endBatchEdit();
    }

    /**
     * Splits a leading space off a replacement string. " word" commits " " and returns "word",
     * while a lone " " is returned unchanged because the length must exceed 1.
     */
    private String parseCompletions(InputConnection aInputConnection, Completions aCompletions) {
        String completions = aCompletions.getAutoCompStr();

        if (completions.length() > 1 && completions.startsWith(" ")) {
            mIsUserInputed = true;
            aInputConnection.beginBatchEdit();
            aInputConnection.finishComposingText();
            aInputConnection.commitText(" ", 1);
            mComposing.setLength(0);
            completions = completions.substring(1);
            aInputConnection.endBatchEdit();
        }
        return completions;
    }

    @Override
    public boolean isAlphabetMode() {
        return mKeyboardSwitcher.isAlphabetMode();
    }

    @Override
    public boolean isVowelSignLanguage() {
        // Checks the input language code against the vowel sign language set.
        return LanguageConstants.VOWEL_SIGN_LANGUAGES.contains(mLanguageSwitcher.getInputLanguage());
    }

    @Override
    public void onInstallPreviewPlacerView() {
        // The welcome onboarding shows at most once: only when it has not started yet, the network
        // is connected and the language is supported. The flag is stored after showing.
        if (!KiboSharedPreferences.getPrefs().getBoolean("is_on_boarding_started", false) &&
                ConnectivityHelper.isNetworkStateConnected() &&
                ActOnBoarding.isLanguageSupportAndValidateOnboarding()) {
            showWelcomeOnBoardingMesage();
            KiboSharedPreferences.getPrefs().edit().putBoolean("is_on_boarding_started", true).apply();
        }
    }

    @Override
    public void onKeyLongPress(Keyboard.Key popupKey) {
        // A long-pressed popup key is turned into a synthetic key-down for that code.
        onKeyLongPress(popupKey.getPrimaryCode(), new KeyEvent(KeyEvent.ACTION_DOWN, popupKey.getPrimaryCode()));
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Only the delete key updates mLongPressed: true for a down action, false otherwise.
        if (keyCode == LatinKeyboard.KEYCODE_DELETE)
            mLongPressed = event != null && event.getAction() == KeyEvent.ACTION_DOWN;
        return super.onKeyLongPress(keyCode, event);
    }

    public void showWelcomeOnBoardingMesage() {
        final LatinIME context = this;

        // The view is built on the main looper because view work must happen there.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {

                InfoPlacerView infoPlacerView = mContainerKeyboardManager.getContainer(ContainerKeyboardManager.ContainerType.INFO_CONTAINER_FORWARD);
                final int height = infoPlacerView.getHeight();
                final int width = infoPlacerView.getWidth();

                int screenHeight = getWindow().getWindow().getAttributes().height;

                WelcomeAnimatedView welcomeAnimatedView = new WelcomeAnimatedView(context, new WelcomeAnimatedViewParams(mContainerKeyboardManager));
                mContainerKeyboardManager.addViewToContainerWithAnimation(ContainerKeyboardManager.ContainerType.INFO_CONTAINER_FORWARD,
                        welcomeAnimatedView, null);
                // isAnimatedViewShown is cleared by onFinishInput and onFinishInputView.
                isAnimatedViewShown = true;
            }
        });
    }

    /**
     * Routes a keyboard key. Special codes open panels or switch language, mode or shift; every
     * other code becomes a KEY_PRESS or BACKSPACE sent through toNextKeyboardState.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes, int x, int y) {
        if (primaryCode != LatinKeyboardView.KEYCODE_SYMBOLS && primaryCode != ASCII_SPACE) {
            mkeyboardModeJustChangedToSymbols = false;
        }

        final boolean distinctMultiTouch = mKeyboardSwitcher.hasDistinctMultitouch();
        long when = System.currentTimeMillis();
        // Each delete within 400 ms of the previous key increments mDeleteCount; any other key or
        // a slower delete resets it. Twenty-one deletes 100 ms apart reach a count of 20.
        if (primaryCode == LatinKeyboard.KEYCODE_DELETE && when - mLastKeyDownTime < FAST_DELETE_MAX_DELAY) {
            mDeleteCount++;
        } else {
            mDeleteCount = 0;
        }
        mLastKeyDownTime = when;

        switch (primaryCode) {
            case LatinKeyboardView.KEYCODE_COMPOSE:
                mComposeMode = !mComposeMode;
                break;
            case LatinKeyboardView.KEYCODE_THEME_STORE:
                break;
            case LatinKeyboardView.KEYCODE_SMILEYS:
                addEmoticonsDrawView();
                break;
            case LatinKeyboardView.KEYCODE_EMOJI:
                LatinIME latinIME = getInstance();
                if (latinIME != null) {
                    latinIME.addEmoticonsDrawView();
                }
                break;
            case ASCII_ENTER:
                sendEnter();
                if ((mEditorInputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0) {
                    scrollCandidateView();
                }
                break;
            case LatinKeyboardView.KEYCODE_GLOBE_LONGPRESS:
                launchLanguages();
                break;
            case LatinKeyboardView.KEYCODE_GLOBE:
                // The preference holds comma-separated codes. An empty value splits to one
                // element, so with one language or none the language settings open instead of a
                // toggle.
                if (KiboSharedPreferences.getPrefs()
                        .getString("selected_languages", "").split(",").length > 1) {
                    toggleLanguage(false, true);
                } else {
                    launchLanguages();
                }
                break;
            case LatinKeyboardView.KEYCODE_PREV_LANGUAGE:
                toggleLanguage(false, false);
                break;
            case LatinKeyboardView.KEYCODE_NEXT_LANGUAGE:
                toggleLanguage(false, true);
                break;
            case -3:
                // Primary code -3 closes the keyboard unless the options dialog is showing.
                if (!isShowingOptionDialog()) {
                    handleClose();
                }
                break;
            case LatinKeyboardView.KEYCODE_SYMBOLS:
                // With distinct multitouch, symbols and shift are handled in onPress and onRelease
                // instead.
                if (!distinctMultiTouch) {
                    changeKeyboardMode();
                }
                break;
            case LatinKeyboard.KEYCODE_SHIFT:
                if (!distinctMultiTouch) {
                    handleShift();
                    sendShiftState(getShiftState());
                }

                // Shift on the alphabet keyboard reveals the candidate page unless the field asks
                // for all caps.
                if ((mEditorInputType & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) == 0 && mKeyboardSwitcher.isAlphabetMode()) {
                    scrollCandidateView();
                }
                break;
            case LatinKeyboardView.KEYCODE_VOICE:
                if (mVoiceRecognitionTrigger.isInstalled()) {
                    mVoiceRecognitionTrigger.startVoiceRecognition();
                }
                break;
            case LatinKeyboardView.KEYCODE_OPTIONS_LONGPRESS:
                onOptionKeyLongPressed();
                break;
            case LatinKeyboardView.KEYCODE_OPTIONS:
                onOptionKeyPressed();
                break;
            default:
                // A space on the symbols keyboard switches back to letters, unless symbols were
                // just entered or shift moved the symbols page.
                if (primaryCode == ASCII_SPACE && !mkeyboardModeJustChangedToSymbols &&
                        !mKeyboardModeChangedToSymbolsTier2 && !mKeyboardSwitcher.isAlphabetMode()) {
                    changeKeyboardMode();
                }
                scrollCandidateView();

                UserAction uAction;
                boolean getNextWordState = false;
                if (primaryCode == LatinKeyboard.KEYCODE_DELETE) {
                    if (mDeleteCount >= FAST_DELETE_AT && mLongPressed) {
                        uAction = UserAction.FAST_BACKSPACE;
                        getNextWordState = true;
                    } else {
                        uAction = UserAction.BACKSPACE;
                    }
                } else {
                    uAction = UserAction.KEY_PRESS;
                }

                // At most one FAST_BACKSPACE message is queued at a time, delayed 200 ms at first
                // and 80 ms once mDelayCounter passes 1500.
                if (getNextWordState) {
                    if (!mHandler.hasMessages(MSG_USER_ACTION, uAction)) {
                        if (mDelayCounter > DELETE_WORD_TRANSITION_DELAY)
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_USER_ACTION, uAction), DELETE_WORD_MIN_DELAY);
                        else
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_USER_ACTION, uAction), DELETE_WORD_MAX_DELAY);
                    }
                } else
                    toNextKeyboardState(uAction, "" + (char) primaryCode);
                break;
        }

    }

    @Override
    public void onText(CharSequence aText) {
        // Committed text, such as a popup string, goes in as one key press.
        toNextKeyboardState(UserAction.KEY_PRESS, aText.toString());
    }

    @Override
    public void onCancel() {
        mKeyboardSwitcher.onCancelInput();
    }

    public void sendBackspace() {
        // Backspace from outside the keyboard, such as the emoji panel, takes the same BACKSPACE
        // path as the delete key.
        toNextKeyboardState(UserAction.BACKSPACE, "\ufffb");
    }

    private void sendShiftState(ShiftState aShiftState) {
        // Maps the keyboard's shift state to the matching user action so the text input API tracks
        // shift.
        switch (aShiftState) {
            case ON:
                toNextKeyboardState(UserAction.SHIFT_PRESSED, "");
                break;
            case CAPS_LOCKED:
                toNextKeyboardState(UserAction.CAPS_LOCK_PRESSED, "");
                break;
            case OFF:
                toNextKeyboardState(UserAction.SHIFT_RELEASED, "");
                break;
            default:
                break;
        }
    }

    /**
     * A multitouch shift press reports ON, or caps lock when the alphabet keyboard was already
     * locked.
     */
    private void startMultitouchShift() {
        ShiftState shiftState = ShiftState.ON;

        if (mKeyboardSwitcher.isAlphabetMode()) {
            mSavedShiftState = getShiftState();
            if (mSavedShiftState.isLocked())
                shiftState = ShiftState.CAPS_LOCKED;
        }
        sendShiftState(shiftState);

    }

    /**
     * Releasing a shift that was not chorded advances the saved state one step, with caps lock and
     * shift-on allowed per language and per field.
     */
    private void commitMultitouchShift() {
        if (mKeyboardSwitcher.isAlphabetMode() && mSavedShiftState != null) {
            ShiftState shiftState = mSavedShiftState.next(allowCapsLock(), allowShiftOn());
            sendShiftState(shiftState);
        }
    }

    private boolean allowCapsLock() {
        return !LanguageConstants.isLanguageInsideSpecialBehaviourArray(mLanguage.code);
    }

    /**
     * After a chord, shift returns to locked if it was locked before, otherwise to off.
     */
    private void resetMultitouchShift() {
        ShiftState shiftState = ShiftState.OFF;
        if (mSavedShiftState.isLocked())
            shiftState = mSavedShiftState;
        sendShiftState(shiftState);
    }

    private void resetShift() {
        handleShiftInternal(true, ShiftState.OFF);
    }

    private void handleShift() {
        handleShiftInternal(false, ShiftState.OFF);
    }

    /**
     * Special-behaviour languages collapse any state to ON or OFF. On the alphabet keyboard the
     * state is forced or advanced one step; on symbols, the shift key flips the symbols page and
     * marks that it did.
     */
    private void handleShiftInternal(boolean forceState, ShiftState newState) {
        if (mLanguage != null && LanguageConstants.isLanguageInsideSpecialBehaviourArray(mLanguage.code)) {
            if (newState.isOff())
                newState = ShiftState.OFF;
            else
                newState = ShiftState.ON;
        }
        if (mKeyboardSwitcher.isAlphabetMode()) {
            mKeyboardSwitcher.setShiftState(
                    forceState ? newState : getShiftState().next(true, allowShiftOn()));
        } else {
            mKeyboardModeChangedToSymbolsTier2 = true;
            mKeyboardSwitcher.toggleShift();
        }
    }

    /**
     * A caps-lock field disallows the plain ON step.
     */
    private boolean allowShiftOn() {
        return mFieldBaseShiftState != TextInputAPI.ShiftState.CAPS_LOCK;
    }

    /**
     * Commits composing text, hides the window, closes keyboard popups and ends the entry session.
     */
    private void handleClose() {
        commitTyped(getCurrentInputConnection(), true);
        requestHideSelf(0);
        LatinKeyboardView inputView = getKeyboardView();
        if (mKeyboardSwitcher != null && inputView != null)
            inputView.closing();
        TextEntryState.endSession();
    }

    private boolean isPredictionOn() {
        return mPredictionOnForMode && isPredictionWanted();
    }

    private boolean isPredictionWanted() {
        return KiboSharedPreferences.getPrefs().getBoolean("show_suggestions", KiboTrayConstants.DEFAULT_SHOW_SUGGESTIONS);
    }



    /**
     * A picked suggestion is sent as WORD_SELECTION; null or empty picks are ignored.
     */
    @Override
    public void pickSuggestionManually(CharSequence suggestion) {
        if (suggestion != null && suggestion.length() > 0) {
            toNextKeyboardState(UserAction.WORD_SELECTION, suggestion.toString());
        }
    }

    protected String getWordSeparators() {
        return mWordSeparators;
    }

    /**
     * The code is cast to a char and looked up in the separator string.
     */
    boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        return separators.contains(String.valueOf((char) code));
    }

    public void sendSpace() {
        toNextKeyboardState(UserAction.KEY_PRESS, " ");
    }

    public void sendEnter() {
        toNextKeyboardState(UserAction.KEY_PRESS, "\n");
    }

    /**
     * Number, date and phone fields never want the strip. Text fields want it unless inputType is
     * exactly TYPE_CLASS_TEXT | NO_SUGGESTIONS, and any other class wants it.
     */
    private boolean shouldShowCandidateViewForInputType() {
        final boolean shouldShowCandidateView;
        switch (mEditorInputType & EditorInfo.TYPE_MASK_CLASS) {
            case EditorInfo.TYPE_CLASS_NUMBER:
            case EditorInfo.TYPE_CLASS_DATETIME:
            case EditorInfo.TYPE_CLASS_PHONE:
                shouldShowCandidateView = false;
                break;
            case EditorInfo.TYPE_CLASS_TEXT:
                shouldShowCandidateView = (mEditorInputType - 1 != InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            default:
                shouldShowCandidateView = true;
                break;
        }

        return shouldShowCandidateView;
    }


    public LanguageIndicator getLanguageIndicatorManager() {
        return mLanguageIndicatorManager;
    }

    /**
     * Switches to the reset, next or previous language while keeping the current keyboard mode and
     * IME options; number keyboards ignore it. Composing is cleared, the language is persisted and
     * loaded into the text API, and the indicator and keyboards are rebuilt. Shift, text API flags
     * and a fresh MOVEMENT state follow.
     */
    public void toggleLanguage(boolean reset, boolean next) {
        if (KeyboardSwitcher.isModeOfNumberKeyboards(mKeyboardSwitcher.getKeyboardMode())) {
            return;
        }
        resetComposition();

        if (reset) {
            mLanguageSwitcher.reset();
        } else if (next) {
            mLanguageSwitcher.next();
        } else {
            mLanguageSwitcher.prev();
        }
        int currentKeyboardMode = mKeyboardSwitcher.getKeyboardMode();
        final int currentImeOptions = mKeyboardSwitcher.getImeOptions();
        String currentLang = mLanguageSwitcher.getInputLanguage();
        // The display language comes from the lower-cased code.
        Language currentLanguageToDisplay = Language.fromString(currentLang.toLowerCase());

        mLanguageSwitcher.persist();
        initSuggest(currentLang);
        showCandidateViewIfSupportedLanguage();

        Locale localeForDisplay = new Locale(currentLanguageToDisplay.code);

        mLanguageIndicatorManager.changeLanguage(LanguageConstants.getLocaleNameForLangWithFiveCode(localeForDisplay));
        reloadKeyboards();
        // The mode and options captured before the reload are restored after it.
        mKeyboardSwitcher.setKeyboardMode(currentKeyboardMode, currentImeOptions, mEnableVoiceButton && mEnableVoice );
        showCandidateViewIfSupportedLanguage();

        mAutoCapActive = KiboSharedPreferences.getPrefs().getBoolean("check_box_key_behavior_auto_cap", KiboTrayConstants.DEFAULT_AUTO_CAP) && mLanguageSwitcher.allowAutoCap();
        updateShiftKeyState(getCurrentInputEditorInfo());

        // The strip is hidden here; the MOVEMENT request below decides again through
        // handleKeyboardStateTransition.
        setCandidatesViewShown(false);
        initTextInputAPIFlags();
        Log.d("toNextkeyboardState", "****** toggleLanguage MOVEMENT");
        toNextKeyboardState(UserAction.MOVEMENT, "");
    }


    /**
     * Shows the candidate page only when the language is in memory with predictions, has a model
     * that is not skate-only, suggestions are on and the field allows them; otherwise it shows the
     * brand page.
     */
    private void showCandidateViewIfSupportedLanguage() {
        if (mCandidateViewNew != null) {
            TextInputAPI textInputAPI = KiboTextInputAPI.getInstance();
            boolean isEnabled = textInputAPI.getLanguageStatusfromActiveLanguagesVector(textInputAPI.getCurrentLanguage()).equals(TextInputAPI.LanguageStatus.IN_MEMORY);
            boolean hasDictionary = textInputAPI.makeSureModelIsLoadedAndHasPredictions(textInputAPI.getCurrentLanguage());
            boolean isTypeWantTheCandidateView = shouldShowCandidateViewForInputType();
            if (isEnabled && mSupportedLanguagesWithPrediction && !mSupportSkateOnly && KiboSharedPreferences.getPrefs().getBoolean("show_suggestions", KiboTrayConstants.DEFAULT_SHOW_SUGGESTIONS) && isTypeWantTheCandidateView && hasDictionary) {
                scrollCandidateView();
            } else {
                scrollBrandView();
            }
        }
    }

    /**
     * Same six conditions as showCandidateViewIfSupportedLanguage, returned instead of applied.
     */
    private boolean isSupportedLanguages() {
        TextInputAPI textInputAPI = KiboTextInputAPI.getInstance();
        boolean isEnabled = textInputAPI.getLanguageStatusfromActiveLanguagesVector(textInputAPI.getCurrentLanguage()).equals(TextInputAPI.LanguageStatus.IN_MEMORY);
        boolean hasDictionary = textInputAPI.makeSureModelIsLoadedAndHasPredictions(textInputAPI.getCurrentLanguage());
        boolean isTypeWantTheCandidateView = shouldShowCandidateViewForInputType();

        return isEnabled && mSupportedLanguagesWithPrediction && !mSupportSkateOnly && KiboSharedPreferences.getPrefs().getBoolean("show_suggestions", KiboTrayConstants.DEFAULT_SHOW_SUGGESTIONS) && isTypeWantTheCandidateView && hasDictionary;
    }


    /**
     * Posted through mHandler, so doShowCandidateView runs on the handler's thread.
     */
    public void postCandidateView(Language aLanguage) {
        mHandler.obtainMessage(MSG_SHOW_CANDIDATE_VIEW, aLanguage).sendToTarget();

    }

    void doShowCandidateView(Language aLanguage) {
        if (mCandidateViewNew != null) {
            final TextInputAPI tia = KiboTextInputAPI.getInstance();
            // Compares by reference: the candidate page appears only if the language is the exact
            // object the API holds as current.
            if (aLanguage == tia.getCurrentLanguage()) {
                scrollCandidateView();
            }
        }
    }

    /**
     * Returns false for null, empty or none. close hides the keyboard, extension toggles GLOBALS
     * and rebuilds the keyboards, and any other value is consumed with no action.
     */
    private boolean doSwipeAction(String aKeyCode) {
        if (aKeyCode == null || aKeyCode.equals("") || aKeyCode.equals("none"))
            return false;

        if (aKeyCode.equals("close")) {
            handleClose();
        } else if (aKeyCode.equals("extension")) {
            GLOBALS.setUseExtension(!GLOBALS.getUseExtension());
            reloadKeyboards();
        }

        return true;
    }

    /**
     * Sends the swipe coordinates and the text before the cursor (null without a connection) to
     * the text API, saying whether the screen is landscape, then applies the result like a typed
     * key with no action or input.
     */
    @Override
    public void swipeCompletionProcessFromRawData(CoordPair[] aCoordPairs) {
        final InputConnection ic = getCurrentInputConnection();

        CharSequence beforeText = null;

        if (ic != null) {
            beforeText = ic.getTextBeforeCursor(CHARS_COUNT_TO_PASS_TO_TEXT_INPUT_API, 0);

        }

        String textStr = null;

        if (beforeText != null) {
            textStr = beforeText.toString();
        }

        Completions completions = KiboTextInputAPI.getInstance().getNextKeyboardStateBySwipe(textStr, aCoordPairs, !isPortrait());
        mCandidateViewNew.setMagicWord(completions.getMagicWord());

        handleKeyboardStateTransition(ic, null, null, completions);
        scrollCandidateView();
        completions.recycle();
    }

    private void scrollCandidateView() {
        // Position 1 is the candidate page and 0 the brand page; each call scrolls only when the
        // view is not already there.
        if (mCustomScrollView != null && mCustomScrollView.mCurrentPosition != 1) {
            mCustomScrollView.showCandidateView();
        }
    }

    private void scrollBrandView() {
        if (mCustomScrollView != null && mCustomScrollView.mCurrentPosition != 0) {
            mCustomScrollView.showBrandView();
        }
    }

    /**
     * Gives click and vibration feedback on press. With distinct multitouch, shift and symbols act
     * on press, and any other key marks the held modifiers as chording.
     */
    @Override
    public void onPress(int primaryCode) {
        if (mKeyboardSwitcher.isVibrateAndSoundFeedbackRequired()) {
            vibrate();
            playKeyClick(primaryCode);
        }
        final boolean distinctMultiTouch = mKeyboardSwitcher.hasDistinctMultitouch();
        if (distinctMultiTouch && primaryCode == LatinKeyboard.KEYCODE_SHIFT) {
            mShiftKeyState.onPress();
            startMultitouchShift();
        } else if (distinctMultiTouch && primaryCode == LatinKeyboardView.KEYCODE_SYMBOLS) {
            changeKeyboardMode();
            mSymbolKeyState.onPress();
        } else {
            mShiftKeyState.onOtherKeyPressed();
            mSymbolKeyState.onOtherKeyPressed();
        }
    }

    /**
     * Tells the keyboard a key was released. It then finishes a multitouch shift (reset after a
     * chord, one step otherwise), or switches back from symbols after a chorded symbols press.
     */
    @Override
    public void onRelease(int primaryCode) {
        LatinKeyboardView inputView = getKeyboardView();
        if (inputView != null && inputView.getKeyboard() != null)
            inputView.getKeyboard().keyReleased();

        final boolean distinctMultiTouch = mKeyboardSwitcher.hasDistinctMultitouch();
        if (distinctMultiTouch && primaryCode == LatinKeyboard.KEYCODE_SHIFT) {
            if (mShiftKeyState.isChording()) {
                resetMultitouchShift();
            } else {
                commitMultitouchShift();
            }
            mShiftKeyState.onRelease();
        } else if (distinctMultiTouch && primaryCode == LatinKeyboardView.KEYCODE_SYMBOLS) {
            if (mKeyboardSwitcher.isInChordingAutoModeSwitchState()) {
                changeKeyboardMode();
            }
            mSymbolKeyState.onRelease();
        }
    }

    public void onCandidateViewThemeChanged() {
        if (mCandidateViewNew != null)
            setCandidatesViewShown(!ThemesSwitcher.getActiveThemeId().equals("kibo"));
    }

    void updateRingerMode() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioManager != null) {
            // Silent mode covers every ringer mode other than normal, both vibrate and silent.
            mSilentMode = (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
        }
    }

    /**
     * Click method 0 returns FX_VOLUME. Method 1 uses the volume preference, method 2 scales it by
     * the music stream ratio, and method 3 divides by that ratio, capped at 1, returning 0 when
     * the stream is muted. The result is converted to a linear gain over a 72 dB range.
     */
    private float getKeyClickVolume() {
        if (mAudioManager == null)
            return 0.f;
        int clickMethod = KiboSharedPreferences.getStringAsInt("pref_click_method", KiboTrayConstants.DEFAULT_CLICK_METHOD);
        if (clickMethod == 0) {
            return FX_VOLUME;
        }

        float volume = KiboSharedPreferences.getPrefs().getFloat("pref_key_behavior_sound_volume", 0.1f);

        if (clickMethod > 1) {
            int maxStreamVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float ratio = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxStreamVolume;

            // Preference 0.5 with music at 5 of 15 gives 0.5 / 3 = 0.167 for method 2, about -60
            // dB or a gain of 0.001. Method 3 gives min(1.5, 1) = 1, which is 0 dB and full gain.
            if (clickMethod == 2) {
                volume *= ratio;
            } else if (clickMethod == 3) {
                if (ratio == 0.f)
                    return 0.f;
                else
                    volume = Math.min(volume / ratio, 1.f);
            }
        }
        float volumeDB = -FX_VOLUME_RANGE_DB * (1.f - volume);
        return (float) Math.pow(10.0, volumeDB / 20);
    }

    public void playKeyClick(int primaryCode) {
        // if mAudioManager is null, we don't have the ringer state yet
        // mAudioManager will be set by updateRingerMode
        if (mAudioManager == null && mKeyboardSwitcher.getInputView() != null) {
            updateRingerMode();
        }
        if (KiboSharedPreferences.getPrefs().getFloat("pref_key_behavior_sound_volume", 0.1f) > 0.f && !mSilentMode) {
            // Delete, Enter and space have their own sounds; other codes use the standard key
            // press sound.
            int sound = AudioManager.FX_KEYPRESS_STANDARD;
            switch (primaryCode) {
                case LatinKeyboard.KEYCODE_DELETE:
                    sound = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case ASCII_ENTER:
                    sound = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                case ASCII_SPACE:
                    sound = AudioManager.FX_KEYPRESS_SPACEBAR;
                    break;

            }

            mAudioManager.playSoundEffect(sound, getKeyClickVolume());
        }
    }

    public void vibrate() {
        vibrate(KiboTrayPreferenceManager.getVibrationDuration());
    }

    void vibrate(int len) {
        // A duration of -1 uses the view's keyboard-tap haptic feedback, ignoring the global
        // haptic setting; any other length asks SystemUtils for a timed vibration.
        if (len == FX_VOLUME) {
            LatinKeyboardView inputView = getKeyboardView();
            if (inputView != null) {
                try {
                    inputView.performHapticFeedback(
                            HapticFeedbackConstants.KEYBOARD_TAP,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                } catch (RuntimeException e) {
                    CrashReporter.report(e);
                }
            }
        } else {
            SystemUtils.vibrate(getApplicationContext(), len);
        }
    }

    /**
     * Setup-wizard private options start or close a tutorial; any other value is ignored.
     */
    private void checkTutorial(String aPrivateImeOptions) {
        if (aPrivateImeOptions == null) return;
        if (aPrivateImeOptions.equals("com.android.setupwizard:ShowTutorial")) {
            if (mTutorial == null) startTutorial();
        } else if (aPrivateImeOptions.equals("com.android.setupwizard:HideTutorial")) {
            if (mTutorial != null) {
                if (mTutorial.close()) {
                    mTutorial = null;
                }
            }
        }
    }

    private void startTutorial() {
        // Waits 500 ms, after which MSG_START_TUTORIAL keeps retrying until the keyboard is shown.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_START_TUTORIAL), 500);
    }

    void tutorialDone() {
        mTutorial = null;
    }

    boolean getPopupOn() {
        return KiboSharedPreferences.getPrefs()
                .getBoolean("pref_check_box_key_behavior_popup_preview",
                        KiboTrayConstants.DEFAULT_POPUP_PREVIEW);
    }

    protected void launchSettings() {
        Intent intent = new Intent(this, MainActivity.class);
        // A service context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    protected void launchLanguages() {
        // The keyboard is closed before the languages screen opens.
        handleClose();
        MainActivity.startLanguages(this);
    }

    /**
     * Reloads the sound, voice, locale and auto-cap preferences for the new field.
     */
    private void loadSettings() {
        float val = KiboSharedPreferences.getPrefs().getFloat("pref_key_behavior_sound_volume", 0.1f);

        if (val > 0.f)
            mSilentMode = false;

        String recognitionMode = KiboSharedPreferences.getPrefs().getString("voice_mode", KiboTrayConstants.DEFAULT_VOICE_MODE);
        boolean enableVoice = !recognitionMode.equals(getString(R.string.voice_mode_off))
                && mEnableVoiceButton;
        boolean voiceOnPrimary = recognitionMode.equals(
                getString(R.string.voice_mode_main));

        // The keyboard's voice mode is changed only when either value differs from the stored one.
        if (mKeyboardSwitcher != null && (enableVoice != mEnableVoice
                || voiceOnPrimary != mVoiceOnPrimary)) {
            mKeyboardSwitcher.setVoiceMode(enableVoice, voiceOnPrimary);
        }
        mEnableVoice = enableVoice;
        mVoiceOnPrimary = voiceOnPrimary;

        // A changed locale list reloads the language into the text API.
        if (mLanguageSwitcher.loadLocales()) {
            initSuggest(mLanguageSwitcher.getInputLanguage());
        }


        mAutoCapActive = KiboSharedPreferences.getPrefs().getBoolean("check_box_key_behavior_auto_cap", KiboTrayConstants.DEFAULT_AUTO_CAP) && mLanguageSwitcher.allowAutoCap();
    }


    /**
     * Reads the preference on each call and checks whether the char is one of its characters.
     */
    private boolean isSuggestedPunctuation(int aKeyCode) {
        final String SUGGESTED_PUNCTUATION = KiboSharedPreferences.getPrefs().getString("pref_suggested_punctuation", KiboTrayConstants.DEFAULT_SUGGESTED_PUNCTUATION);
        return SUGGESTED_PUNCTUATION.contains(String.valueOf((char) aKeyCode));
    }

    /**
     * Toggles between letters and symbols, saving shift when leaving letters and restoring it on
     * return, then recomputes automatic shift.
     */
    public void changeKeyboardMode() {
        if (mKeyboardSwitcher.isAlphabetMode()) {
            mkeyboardModeJustChangedToSymbols = true;
            mSavedShiftState = getShiftState();
        } else {
            mKeyboardModeChangedToSymbolsTier2 = false;
        }

        mKeyboardSwitcher.toggleSymbols();
        if (mKeyboardSwitcher.isAlphabetMode() && mSavedShiftState != null) {
            mKeyboardSwitcher.setShiftState(mSavedShiftState);
        }

        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter fout, String[] args) {
        super.dump(fd, fout, args);

        // Writes the keyboard mode, composing text, prediction flags and a few preferences to the
        // dump output.
        final Printer p = new PrintWriterPrinter(fout);
        p.println("LatinIME state :");
        p.println("  Keyboard mode = " + mKeyboardSwitcher.getKeyboardMode());
        p.println("  mComposing=" + mComposing.toString());
        p.println("  mPredictionOnForMode=" + mPredictionOnForMode);
        p.println("  mPredicting=" + mPredicting);
        p.println("  mCompletionOn=" + mCompletionOn);
        p.println("  TextEntryState.state=" + TextEntryState.getState());
        p.println("  mSoundOn=" + KiboSharedPreferences.getPrefs().getBoolean("sound_on", false));
        p.println("  mVibrateOn=" + KiboSharedPreferences.getPrefs().getBoolean("vibrate_on", false));
        p.println("  mPopupOn=" + KiboSharedPreferences.getPrefs().getBoolean("pref_check_box_key_behavior_popup_preview", KiboTrayConstants.DEFAULT_POPUP_PREVIEW));
    }


    /**
     * Derives the field's capitalisation for the text API. Precedence is caps characters, then
     * words or person name, then sentences.
     */
    private void configureTextInputAPIByCurrentInputType(EditorInfo attr) {
        if (attr == null)
            return;
        int variation = attr.inputType & InputType.TYPE_MASK_VARIATION;
        // Subtracting 1 removes TYPE_CLASS_TEXT from a text field's value: 0x4001 (text with
        // CAP_SENTENCES) gives 0x4000 and REGULAR.
        final int keyFlag = attr.inputType - 1;

        if (attr.inputType == InputType.TYPE_NULL) {
            mFieldBaseShiftState = TextInputAPI.ShiftState.NONE;
        } else if ((keyFlag & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0) {
            mFieldBaseShiftState = TextInputAPI.ShiftState.CAPS_LOCK;
        } else if ((keyFlag & InputType.TYPE_TEXT_FLAG_CAP_WORDS) != 0 || variation == InputType.TYPE_TEXT_VARIATION_PERSON_NAME) {
            mFieldBaseShiftState = TextInputAPI.ShiftState.WORDS;
        } else if ((keyFlag & InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) != 0) {
            mFieldBaseShiftState = TextInputAPI.ShiftState.REGULAR;
        } else {
            mFieldBaseShiftState = TextInputAPI.ShiftState.NONE;
        }

        KiboTextInputAPI.getInstance().setOptionsFieldShiftState(mFieldBaseShiftState);
    }

    /**
     * Ends composing by setting an empty span at the cursor, without changing text, and forgets
     * the clicked word; without a connection nothing happens.
     */
    public void resetComposition() {
        final InputConnection ic = getCurrentInputConnection();

        if (ic == null) return;
        final int cursorPosition = EditingUtil.getCursorPosition(ic);

        mCurrentWord = null;
        if (cursorPosition != -1) {
            mIsUserInputed = true;
            ic.setComposingRegion(cursorPosition, cursorPosition);
        }
        mComposing.setLength(0);
    }


    /**
     * Copies a word into mComposing; a null word or null text leaves mComposing empty.
     */
    public void updateMComposingObject(EditingUtil.SelectedWord aW) {
        if (aW == null) {
            aW = new EditingUtil.SelectedWord();
        }
        if (aW.word == null) {
            aW.word = "";
        }

        if (mComposing != null) {
            mComposing.setLength(0);
            mComposing.append(aW.word);
        }
    }

    /**
     * True when the one character before the cursor is neither a word separator nor suggested
     * punctuation; empty text or no connection gives false.
     */
    private boolean isWordBeforeCursor() {
        final InputConnection ic = getCurrentInputConnection();
        if (ic == null) return false;
        final CharSequence lastEnteredChar = ic.getTextBeforeCursor(1, 0);
        return !TextUtils.isEmpty(lastEnteredChar)
                && !isWordSeparator(lastEnteredChar.charAt(0))
                && !isSuggestedPunctuation(lastEnteredChar.charAt(0));
    }

    private boolean isWordAfterCursor() {
        final InputConnection ic = getCurrentInputConnection();
        if (ic == null) return false;
        final CharSequence nextEnteredChar = ic.getTextAfterCursor(1, 0);
        return !TextUtils.isEmpty(nextEnteredChar)
                && !isWordSeparator(nextEnteredChar.charAt(0))
                && !isSuggestedPunctuation(nextEnteredChar.charAt(0));
    }

    /**
     * A word on either side of the cursor counts.
     */
    private boolean isCursorTouchingWord() {
        if (isWordBeforeCursor() || isWordAfterCursor()) {
            return true;
        }

        return false;
    }

    /**
     * Marks the word before the cursor as composing, cut at the cursor, and keeps the cursor at
     * the span end. Number keyboards and raw event mode are skipped.
     */
    private void underlineWordBeforeCursor(InputConnection aInputConnection, int aCursorPosition) {
        // Only underline words in alphabet mode
        if (KeyboardSwitcher.isModeOfNumberKeyboards(mKeyboardSwitcher.getKeyboardMode()) || mKeyboardSwitcher.isRawEventMode())
            return;

        EditingUtil.SelectedWord w = EditingUtil.getWordAtCursorOrSelection(aInputConnection, aCursorPosition, aCursorPosition, getWordSeparators());
        if (w != null) {
            w.end = aCursorPosition;
            w.word = w.word.subSequence(0, w.end - w.start);
            aInputConnection.setComposingRegion(w.start, w.end);
            aInputConnection.setSelection(w.end, w.end);
            updateMComposingObject(w);
        }
    }

    /**
     * Outside web mode the clicked word becomes the composing span; in web mode composing is
     * finished instead.
     */
    private void underlineCurrentWordAfterViewClick(InputConnection aInputConnection, EditingUtil.SelectedWord aW) {
        if (KeyboardSwitcher.isModeOfNumberKeyboards(mKeyboardSwitcher.getKeyboardMode()) || mKeyboardSwitcher.isRawEventMode() || aW == null)
            return;

        if (!isWebViewMode()) {
            updateMComposingObject(aW);
            aInputConnection.setComposingRegion(aW.start, aW.end);
            aInputConnection.setSelection(aW.end, aW.end);
        } else {
            aInputConnection.finishComposingText();
            mComposing.setLength(0);
        }
    }

    /**
     * Found inside the switcher's current input view, so it is null until an input view exists.
     */
    public LatinKeyboardView getKeyboardView() {
        View inputView = mKeyboardSwitcher.getInputView();

        if (inputView != null) return (LatinKeyboardView) inputView.findViewById(R.id.LatinKeyboardViewGeneral);
        return null;
    }

    /**
     * Installs a new input view and looks up the backing, candidate, brand, scroll and language
     * indicator views in it. The container manager is taken from the keyboard view only when that
     * view is present.
     */
    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        mInputView = (InputView) view;
        mExtractArea = getWindow().getWindow().getDecorView().findViewById(android.R.id.extractArea);
        mBackingView = (InfoPlacerView) view.findViewById(R.id.backing);
        // Alpha 0 makes the backing view transparent.
        mBackingView.setBackgroundColor(Color.argb(0, 200, 0, 0));
        final LatinKeyboardView inputView = getKeyboardView();

        if (inputView != null) {
            mContainerKeyboardManager = inputView.getContainerKeyboardManager();
            mContainerKeyboardManager.setInfoPlacerViewBack(mBackingView);
        }

        mCandidateViewContainer = (LinearLayout) view.findViewById(R.id.loll_candidates);

        mCandidateViewNew = (ViewCandidatesNew) mCandidateViewContainer.findViewById(R.id.candidates);
        mCandidateViewNew.setIme(this);
        mCandidateViewNew.setContainerKeyboardManager(mContainerKeyboardManager);
        mBrandViewNew = (KeyboardViewBrand) mCandidateViewContainer.findViewById(R.id.lorelBrandMainInclude);
        mCustomScrollView = (CustomScrollView) mCandidateViewContainer.findViewById(R.id.customScrollView);
        mLanguageIndicatorView = (LinearLayout) mCandidateViewContainer.findViewById(R.id.ll_language_indicator_view);
        // The indicator starts invisible.
        mLanguageIndicatorView.setAlpha(0);
        mLanguageIndicatorManager = new LanguageIndicator(mLanguageIndicatorView);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The candidate and brand strips share one width, equal to the screen width.
        int width = displayMetrics.widthPixels;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        mCandidateViewNew.setLayoutParams(layoutParams);
        mBrandViewNew.setLayoutParams(layoutParams);
        mBrandViewNew.setVisibility(View.VISIBLE);
        mBrandViewNew.applyTheme();
        mCandidateViewNew.setService(this);
        applyThemeCandidate();
    }

    /**
     * Returns the difference between the real and usable display heights. On API 17 and up, real
     * 1920 and usable 1794 give 126, and a difference of 0 or less gives 0.
     */
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;

        // only applicable to android 4.2 and up
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
            usableHeight = metrics.heightPixels;
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;

            int dpDelta = realHeight - usableHeight;
            if (dpDelta > 0) {
                return dpDelta;
            }
            return 0;

        } else if (Build.VERSION.SDK_INT >= 14) {
            // only applicable to android 4.0 and up
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            usableHeight = displayMetrics.heightPixels;
            try {
                // Below API 17 the raw height is read by reflection; if that fails, the usable
                // height is returned.
                Method getRawHeightMethod = Display.class.getMethod("getRawHeight");
                int realHeight = (Integer) getRawHeightMethod.invoke(display);
                return metrics.heightPixels - realHeight;
            } catch (Exception ex) {
                return usableHeight;
            }
        }
        return usableHeight;

    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        // When the window hides, magic-word loading stops and the suggestion strip's menu closes.
        if (mCandidateViewNew != null)
            mCandidateViewNew.setMagicWordLoading(false);
        if (mInputView != null)
            mInputView.getSuggestionStripView().hideMenu();
    }

    public boolean isEmojiScreenOpen() {
        return mIsEmojiScreenIsOpen;
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // The emoji panel's backspace deletes through the normal pipeline and plays the delete
        // sound.
        sendBackspace();
        setSoundKeyBar(AudioManager.FX_KEYPRESS_DELETE);
    }

    @Override
    public void onEmojiconPlusClicked(View v) {
        Toast.makeText(this, "Unsupported", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAbcKeyClicked(View aV) {
        // Re-applying the current mode brings back the letter keyboard before the emoji panel is
        // removed.
        mKeyboardSwitcher.setKeyboardMode(mKeyboardSwitcher.getKeyboardMode(), mKeyboardSwitcher.getImeOptions(), mKeyboardSwitcher.isHasVoice());
        removeEmojiView();
        setSoundKeyBar(AudioManager.FX_KEYPRESS_STANDARD);

    }

    /**
     * Feedback goes through getInstance rather than through this.
     */
    public void setSoundKeyBar(int aFxKeypressStandard) {
        if (mKeyboardSwitcher.isVibrateAndSoundFeedbackRequired()) {
            LatinIME latinIME = getInstance();
            if (latinIME != null) {
                latinIME.vibrate();
                latinIME.playKeyClick(aFxKeypressStandard);
            }
        }
    }

    /**
     * Checks the field's package. It returns false for no editor or no name, and from API 23 any
     * non-null name passes. Below that, the name must be among the packages of the input binding's
     * uid.
     */
    private boolean validatePackageName(EditorInfo editorInfo) {
        //validate exists
        if (editorInfo == null)
            return false;
        //validate packageName exists
        final String packageName = editorInfo.packageName;
        if (packageName == null)
            return false;

        //from API 23 on the package name is not checked against the input binding
        if (Build.VERSION.SDK_INT >= 23)
            return true;

        //validate input binding exists
        final InputBinding inputBinding = getCurrentInputBinding();
        if (inputBinding == null)
            return false;

        //validate packageName's id matches input binding's uiId
        final int uiUid = inputBinding.getUid();
        final PackageManager packageManager = getPackageManager();
        final String[] packages = packageManager.getPackagesForUid(uiUid);
        for (String pack : packages) {
            if (packageName.equals(pack))
                return true;
        }

        return false;
    }

    /**
     * @return An array of string with mime-types, or null if not valid for current field
     */
    public String[] getSupportedContentMimeTypes() {
        EditorInfo editorInfo = getCurrentInputEditorInfo();
        //validate packageName's id matches input binding's uiId
        if (editorInfo != null && validatePackageName(editorInfo)) {
            // EditorInfoCompat reads the mime types the field accepts for rich content.
            return EditorInfoCompat.getContentMimeTypes(editorInfo);
        }
        return null;
    }

    public boolean isCommitContentSupported(String mimeType) {
        String[] mimes = getSupportedContentMimeTypes();
        boolean supported = false;
        if (mimes != null)
            for (String mime : mimes) {
                if (ClipDescription.compareMimeTypes(mimeType, mime)) {
                    supported = true;
                    break;
                }
            }
        return supported;
    }


    /**
     * Commits a content URI as rich content when the package check passes. On API 25 and up the
     * read grant goes with the commit flag; below that, read permission is granted to the package
     * directly and any failure is ignored.
     */
    public boolean doCommitContent(String description,
                                   String mimeType,
                                   Uri contentUri) {
        final EditorInfo editorInfo = getCurrentInputEditorInfo();
        if (!validatePackageName(editorInfo))
            return false;

        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        } else {
            try {
                grantUriPermission(editorInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
            }
        }


        final InputContentInfoCompat inputContentInfoCompat =
                new InputContentInfoCompat(
                        contentUri,
                        new ClipDescription("", new String[]{mimeType}),
                        null /* linkUri */);
        return InputConnectionCompat.commitContent(
                getCurrentInputConnection(), getCurrentInputEditorInfo(), inputContentInfoCompat, flags,
                null /* opts */);

    }


    /**
     * Saves whatever editor and connection are current as the main pair, then starts input on the
     * temporary one so getCurrentInputConnection returns it.
     */
    public void setTemporaryInputConnection(final InputConnection temporaryInputConnection, final EditorInfo temporaryEditorInfo) {
        mainEditorInfo = getCurrentInputEditorInfo();
        mainInputConnection = getCurrentInputConnection();

        if (inputMethodImpl != null) {
            inputMethodImpl.startInput(temporaryInputConnection, temporaryEditorInfo);
        }
    }

    public void unsetTemporaryInputConnection() {
        // With no main pair saved there is nothing to restore.
        if (mainInputConnection == null)
            return; //Input connection isn't set

        // The temporary pair is remembered so setLastTemporaryInputConnection can go back to it.
        lastTempInputConnection = getCurrentInputConnection();
        lastTempEditorInfo = getCurrentInputEditorInfo();

        if (inputMethodImpl != null) {
            inputMethodImpl.startInput(mainInputConnection, mainEditorInfo);
        }
    }

    /**
     * Re-enters the last temporary connection, only if unsetTemporaryInputConnection stored one.
     */
    public void setLastTemporaryInputConnection() {
        if (lastTempEditorInfo != null && lastTempInputConnection != null)
            setTemporaryInputConnection(lastTempInputConnection, lastTempEditorInfo);
    }

    private void initAds(String hostingPackageName) {
        // In a messenger that the config and the remote flag enable, an ad is cached for a later
        // start of the input view (showAd).
        if (messengerAdHelper.isMessengerApp(hostingPackageName) && messengerAdHelper.isEnable(messengerAdConfig))
            AdMobManager.getInstance().loadAdIntoCache(AdMobManager.KEY_MESSENGER,
                    messengerAdConfig.getAd().isApp(), messengerAdConfig.getAd().isContent(), messengerAdConfig.getAd().getUnitId());
    }

    /**
     * On its broadcast, requests a MOVEMENT state while the input view runs, refreshing composing
     * and suggestions.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mIsInputViewRunning) {
                toNextKeyboardState(UserAction.MOVEMENT, "");
            }
        }
    }

    /**
     * Keeps the first window token in mToken.
     */
    private class MyInputMethodImpl extends InputMethodService.InputMethodImpl {

        private MyInputMethodImpl() {
            super();
        }

        @Override
        public void attachToken(IBinder token) {
            super.attachToken(token);
            if (mToken == null)
                mToken = token;
        }
    }

}
