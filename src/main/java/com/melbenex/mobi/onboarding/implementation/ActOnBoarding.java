/*
 * Runs a scripted onboarding chat that walks the user through enabling the keyboard, making it the
 * default and trying its features. onCreate picks a script name from the launching intent, or from
 * whether the keyboard is enabled yet, and run() loads that asset into a Script built from four
 * inner callback objects. BaseInteractor adds messages, buttons and delays to the chat adapter; Do
 * performs named UI actions; StateChecker reports whether a named condition now holds; Funcs
 * returns strings where "1" means true and "" means false. Each callback hands control back by
 * calling onStatementResult on the IStatementReady it was given, either at once or after the user
 * or an animation finishes. The fields mState, mKeyboardWasOpen and inputFieldIsOpen carry state
 * between lifecycle callbacks and these script actions.
 */
package com.melbenex.mobi.onboarding.implementation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.ContainerKeyboardManager;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.activities.KiboBaseActivity;
import com.melbenex.mobi.classes.magicwords.DefaultMagicWords;
import com.melbenex.mobi.classes.magicwords.MagicWordDictionary;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.onboarding.IBaseInteractor;
import com.melbenex.mobi.onboarding.IDo;
import com.melbenex.mobi.onboarding.IFuncs;
import com.melbenex.mobi.onboarding.IStateChecker;
import com.melbenex.mobi.onboarding.IStatementReady;
import com.melbenex.mobi.onboarding.Parameter;
import com.melbenex.mobi.onboarding.Parameters;
import com.melbenex.mobi.onboarding.Script;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.services.KeyboardActivatorService;
import com.melbenex.mobi.utils.DefaultInputMethodInterface;
import com.melbenex.mobi.utils.DrawableUtils;
import com.melbenex.mobi.utils.InputMethodInterface;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.views.AnimatedView;
import com.melbenex.mobi.views.drawables.MatchAnimatedView;
import com.melbenex.mobi.views.drawables.PlayerTableAnimatedView;
import com.melbenex.mobi.views.drawables.TableAnimatedView;
import com.welrelor.analytics.Analytics;
import com.welrelor.brands.BrandManager;
import com.welrelor.containers.ContainerManager;
import com.welrelor.core.R;
import com.welrelor.core.databinding.LoActOnboardingBinding;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;
import com.melrizo.textinput.Language;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

/** This is the main onboarding activity that runs onboarding script **/
public class ActOnBoarding extends KiboBaseActivity implements InputMethodInterface, DefaultInputMethodInterface {

    private static final String LOG_TAG = "ActOnBoarding";

    // to determine if keyboard input picked
    private static final int NONE = 0;
    /**
     * mState is set to PICKING while the system input method picker is expected to be on screen,
     * so StateChecker does not open a second picker over the first.
     */
    private static final int PICKING = 1;
    int mState;

    private ImageView mExitButton;

    /**
     * Key of an optional Intent extra; when present, that Intent is started as the activity
     * finishes, whatever the result flag.
     */
    public static final String ON_BOARDING_SCRIPT_NEXT_ACTIVITY = "be8e33fd";
    /**
     * Script names; each is turned into an asset file name by appending ".txt" in run().
     */
    public static final String ON_BOARDING_SCRIPT_NAME_FULL_FROM_DEFAULT_KEYBOARD = "install_keyboard_full_from_set_default_on_boarding";
    public static final String ON_BOARDING_SCRIPT_NAME_FULL_FROM_ENABLE_KEYBOARD = "install_keyboard_full_from_enable_keyboard_on_boarding";
    public static final String ON_BOARDING_SCRIPT_NAME_FULL_FROM_ENABLE_KEYBOARD_WITHOUT_INTERNET = "install_keyboard_full_from_enable_without_internet";
    public static final String ON_BOARDING_SCRIPT_TUTORIAL_SETTINGS = "magic_words_tutorial_for_settings";
    /**
     * Intent extra holding the script name to run; a missing or empty value makes onCreate choose
     * a default script.
     */
    public static final String ON_BOARDING_SCRIPT_OPEN_FROM_KEY = "OPEN_FROM";

    // used to determine whether to show the input field view on resume
    private boolean inputFieldIsOpen;

    OnBoardingAdapter mAdapter;
    RecyclerView mChat;
    LinearLayout editMagicWordLayout;
    AnimatedHintEditText mEditMagicWord;
    private String mStartOnBoardingFrom;
    private View mainLayout;
    private boolean mKeyboardWasOpen = false;

    /**
     * Item count the chat was last scrolled to, so the layout listener scrolls once per growth of
     * the list rather than on every layout pass.
     */
    private int mScrolledItemCount;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Keeps the newest chat item visible once the chat has grown. scrollToPosition asks
            // for another layout, so scrolling on every layout pass would never settle.
            if (mAdapter.getItemCount() != mScrolledItemCount) {
                mScrolledItemCount = mAdapter.getItemCount();
                mChat.scrollToPosition(mScrolledItemCount - 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance(getApplicationContext()).setCurrentScreen(this, "onboarding");
        LoActOnboardingBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.lo_act_onboarding);
        dataBinding.setSm(SkinsManager.getInstance());
        inputFieldIsOpen = false;
        mainLayout = findViewById(R.id.main_layout);
        mainLayout.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.onboarding_screen_background_color));
        // Default choice, for example: with no extra and the keyboard not enabled, run() loads
        // install_keyboard_full_from_enable_keyboard_on_boarding.txt; with it enabled, the magic
        // words tutorial runs instead.
        mStartOnBoardingFrom = getIntent().getStringExtra(ON_BOARDING_SCRIPT_OPEN_FROM_KEY);
        if (mStartOnBoardingFrom == null || mStartOnBoardingFrom.equals("")) {
            if (!SystemUtils.isKeyboardEnabled(ActOnBoarding.this)) {
                mStartOnBoardingFrom = ON_BOARDING_SCRIPT_NAME_FULL_FROM_ENABLE_KEYBOARD;
            } else {
                mStartOnBoardingFrom = ON_BOARDING_SCRIPT_TUTORIAL_SETTINGS;
            }
        }

        LayoutInflater mInflater = LayoutInflater.from(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            View mCustomView = mInflater.inflate(R.layout.onboarding_custom_actionbar, null);
            mCustomView.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.action_bar));
            ImageView logoTypeView = mCustomView.findViewById(androidx.media.R.id.title);
            logoTypeView.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.logotype));
            mExitButton = mCustomView.findViewById(R.id.exit_button);
            Drawable exitIcon = DrawableUtils.createLayerDrawableIfPossible(R.drawable.onboarding_exit_button,
                    new int[]{R.drawable.close_back, R.drawable.close_top},
                    new int[]{R.color.onboarding_close_back_color, R.color.onboarding_close_top_color});
            mExitButton.setImageDrawable(exitIcon);
            // Exiting passes false, so the caller gets no result unless a next-activity Intent was
            // supplied, which is then started.
            mExitButton.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Analytics.getInstance(getApplicationContext()).logEvent("onbrd_exit_clk");
                            finishActivityWithData(false);
                        }
                    });
            actionBar.setCustomView(mCustomView);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        // Marks in shared preferences that onboarding has started, before the script begins.
        KiboSharedPreferences.getPrefs().edit().putBoolean("is_on_boarding_started", true).apply();
        editMagicWordLayout = findViewById(R.id.edit_text_layout);
        mEditMagicWord = findViewById(R.id.edit_magic_word);
        DrawableUtils.setShapeColor(mEditMagicWord.getBackground(), SkinsManager.getInstance().getColor(R.color.edit_text_on_boarding_background_color));
        Drawable layerDrawableIfPossible = DrawableUtils.createLayerDrawableIfPossible(R.drawable.type_here_onboarding_button,
                new int[] {R.drawable.type_here_back, R.drawable.type_here_top}, new int[] {R.color.type_here_onboarding_back_color, R.color.type_here_onboarding_top_color});
        ImageView editMagicWordIcon = findViewById(R.id.edit_magic_word_icon);
        editMagicWordIcon.setImageDrawable(layerDrawableIfPossible);
        mChat = findViewById(R.id.chat);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mChat.setLayoutManager(mLayoutManager);
        // The adapter gets the chat's text direction from the welcome string, see
        // isOnboardingLanguageLTR.
        mAdapter = new OnBoardingAdapter(mChat, isOnboardingLanguageLTR());
        mChat.setAdapter(mAdapter);
        LatinIME latinIME = LatinIME.getInstance();
        // Switches the running input method to English, only when an instance and its language
        // indicator manager are available.
        if (latinIME != null && latinIME.getLanguageIndicatorManager() != null){
            latinIME.getLanguageSwitcher().changeKeyboardLanguageTo(Language.ENGLISH);
        }
        // Registered before run() so chat items added by the script are scrolled into view; it is
        // removed again in onDestroy.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        run();
    }

    private boolean isOnboardingLanguageLTR() {
        // Direction is judged from the localized welcome string, so an RTL translation makes the
        // chat right to left.
        return !SystemUtils.isRTL(this.getResources().getString(R.string.onboarding_welcome));
    }

    @Override
    protected void onDestroy() {
        mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause closes the keyboard with aOnPause true, which leaves mKeyboardWasOpen set, so
        // the keyboard is reopened here when the user comes back.
        if (mKeyboardWasOpen) {
            openKeyboard();
        }
        // closeKeyboard hides the input row but does not clear inputFieldIsOpen, so a field the
        // script opened reappears after resume.
        if (inputFieldIsOpen) {
            editMagicWordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the script from the four callback objects, translates the chosen asset file and runs
     * it. The start event is logged only after the file was read; on an IOException the error is
     * reported and the chat stays empty.
     */
    private void run() {
        Script script = new Script(new BaseInteractor(), new Do(), new StateChecker(), new Funcs());
        try {
            script.translateAssetsFile(mStartOnBoardingFrom + ".txt");
            Analytics.getInstance(getApplicationContext()).logEvent("onbrd_started", mStartOnBoardingFrom);
            script.run();
        } catch (IOException e) {
            CrashReporter.report(e);
        }
    }

    /**
     * Animated scroll to the last chat item, unlike the instant jump in openKeyboard().
     */
    void scrollToEnd(){
        mChat.smoothScrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeKeyboard(true);
    }

    /**
     * aOnPause distinguishes a lifecycle close from a script close: only a script close (false)
     * clears mKeyboardWasOpen, so only that one stops onResume from reopening the keyboard.
     */
    void closeKeyboard(boolean aOnPause) {
        if (!aOnPause) {
            mKeyboardWasOpen = false;
        }
        editMagicWordLayout.setVisibility(View.GONE);
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(mEditMagicWord.getWindowToken(), 0);
        }
    }

    /**
     * Does nothing if the keyboard is already the default. Otherwise it registers this activity
     * for both input method callbacks, so onDefaultInputMethodChanged can react, and shows the
     * system picker.
     */
    void openSetDefaultKeyboardsList() {
        if (!SystemUtils.isKeyboardDefault(this)) {
            SystemUtils.registerInputMethodObserver(this, this);
            SystemUtils.registerDefaultInputMethodObserver(this, this);
            pickInput();
        }
    }

    /**
     * Only acts while the keyboard is not enabled. FLAG_ACTIVITY_NO_HISTORY keeps the settings
     * screen off the back stack once the user leaves it.
     */
    void openEnableKeyboardList() {
        if (!SystemUtils.isKeyboardEnabled(this)) {
            Intent intent = SystemUtils.getIMSettingsIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);

            // Launching "keyboard enabled" service
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(this, ActOnBoarding.class);
            KeyboardActivatorService.startService(this, serviceIntent);
        }
    }

    /**
     * Prefills the field with part of the magic word for the user to finish. Example: "table" has
     * length 5, so selectPosition is min(4, 3) = 3, the text becomes "tab" and the cursor sits
     * after it; "ab" gives min(1, 3) = 1, so "a". A one-character or empty text is set whole with
     * the cursor at its end. With setFullText true, the text is set as given and the selection is
     * not moved.
     */
    void openKeyboard(String aText, boolean setFullText) {
        openKeyboard();
        if (!setFullText) {
            if (aText.length() > 1) {
                int selectPosition = Math.min(aText.length() - 1, 3);
                mEditMagicWord.setText(aText.substring(0, selectPosition));
                mEditMagicWord.setSelection(selectPosition);
            } else {
                mEditMagicWord.setText(aText);
                mEditMagicWord.setSelection(aText.length());
            }
        } else {
            mEditMagicWord.setText(aText);
        }
    }

    /**
     * Records that the keyboard is open so onResume can restore it, shows the input row, focuses
     * the field, forces the soft keyboard up and jumps the chat to its last item.
     */
    private void openKeyboard() {
        mKeyboardWasOpen = true;
        editMagicWordLayout.setVisibility(View.VISIBLE);
        mEditMagicWord.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(mEditMagicWord, InputMethodManager.SHOW_FORCED);
        }
        mChat.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * A next-activity Intent takes precedence and is started with no result set. Otherwise only
     * resultOk true sets RESULT_OK with "isFinished" = "true". In every case the activity
     * finishes.
     */
    void finishActivityWithData(boolean resultOk) {
        Intent nextActivityIntent = (Intent) getIntent().getParcelableExtra(ON_BOARDING_SCRIPT_NEXT_ACTIVITY);
        if (nextActivityIntent != null) {
            startActivity(nextActivityIntent);
        } else if (resultOk){
            Intent intent = new Intent();
            intent.putExtra("isFinished","true");
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Back also reports RESULT_OK; the caller tells it apart from a completed script by the
     * "isBackPressed" extra.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isBackPressed","true");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, as when the picker dialog covers the window, counts as picking; regaining
        // focus resets to NONE, which lets StateChecker open the picker again.
        if (hasFocus) {
            mState = NONE;
        } else {
            mState = PICKING;
        }
    }

    protected final void pickInput(){
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showInputMethodPicker();
        }
        // The state is set to PICKING even when no InputMethodManager was returned.
        mState = PICKING;
    }

    @Override
    public void onInputMethodChanged() { }

    /**
     * Called through the observer registered in openSetDefaultKeyboardsList; the exit button is
     * shown and animated only once this keyboard is really the default.
     */
    @Override
    public void onDefaultInputMethodChanged() {
        if (SystemUtils.isKeyboardDefault(StaticContext.getContext())) {
            mExitButton.setVisibility(View.VISIBLE);
            startCloseButtonAnimation(mExitButton);
        }
    }

    /**
     * Grows the button from 10% to full size on both axes while fading it from transparent to
     * opaque. All three animations last 750 ms and run together, with the fade starting 33 ms
     * later.
     */
    protected void startCloseButtonAnimation(View aCloseButtonView) {
        ArrayList<Animator> animators = new ArrayList<>();
        animators.add(ObjectAnimator.ofFloat(aCloseButtonView, "ScaleY", new float[]{0.1f, 1}).setDuration(750));
        animators.add(ObjectAnimator.ofFloat(aCloseButtonView, "ScaleX", new float[]{0.1f, 1}).setDuration(750));
        ObjectAnimator opacity = ObjectAnimator.ofFloat(aCloseButtonView, "Alpha", new float[]{0f, 1}).setDuration(750);
        opacity.setStartDelay(33);
        animators.add(opacity);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Empties the field and sets the same text as both the full hint and the visible hint, so it
     * shows at once without waiting for the hint animation.
     */
    void clearInputField(String aHint) {
        mEditMagicWord.setText("");
        mEditMagicWord.setFullHint(aHint);
        mEditMagicWord.setHint(aHint);
    }

    /**
     * The visible hint is cleared and only the full hint is stored, so the hint animation started
     * at the end of the slide-in shows the text. The script is continued in onAnimationEnd, which
     * is why Do returns early for this action instead of continuing a second time.
     */
    void openInputField(String aHint, final IStatementReady aStatementReady) {
        inputFieldIsOpen = true;
        mEditMagicWord.setHint("");
        mEditMagicWord.setText("");
        mEditMagicWord.setFullHint(aHint);
        Animation inAnimation = AnimationUtils.loadAnimation(StaticContext.getContext(), R.anim.slide_in_bottom_on_boarding);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                editMagicWordLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mEditMagicWord.startHintAnimation();
                aStatementReady.onStatementResult();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        editMagicWordLayout.startAnimation(inAnimation);
    }

    /**
     * True only when English is validated by the text input API.
     */
    public static boolean isLanguageSupportAndValidateOnboarding(){
        return (KiboTextInputAPI.getInstance().isLanguageValidated(Language.ENGLISH));
    }

    /**
     * Handles the script's basic statements by putting items into the chat and continuing once
     * those items report back.
     */
    class BaseInteractor implements IBaseInteractor {

        @Override
        public void begin(IStatementReady aStatementReady) {
            aStatementReady.onStatementResult();
        }

        @Override
        public void end() {
            // Reaching the end of the script counts as success, so the caller gets RESULT_OK
            // unless a next-activity Intent is set.
            finishActivityWithData(true);
        }

        @Override
        public void doDelay(final IStatementReady aStatementReady) {
            // Continuation is handed to the adapter's delay item, so the next statement runs when
            // the adapter calls this Runnable.
            mAdapter.addDelay(new Runnable() {
                @Override
                public void run() {
                    aStatementReady.onStatementResult();
                }
            });
        }

        @Override
        public void doButtons(String[] aTitles, final IStatementReady aStatementReady) {
            // Each button receives the same continuation, so whichever is tapped continues the
            // script, and the tapped title is not passed on.
            for (String title : aTitles) {
                mAdapter.addButton(title, new Runnable() {
                    @Override
                    public void run() {
                        aStatementReady.onStatementResult();
                    }
                });
            }
        }

        @Override
        public void doPrint(String[] aTexts, String aLayout, final IStatementReady aStatementReady) {
            mAdapter.addApplicationMessage(aTexts, aLayout, new Runnable() {
                @Override
                public void run() {
                    aStatementReady.onStatementResult();
                }
            });
        }

        @Override
        public void doWaitForInput(Parameters aParameters, final IStatementReady aStatementReady) throws JSONException {
            // Binds each parameter's value to the adapter button with that value. A click disables
            // every button first, so only one answer is accepted, then passes the chosen Parameter
            // to the script.
            for (final Parameter p : aParameters) {
                mAdapter.setButtonClickListener(p.getValue(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdapter.disableButtons();
                        aStatementReady.onStatementResult(p);
                    }
                });
            }
        }
    }

    /**
     * Maps script action names to activity methods. Unknown names do nothing and the script
     * continues at once.
     */
    class Do implements IDo{

        public void doAction(String aName, String[] aArgs, final IStatementReady aStatementReady) {
            switch (aName) {
                case "openKeyboard":
                    // aArgs[0] is a key looked up in DefaultMagicWords, and the word found is
                    // partly prefilled.
                    openKeyboard(DefaultMagicWords.get(aArgs[0]), false);
                    break;
                case "openKeyboardForEmojiPage":
                    openKeyboard("", true);
                    break;
                case "closeKeyboard":
                    closeKeyboard(false);
                    break;
                case "openSetDefaultKeyboardsList":
                    openSetDefaultKeyboardsList();
                    break;
                case "openEnableKeyboardsList":
                    openEnableKeyboardList();
                    break;
                case "scrollListToEnd":
                    scrollToEnd();
                    break;
                // Returns without continuing, because openInputField continues the script itself
                // when its slide-in animation ends.
                case "openInputField":
                    openInputField(aArgs[0], aStatementReady);
                    return;
                case "clearInputField":
                    clearInputField(aArgs[0]);
                    break;
            }
            aStatementReady.onStatementResult();
        }
    }

    /**
     * Each flag becomes true the first time its panel is seen open and stays true, so that panel's
     * later checks only wait for it to be closed.
     */
    class StateChecker implements IStateChecker {

        // determine if match animation is open
        private boolean mMatchIsOpen = false;
        // determine if table animation is open
        private boolean mTableIsOpen = false;
        // determine if player animation is open
        private boolean mPlayerIsOpen = false;

        @Override
        public boolean check(String[] aState) {
            // first check state e.g. is keyboard set as default
            switch (aState[0]) {
                case "setKeyboardAsDefault":
                    // If the keyboard was disabled meanwhile, the activity is finished, but the
                    // method still goes on to the checks below.
                    if (!SystemUtils.isKeyboardEnabled(StaticContext.getContext())) {
                        finish();
                    }
                    if (SystemUtils.isKeyboardDefault(StaticContext.getContext())) {
                        return true;
                    }
                    // Reopens the picker only when none is believed open and the window has focus,
                    // so pickers are not stacked.
                    if (mState != PICKING && hasWindowFocus()) {
                        pickInput();
                    }
                    break;
                case "enableKeyboard":
                    if (SystemUtils.isKeyboardEnabled(StaticContext.getContext())) {
                        return true;
                    }
                    // Settings are opened only while this window has focus, so they are not
                    // launched again while the settings screen is in front.
                    if (hasWindowFocus()) {
                        openEnableKeyboardList();
                    }
                    break;
            }

            // then check state e.g. is keys box open
            // the keys box counts as closed once the keyboard manager has no children
            LatinIME latinIme = LatinIME.getInstance();
            ContainerKeyboardManager manager = null;
            if (latinIme != null) {
                manager = latinIme.getContainerKeyboardManager();
            }
            // With no input method instance or container manager, every state reads false,
            // including the system states above that were not yet met.
            if (manager == null) {
                return false;
            }
            AnimatedView openView = manager.getOpenAnimatedView();
            int childCount = manager.getChildCount();
            switch (aState[0]) {
                // Example: a check that sees a MatchAnimatedView open sets the flag, starts the
                // close-button hint and returns false; a later check with no children left returns
                // true. Table and player follow the same pattern.
                case "match":
                    // we just want to detect that match was opened at least once
                    if (mMatchIsOpen && childCount == 0) {
                        return true;
                    }
                    if (openView instanceof MatchAnimatedView && !mMatchIsOpen) {
                        mMatchIsOpen = true;
                        openView.startCloseButtonHintAnimation();
                    }
                    break;
                case "table":
                    // we just want to detect that table was opened at least once
                    if (mTableIsOpen && childCount == 0) {
                        return true;
                    }
                    if (openView instanceof TableAnimatedView && !mTableIsOpen) {
                        mTableIsOpen = true;
                        openView.startCloseButtonHintAnimation();
                    }
                    break;
                case "player":
                    // we just want to detect that player was opened at least once
                    if (mPlayerIsOpen && childCount == 0) {
                        return true;
                    }
                    if (openView instanceof PlayerTableAnimatedView && !mPlayerIsOpen) {
                        mPlayerIsOpen = true;
                        openView.startCloseButtonHintAnimation();
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Returns "1" for true and "" for false, which funcIf and the script read as conditions; an
     * unknown function name gives null.
     */
    class Funcs implements IFuncs {

        public String callFunction(String aName, String[] aArgs) {
            switch (aName) {
                case "keyboardEnabled":
                    return keyboardEnabled();
                case "keyboardChosen":
                    return keyboardChosen();
                case "notReadyToMagicWord":
                    return notReadyToMagicWord();
                case "isMagicWordEmpty":
                    return isMagicWordEmpty(aArgs);
                case "if":
                    return funcIf(aArgs);
                case "format":
                    return format(aArgs);
                case "formatMagicWordPrompt":
                    return formatMagicWordPrompt(aArgs);
                case "brand":
                    return brand(aArgs);
                case "hint":
                    return hint(aArgs);
                case "notWithMagicWords":
                    return notWithMagicWords();
            }
            return null;
        }

        private String isMagicWordEmpty(String[] aArgs) {
            // "1" when the magic word for the key in aArgs[0] is empty or missing.
            return TextUtils.isEmpty(DefaultMagicWords.get(aArgs[0])) ? "1" : "";
        }

        /**
         * Builds the input hint from a template: "players" uses a fixed string resource, "tables"
         * and "match" use their magic word, and any other key gives "".
         */
        private String hint(String[] aArgs) {
            String hint;
            String word;
            switch (aArgs[0]) {
                case "players":
                    word = getString(R.string.onboarding_edit_text_player_name);
                    hint = String.format(getString(R.string.onboarding_edit_text_hint), word);
                    break;
                case "tables":
                case "match":
                    word = DefaultMagicWords.get(aArgs[0]);
                    hint = String.format(getString(R.string.onboarding_edit_text_hint), word);
                    break;
                default:
                    hint = "";
                    break;
            }
            return hint;
        }

        private String notWithMagicWords() {
            // "1" when the current brand runs onboarding without magic words.
            return BrandManager.getInstance().isOnboardingWithMagicWords() ? "" : "1";
        }

        /**
         * Reports "1" when the magic word dictionary is empty, and logs that case once per call.
         */
        private String notReadyToMagicWord() {
            boolean notReadyToMagicWord = MagicWordDictionary.getInstance().isEmpty();
            if (notReadyToMagicWord) {
                Analytics.getInstance(ActOnBoarding.this).logEvent("onbrd_mword_missed");
            }
            return notReadyToMagicWord ? "1" : "";
        }

        /**
         * Returns aArgs[1] when aArgs[0] is non-null and non-empty, otherwise aArgs[2]. Example:
         * ["1", "a", "b"] gives "a", while ["", "a", "b"] gives "b".
         */
        private String funcIf(String[] aArgs) {
            if (aArgs[0] != null && !aArgs[0].isEmpty()) {
                return aArgs[1];
            }
            return aArgs[2];
        }

        /**
         * The remaining arguments fill the template's placeholders: ["%s and %s", "x", "y"] gives
         * "x and y". With only a template it is returned unformatted, so "%%" stays literal.
         */
        private String format(String[] aArgs) {
            String base = aArgs[0];
            if (aArgs.length > 1) {
                return String.format(base, Arrays.copyOfRange(aArgs, 1, aArgs.length));
            }
            return base;
        }

        private String formatMagicWordPrompt(String[] aArgs) {
            String template = aArgs[0];
            String magicWord = DefaultMagicWords.get(aArgs[1]);
            // Capitalizes the first letter, so "table" gives "Table"; a single-character word is
            // used unchanged.
            String magicWordCap = magicWord.length() > 1 ? magicWord.substring(0, 1).toUpperCase() + magicWord.substring(1) : magicWord;
            return String.format(template, magicWordCap);
        }

        private String brand(String[] aArgs) {
            // "name" is the only key handled; it reads the brand name from the active skin's
            // metadata.
            if ("name".equals(aArgs[0])) {
                return ContainerManager.getInstance().getActiveSkinMetadata(R.string.metadata_brand_name);
            }
            return "";
        }

        /**
         * "1" when the keyboard is enabled in system settings.
         */
        private String keyboardEnabled() {
            return SystemUtils.isKeyboardEnabled(StaticContext.getContext()) ? "1" : "";
        }

        /**
         * "1" when the keyboard is the current default input method.
         */
        private String keyboardChosen() {
            return SystemUtils.isKeyboardDefault(StaticContext.getContext()) ? "1" : "";
        }
    }
}
