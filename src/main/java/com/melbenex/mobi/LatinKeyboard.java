package com.melbenex.mobi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;

import com.welrelor.core.R;

/**
 * The keyboard of the input method: a Keyboard that knows its special keys. The enter key shows
 * the editor's action, the F1 key (code -103 in the layouts) becomes the voice key or the settings
 * key, the space key shows the input language when there is more than one, and caps lock is
 * possible only once enableShiftLock was called.
 */
public class LatinKeyboard extends Keyboard {

    static final int KEYCODE_SHIFT = -1;
    static final int KEYCODE_DELETE = -5;
    static final int KEYCODE_ENTER = '\n';
    static final int KEYCODE_SPACE = ' ';
    static final int KEYCODE_F1 = -103;
    static final int KEYCODE_SETTINGS = -100;
    static final int KEYCODE_VOICE = -102;
    static final int KEYCODE_SMILEYS = -300;
    static final int KEYCODE_GLOBE = -400;

    private Key mEnterKey;
    private Key mShiftKey;
    private Key mSpaceKey;
    private Key mF1Key;
    private Key mGlobeKey;
    private CharSequence mF1Label;
    private Drawable mShiftLockIcon;
    private boolean mShiftLockEnabled;
    private LanguageSwitcher mLanguageSwitcher;

    public LatinKeyboard(Context context, int xmlLayoutResId, int mode) {
        super(context, xmlLayoutResId, mode);
        for (Key key : getKeys()) {
            switch (key.codes[0]) {
                case KEYCODE_ENTER:
                    mEnterKey = key;
                    break;
                case KEYCODE_SHIFT:
                    mShiftKey = key;
                    break;
                case KEYCODE_SPACE:
                    mSpaceKey = key;
                    break;
                case KEYCODE_F1:
                    mF1Key = key;
                    mF1Label = key.label;
                    break;
                case KEYCODE_GLOBE:
                    mGlobeKey = key;
                    break;
                default:
                    break;
            }
        }
        // Caps lock shows the shift key's icon tinted.
        if (mShiftKey != null && mShiftKey.icon != null && mShiftKey.icon.getConstantState() != null) {
            mShiftLockIcon = mShiftKey.icon.getConstantState().newDrawable(context.getResources()).mutate();
            mShiftLockIcon.setColorFilter(0xFF33B5E5, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /** Lets the shift key lock caps; before this, caps lock is taken as shift. */
    public void enableShiftLock() {
        mShiftLockEnabled = true;
    }

    @Override
    public boolean setShiftState(ShiftState shiftState) {
        if (shiftState.isLocked() && !mShiftLockEnabled) {
            shiftState = ShiftState.ON;
        }
        return super.setShiftState(shiftState);
    }

    /**
     * The F1 key is the voice key when this keyboard carries the voice button and voice input is
     * on, else the settings key.
     */
    public void setVoiceMode(boolean hasVoiceButton, boolean hasVoice) {
        if (mF1Key == null) {
            return;
        }
        final boolean voice = hasVoiceButton && hasVoice;
        mF1Key.isVoiceButton = voice;
        mF1Key.codes = new int[] {voice ? KEYCODE_VOICE : KEYCODE_SETTINGS};
        mF1Key.label = voice ? "\uD83C\uDFA4" : mF1Label;
    }

    public void setLanguageSwitcher(LanguageSwitcher switcher, boolean isAutoCompletionActive) {
        mLanguageSwitcher = switcher;
        updateSymbolIcons(isAutoCompletionActive);
    }

    /** Whether sliding on the space key switches the language: there is more than one. */
    public boolean isLanguageSwitchEnabled() {
        return mLanguageSwitcher != null && mLanguageSwitcher.getLocaleCount() > 1;
    }

    /**
     * Refreshes the space key: it names the input language when the language can be switched.
     * The label is the same whether or not a completion is active.
     */
    public void updateSymbolIcons(boolean isAutoCompletionActive) {
        if (mSpaceKey == null) {
            return;
        }
        mSpaceKey.label = isLanguageSwitchEnabled()
                ? LanguageSwitcher.toTitleCase(mLanguageSwitcher.getInputLocale().getDisplayLanguage(
                        mLanguageSwitcher.getInputLocale()))
                : null;
    }

    /**
     * @return the key to redraw, the space key
     */
    public Key onAutoCompletionStateChanged(boolean isAutoCompletion) {
        updateSymbolIcons(isAutoCompletion);
        return mSpaceKey;
    }

    /**
     * Shows the editor's action on the enter key: Go, Next, Previous, Done, Send or Search, or the
     * return sign when the editor asks for none (or for a new line).
     */
    public void setImeOptions(Resources res, int mode, int imeOptions) {
        if (mEnterKey == null) {
            return;
        }
        int labelId = R.string.label_enter_key;
        if ((imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
            switch (imeOptions & EditorInfo.IME_MASK_ACTION) {
                case EditorInfo.IME_ACTION_GO:
                    labelId = R.string.label_go_key;
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    labelId = R.string.label_next_key;
                    break;
                case EditorInfo.IME_ACTION_PREVIOUS:
                    labelId = R.string.label_previous_key;
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    labelId = R.string.label_done_key;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    labelId = R.string.label_send_key;
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    labelId = R.string.label_search_key;
                    break;
                default:
                    break;
            }
        }
        mEnterKey.label = res.getString(labelId);
    }

    /** The icon of the shift key for the state: its own, tinted for caps lock; null without one. */
    public Drawable getShiftDrawable(ShiftState state) {
        if (mShiftKey == null) {
            return null;
        }
        return state.isLocked() ? mShiftLockIcon : mShiftKey.icon;
    }

    public Drawable getGlobeIcon() {
        return mGlobeKey == null ? null : mGlobeKey.icon;
    }

    public boolean isF1Key(Key key) {
        return key != null && key == mF1Key;
    }

    public boolean isDeleteKey(Key key) {
        return key != null && key.codes[0] == KEYCODE_DELETE;
    }

    public boolean isEnterKey(Key key) {
        return key != null && key == mEnterKey;
    }

    public boolean isSmileyKey(Key key) {
        return key != null && key.codes[0] == KEYCODE_SMILEYS;
    }

    public boolean isSpaceKey(Key key) {
        return key != null && key == mSpaceKey;
    }

    public boolean isGlobeKey(Key key) {
        return key != null && key == mGlobeKey;
    }

    /** Whether the key's mini keyboard holds only punctuation or smileys, no letters or digits. */
    public static boolean hasPuncOrSmileysPopup(Key key) {
        final CharSequence popup = key.popupCharacters;
        if (popup == null || popup.length() == 0) {
            return false;
        }
        for (int i = 0; i < popup.length(); i++) {
            if (Character.isLetterOrDigit(popup.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
