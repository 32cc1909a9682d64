/*
 * Chooses, builds and caches the soft keyboard layouts that the input method shows. It turns an
 * editor's input mode (a MODE_ value) and the settings-key, voice and layout-size options into a
 * KeyboardId, which names an XML layout and a layout mode. createInputView inflates the view,
 * resets the cache and applies the mode. setKeyboardMode, toggleSymbols and toggleShift then fetch
 * or build a LatinKeyboard for the computed id and install it on the view. Built keyboards are
 * held through soft references keyed by KeyboardId, and the cache is dropped when the voice flags
 * or the display width change.
 */
package com.melbenex.mobi;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import com.melbenex.mobi.views.InputView;
import com.welrelor.core.R;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

public class KeyboardSwitcher
{
	static private final String LOG_TAG = "KeyboardSwitcher";

	/**
	 * Layout mode ids handed to LatinKeyboard and stored in KeyboardId; this class compares them
	 * only for equality, never as bit masks.
	 */
	public static final int KEYBOARDMODE_NORMAL = R.id.mode_normal;
	public static final int KEYBOARDMODE_URL = R.id.mode_url;
	public static final int KEYBOARDMODE_EMAIL = R.id.mode_email;
	public static final int KEYBOARDMODE_IM = R.id.mode_im;
	public static final int KEYBOARDMODE_WEB = R.id.mode_webentry;
	public static final int KEYBOARDMODE_EMOTICONS = R.id.mode_emoticons;
	public static final int KEYBOARDMODE_PASSWORD = R.id.mode_password;
	public static final int KEYBOARDMODE_NORMAL_WITH_SETTINGS_KEY = R.id.mode_normal_with_settings_key;
	public static final int KEYBOARDMODE_URL_WITH_SETTINGS_KEY = R.id.mode_url_with_settings_key;
	public static final int KEYBOARDMODE_EMAIL_WITH_SETTINGS_KEY = R.id.mode_email_with_settings_key;
	public static final int KEYBOARDMODE_IM_WITH_SETTINGS_KEY = R.id.mode_im_with_settings_key;
	public static final int KEYBOARDMODE_WEB_WITH_SETTINGS_KEY = R.id.mode_webentry_with_settings_key;
	public static final int KEYBOARDMODE_EMOTICONS_WITH_SETTINGS_KEY = R.id.mode_emoticons_with_settings_key;
	public static final int KEYBOARDMODE_SYMBOLS = R.id.mode_symbols;
	public static final int KEYBOARDMODE_SYMBOLS_WITH_SETTINGS_KEY = R.id.mode_symbols_with_settings_key;
	public static final int KEYBOARDMODE_SYMBOLS_URL_WITH_SETTINGS_KEY = R.id.mode_symbols_url_with_settings_key;
	public static final int KEYBOARDMODE_SYMBOLS_EMAIL_WITH_SETTINGS_KEY = R.id.mode_symbols_email_with_settings_key;
	public static final int KEYBOARDMODE_SYMBOLS_PASSWORD = R.id.mode_symbols_password;

	/**
	 * XML layout resources; KBD_COMPACT_FN and KBD_FULL_FN serve as the symbols board when
	 * mFullMode is 1 or 2 respectively.
	 */
	private static final int KBD_COMPACT = R.xml.kbd_compact;
	private static final int KBD_COMPACT_FN = R.xml.kbd_compact_fn;
	private static final int KBD_FULL_FN = R.xml.kbd_full_fn;
	private static final int KBD_QWERTY = R.xml.kbd_qwerty;
	public static final int KBD_SYMBOLS = R.xml.kbd_symbols;
	public static final int KBD_SYMBOLS_SHIFT = R.xml.kbd_symbols_shift;
	private static final int KBD_NUMBER = R.xml.kbd_numbers;
	private static final int KBD_PHONE = R.xml.kbd_phone;
	private static final int KBD_PHONE_SYMBOLS = R.xml.kbd_phone_symbols;
	private static final int KBD_EMOTICONS = R.xml.kbd_emoticons;
	private static final int KBD_DATE_TIME = R.xml.kbd_date_time;
	private static final int KBD_NUMBER_PASSWORD = R.xml.kbd_number_password;
	private static final int KBD_DATE = R.xml.kbd_date;
	private static final int KBD_TIME = R.xml.kbd_time;

	/**
	 * Layout modes that isAlphabetMode counts as letter boards; the symbol and number layout modes
	 * are absent, so those boards are non-alphabet.
	 */
	private static final int[] ALPHABET_MODES = new int[] {
		KEYBOARDMODE_NORMAL,
		KEYBOARDMODE_URL,
		KEYBOARDMODE_EMAIL,
		KEYBOARDMODE_IM,
		KEYBOARDMODE_WEB,
		KEYBOARDMODE_EMOTICONS,
		KEYBOARDMODE_NORMAL_WITH_SETTINGS_KEY,
		KEYBOARDMODE_URL_WITH_SETTINGS_KEY,
		KEYBOARDMODE_EMAIL_WITH_SETTINGS_KEY,
		KEYBOARDMODE_IM_WITH_SETTINGS_KEY,
		KEYBOARDMODE_WEB_WITH_SETTINGS_KEY,
		KEYBOARDMODE_EMOTICONS_WITH_SETTINGS_KEY,
		KEYBOARDMODE_PASSWORD
	};

	/**
	 * Apart from MODE_NONE each value is a distinct power of two, so isKeyboardMode can test a
	 * group with one mask, e.g. MODE_URL|MODE_EMAIL = 24 matches mMode 8 or 16; mMode itself holds
	 * one value at a time.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_TEXT = 1;
	public static final int MODE_SYMBOLS = 2;
	public static final int MODE_PHONE = 4;
	public static final int MODE_URL = 8;
	public static final int MODE_EMAIL = 16;
	public static final int MODE_IM = 32;
	public static final int MODE_WEB = 64;
	public static final int MODE_EMOTICONS = 256;
	public static final int MODE_NUMBER = 128;
	public static final int MODE_DATE_TIME = 512;
	public static final int MODE_NUMBER_PASSWORD = 1024;
	public static final int MODE_DATE = 2048;
	public static final int MODE_TIME = 4096;
	public static final int MODE_WEB_EMAIL_ADDRESS = 8192;
	public static final int MODE_PASSWORD = 16384;
	public static final int MODE_VISIBLE_PASSWORD = 32768;
	public static final int MODE_WEB_PASSWORD = 65536;
	public static final int MODE_TEXT_NO_SUGGESTIONS = 131072;

	/**
	 * Result of latinIME.getMaxWidth() at the last rebuild; makeKeyboards compares against it to
	 * tell whether cached keyboards were built for another width.
	 */
	private int mLastDisplayWidth;
	private boolean mHasVoice;
	private boolean mVoiceOnPrimary;
	/**
	 * Layout size setting read from globals in makeKeyboards: 0 uses the standard letter and
	 * symbol pairs, 1 the compact layouts, 2 the full QWERTY with its function layer.
	 */
	private int mFullMode;

	private int mMode = MODE_NONE;
	private int mImeOptions;

	private final LatinIME latinIME;
	private InputView inputView;
	private LatinKeyboardView keyboardView;
	private KeyboardId mCurrentId;
	/**
	 * The two boards toggleShift alternates between; mSymbolsShiftedId is null whenever mFullMode
	 * is above 0.
	 */
	private KeyboardId mSymbolsId;
	private KeyboardId mSymbolsShiftedId;

	private LanguageSwitcher mLanguageSwitcher;

	/** Mapping from KeyboardId to LatinKeyboard */
	private final HashMap<KeyboardId, SoftReference<LatinKeyboard>> mKeyboards = new HashMap<KeyboardId, SoftReference<LatinKeyboard>>();

	private boolean mHasSettingsKey = true;
	/**
	 * True while the symbols variant of the current mode is on screen.
	 */
	private boolean mIsSymbols;
	/**
	 * Set when the editor itself asked for MODE_SYMBOLS, so symbols is its base board rather than
	 * a temporary detour.
	 */
	private boolean mPreferSymbols;


	/**
	 * ALPHA means letters are shown; toggleSymbols sets SYMBOL_BEGIN when symbols are entered from
	 * letters; MOMENTARY is set from outside and lets onCancelInput trigger a mode change.
	 */
	private static final int AUTO_MODE_SWITCH_STATE_ALPHA = 0;
	private static final int AUTO_MODE_SWITCH_STATE_SYMBOL_BEGIN = 1;
	private static final int AUTO_MODE_SWITCH_STATE_MOMENTARY = 3;
	private static final int AUTO_MODE_SWITCH_STATE_CHORDING = 4;
	private int mAutoModeSwitchState = AUTO_MODE_SWITCH_STATE_ALPHA;

	/**
	 * Passed to each keyboard built in getKeyboard and to updateSymbolIcons on every install;
	 * changed through onAutoCompletionStateChanged.
	 */
	private boolean mIsAutoCompletionActive;
	public KeyboardSwitcher(LatinIME ims)
	{
		latinIME = ims;
		// mFullMode is still 0 here, so both ids use the standard symbol layouts; makeKeyboards
		// recomputes them once the setting is read.
		mSymbolsId = makeSymbolsId(false);
		mSymbolsShiftedId = makeSymbolsShiftedId(false);
	}

	public Context getContext()
	{
		return latinIME;
	}

	public void setLanguageSwitcher(LanguageSwitcher languageSwitcher)
	{
		// Handed to each keyboard built from now on in getKeyboard; keyboards already cached keep
		// what they were built with.
		mLanguageSwitcher = languageSwitcher;
		mLanguageSwitcher.getInputLocale();
	}

	/**
	 * Picks the symbol layout mode that matches the current editor mode, so URL, email and
	 * password fields get their own symbol variants when the settings key is shown; without it
	 * every case falls back to KEYBOARDMODE_SYMBOLS. Shift lock is off in every case.
	 */
	private KeyboardId commonKeyboardId(int resourceId, boolean hasVoiceButton) {
		switch (mMode) {
		case MODE_URL:
			return new KeyboardId(
					resourceId,
					mHasSettingsKey ? KEYBOARDMODE_SYMBOLS_URL_WITH_SETTINGS_KEY : KEYBOARDMODE_SYMBOLS,
							false, hasVoiceButton);
			case MODE_EMAIL:
			case MODE_WEB_EMAIL_ADDRESS:
				return new KeyboardId(
						resourceId,
						mHasSettingsKey ? KEYBOARDMODE_SYMBOLS_EMAIL_WITH_SETTINGS_KEY
								: KEYBOARDMODE_SYMBOLS,
								false, hasVoiceButton);
			case MODE_PASSWORD:
			case MODE_VISIBLE_PASSWORD:
			case MODE_WEB_PASSWORD:
				return new KeyboardId(
						resourceId,
						mHasSettingsKey ? KEYBOARDMODE_SYMBOLS_PASSWORD
								: KEYBOARDMODE_SYMBOLS,
								false, hasVoiceButton);
			default:
				return new KeyboardId(resourceId, mHasSettingsKey ? KEYBOARDMODE_SYMBOLS_WITH_SETTINGS_KEY
						: KEYBOARDMODE_SYMBOLS,
						false, hasVoiceButton);
		}
	}

	/**
	 * With the compact (1) or full (2) setting the symbols board is that size's function layout
	 * with shift lock on; any other value uses the mode-dependent symbols id.
	 */
	private KeyboardId makeSymbolsId(boolean hasVoice) {
		// 1 = compact keyboard, 2 = full keyboard
		if(mFullMode==1) {
			return new KeyboardId(KBD_COMPACT_FN,KEYBOARDMODE_SYMBOLS,true,hasVoice);
		}
		else if(mFullMode==2) 
		{
			return new KeyboardId(KBD_FULL_FN,KEYBOARDMODE_SYMBOLS,true,hasVoice);
		}

		return commonKeyboardId(KBD_SYMBOLS, hasVoice);
	}

	public void makeKeyboards(boolean forceCreate)
	{
		// Reads the layout setting and rebuilds both symbol ids, putting the voice key on symbols
		// only when voice is on but not primary.
		latinIME.removeEmojiView();
		mFullMode = LatinIME.getGlobals().getKeyboardMode();
		mSymbolsId = makeSymbolsId(mHasVoice && !mVoiceOnPrimary);

		mSymbolsShiftedId = makeSymbolsShiftedId(mHasVoice && !mVoiceOnPrimary);

		// The cache ends up cleared when forceCreate is true or when the width differs from the
		// last call; a forced call with an unchanged width still clears here before the early
		// return.
		if (forceCreate)
			mKeyboards.clear();

		final int dw = latinIME.getMaxWidth();
		if (dw == mLastDisplayWidth)
			return;
		mLastDisplayWidth = dw;
		if (!forceCreate)
			mKeyboards.clear();
	}

	private KeyboardId makeSymbolsShiftedId(boolean hasVoice) {
		// No separate shifted symbols board exists for the compact or full settings; toggleShift
		// handles those settings before it reads this id.
		return mFullMode > 0? null : commonKeyboardId(KBD_SYMBOLS_SHIFT,hasVoice);

	}


	/**
	 * @param aHasVoice
	 *            Whether the voice input has been enabled. False to be disabled.
	 * @param aVoiceOnPrimary
	 *            True if the keyboard with voice input should be chosen as the primary keyboard,
	 *            and false if the one without voice input should be primary.
	 */
	public void setVoiceMode(boolean aHasVoice, boolean aVoiceOnPrimary) {
		// A change to either flag drops every cached keyboard, since hasVoice is part of each
		// KeyboardId and is applied to a keyboard only when it is built.
		if (aHasVoice != mHasVoice || aVoiceOnPrimary != mVoiceOnPrimary) {
			mKeyboards.clear();
		}
		mHasVoice = aHasVoice;
		mVoiceOnPrimary = aVoiceOnPrimary;

		// Reinstalls the current mode with the new flags; the private setKeyboardMode calls back
		// here only when its hasVoice differs from mHasVoice, which no longer holds after the
		// assignments above.
		setKeyboardMode(mMode, mImeOptions, aHasVoice, mIsSymbols);
	}

	private boolean hasVoiceButton(boolean isSymbols) {
		// The voice key sits on the symbols board when voice is not primary and on the letters
		// board when it is, e.g. mVoiceOnPrimary false gives true only for isSymbols true.
		return mHasVoice && (isSymbols != mVoiceOnPrimary);
	}

	public boolean isHasVoice() {
		return mHasVoice;
	}

	public void setKeyboardMode(int aMode, int aImeOptions, boolean hasVoice) {
		// Each editor-driven mode change resets the auto switch; a MODE_SYMBOLS request becomes
		// MODE_TEXT shown on its symbols board, and mPreferSymbols records this for toggleSymbols.
		mAutoModeSwitchState = AUTO_MODE_SWITCH_STATE_ALPHA;
		mPreferSymbols = (aMode == MODE_SYMBOLS);
		if (mPreferSymbols)
			aMode = MODE_TEXT;
		setKeyboardMode(aMode, aImeOptions, hasVoice, mPreferSymbols);
	}
	public int getImeOptions() {
		return mImeOptions;
	}

	private void setKeyboardMode(int aMode, int aImeOptions, boolean hasVoice, boolean isSymbols) {
		// Nothing happens until recreateInputView has created keyboardView, so the mode is not
		// even stored before then.
		if (keyboardView == null)
			// Current layout not initialized
			return;

		mMode = aMode;
		mImeOptions = aImeOptions;


		if(hasVoice!=mHasVoice) {
			setVoiceMode(hasVoice, mVoiceOnPrimary);
		}

		mIsSymbols = isSymbols;
		keyboardView.setPreviewEnabled(latinIME.getPopupOn());

		KeyboardId id = getKeyboardId(aMode, isSymbols);
		LatinKeyboard keyboard = getKeyboard(id);

		// Number and phone keyboards are also registered with the view through dedicated setters
		// before the general setKeyboard call.
		if (aMode == MODE_PHONE)
			keyboardView.setPhoneKeyboard(keyboard);

		if (isModeOfNumberKeyboards(aMode)) {
			keyboardView.setNumberKeyboard(keyboard);
		}

		mCurrentId = id;
		keyboardView.setKeyboard(keyboard);
		// Every install starts with shift off and reapplies IME options and symbol icons,
		// including keyboards reused from the cache.
		keyboard.setShiftState(ShiftState.OFF);
		keyboard.setImeOptions(latinIME.getResources(), mMode, aImeOptions);
		keyboard.updateSymbolIcons(mIsAutoCompletionActive);
	}

	private LatinKeyboard getKeyboard(final KeyboardId id)
	{
		final SoftReference<LatinKeyboard> ref = mKeyboards.get(id);
		// A missing entry and a reference cleared by the garbage collector both lead to building a
		// new keyboard.
		LatinKeyboard keyboard = ref == null ? null : ref.get();
		Log.d(LOG_TAG, "update keyboard theme -> getKeyboard");

		if (keyboard == null) {
			// The shared resource configuration's locale is swapped to the input locale while the
			// keyboard is constructed, so resources it loads resolve against the typing language;
			// the saved locale is restored afterwards.
			final Resources orig = latinIME.getResources();
			final Configuration conf = orig.getConfiguration();
			final Locale saveLocale = conf.locale;
			conf.locale = LatinIME.getGlobals().getInputLocale();
			orig.updateConfiguration(conf, null);
			{
				keyboard = new LatinKeyboard(latinIME, id.mXml, id.mKeyboardMode);

				// hasVoiceButton is asked with isSymbols true only for the KBD_SYMBOLS layout;
				// every other layout, including the compact and full function layouts, is treated
				// as a letters board.
				keyboard.setVoiceMode(hasVoiceButton(id.mXml == KBD_SYMBOLS), mHasVoice);

				keyboard.setLanguageSwitcher(mLanguageSwitcher, mIsAutoCompletionActive);
				if (id.mEnableShiftLock) {
					keyboard.enableShiftLock();
				}
				mKeyboards.put(id, new SoftReference<LatinKeyboard>(keyboard));
			}
			conf.locale = saveLocale;
			orig.updateConfiguration(conf, null);
		}
		return keyboard;
	}

	private KeyboardId getKeyboardId(int mode, boolean isSymbols) {
		boolean hasVoice = hasVoiceButton(isSymbols);

		// With the compact or full setting every text-like mode maps to one shared letters id,
		// ignoring isSymbols and the settings key.
		if (
				mFullMode > 0
				&& (mode == MODE_TEXT || mode == MODE_URL || mode == MODE_EMAIL || mode == MODE_IM
				|| mode == MODE_WEB)
				){
			return  new KeyboardId(mFullMode == 1 ? KBD_COMPACT : KBD_QWERTY, KEYBOARDMODE_NORMAL, true, hasVoice);
		}

		int qwerty_layout = KBD_QWERTY;
		// Emoticon mode forces the letters path and swaps in the emoticon layout for the cases
		// below.
		if(mode == MODE_EMOTICONS) {
			isSymbols = false;
			qwerty_layout = KBD_EMOTICONS;
		}

		if (isSymbols) {
			// Number-type modes get the phone symbols layout; the rest get the mode-dependent
			// symbols id.
			if (isModeOfNumberKeyboards(mode)) {
				return new KeyboardId(KBD_PHONE_SYMBOLS, MODE_SYMBOLS, false, hasVoice);
			}
			return commonKeyboardId(KBD_SYMBOLS, hasVoice);
		}
		switch (mode) {
		case MODE_NONE:
		case MODE_TEXT:
			return new KeyboardId(qwerty_layout,
					mHasSettingsKey ? KEYBOARDMODE_NORMAL_WITH_SETTINGS_KEY
							: KEYBOARDMODE_NORMAL,
							true, hasVoice);
		case MODE_SYMBOLS:
			return new KeyboardId(KBD_SYMBOLS,
					mHasSettingsKey ? KEYBOARDMODE_SYMBOLS_WITH_SETTINGS_KEY
							: KEYBOARDMODE_SYMBOLS,
							false, hasVoice);
		case MODE_URL:
			return new KeyboardId(qwerty_layout,
					mHasSettingsKey ? KEYBOARDMODE_URL_WITH_SETTINGS_KEY
							: KEYBOARDMODE_URL,
							true, hasVoice);
		case MODE_EMAIL:
			return new KeyboardId(qwerty_layout,
					mHasSettingsKey ? KEYBOARDMODE_EMAIL_WITH_SETTINGS_KEY
							: KEYBOARDMODE_EMAIL,
							true, hasVoice);
		// Always uses the settings-key email mode without shift lock, unlike MODE_EMAIL.
		case MODE_WEB_EMAIL_ADDRESS:
			return new KeyboardId(KBD_QWERTY,
					KEYBOARDMODE_EMAIL_WITH_SETTINGS_KEY,
							false, hasVoice);
		case MODE_IM:
			return new KeyboardId(qwerty_layout,
					mHasSettingsKey ? KEYBOARDMODE_IM_WITH_SETTINGS_KEY
							: KEYBOARDMODE_IM,
							true, hasVoice);
		case MODE_WEB:
			return new KeyboardId(qwerty_layout,
					mHasSettingsKey ? KEYBOARDMODE_WEB_WITH_SETTINGS_KEY
							: KEYBOARDMODE_WEB,
							true, hasVoice);
		case MODE_PASSWORD:
		case MODE_VISIBLE_PASSWORD:
		case MODE_WEB_PASSWORD:
			// Without the settings key, password fields reuse KEYBOARDMODE_IM.
			return new KeyboardId(qwerty_layout,
					mHasSettingsKey ? KEYBOARDMODE_PASSWORD
							: KEYBOARDMODE_IM,
							true, hasVoice);
		case MODE_TEXT_NO_SUGGESTIONS:
			return new KeyboardId(qwerty_layout,
					mHasSettingsKey ? KEYBOARDMODE_NORMAL_WITH_SETTINGS_KEY
							: KEYBOARDMODE_IM,
							true, hasVoice);
		// Number-type ids store a MODE_ constant rather than a KEYBOARDMODE_ id as their layout
		// mode.
		case MODE_PHONE:
			return new KeyboardId(
					KBD_PHONE, MODE_PHONE, false, hasVoice);
		case MODE_NUMBER:
			return new KeyboardId(
					KBD_NUMBER, MODE_NUMBER, false, hasVoice);
		case MODE_DATE_TIME:
			return new KeyboardId(
					KBD_DATE_TIME, MODE_NUMBER, false, hasVoice);
		case MODE_NUMBER_PASSWORD:
			return new KeyboardId(
					KBD_NUMBER_PASSWORD, MODE_NUMBER_PASSWORD, false, hasVoice);
		case MODE_DATE:
			return new KeyboardId(
					KBD_DATE, MODE_NUMBER, false, hasVoice);
		case MODE_TIME:
			return new KeyboardId(
					KBD_TIME, MODE_NUMBER, false, hasVoice);
		case MODE_EMOTICONS:
			return new KeyboardId(
					qwerty_layout,
					mHasSettingsKey ? KEYBOARDMODE_EMOTICONS_WITH_SETTINGS_KEY
							: KEYBOARDMODE_EMOTICONS,
							false, hasVoice);
		default:
			return null;
		}
	}

	/**
	 * Cache key for mKeyboards. The hash covers four fields, while equals also compares
	 * mUsingExtension, which is read from globals at construction; ids that differ only in that
	 * flag share a hash but are distinct keys.
	 */
	private static class KeyboardId {
		public final int mXml;
		public final int mKeyboardMode;
		public final boolean mEnableShiftLock;
		public final boolean mHasVoice;
		public final boolean mUsingExtension;
		private final int mHashCode;

		public KeyboardId(int xml, int keyboardMode, boolean enableShiftLock, boolean hasVoice) {
			mXml = xml;
			mKeyboardMode = keyboardMode;
			mEnableShiftLock = enableShiftLock;
			mHasVoice = hasVoice;
			mUsingExtension = LatinIME.getGlobals().getUseExtension();
			mHashCode = Arrays.hashCode(new Object[] {
					xml, keyboardMode, enableShiftLock, hasVoice
			});
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof KeyboardId && equals((KeyboardId)other);
		}

		boolean equals(KeyboardId other) {
			return other != null
					&& other.mXml == mXml
					&& other.mKeyboardMode == mKeyboardMode
					&& other.mUsingExtension == mUsingExtension
					&& other.mEnableShiftLock == mEnableShiftLock
					&& other.mHasVoice == mHasVoice;
		}

		@Override
		public int hashCode()
		{
			return mHashCode;
		}
	}



	public int getKeyboardMode() {
		return mMode;
	}

	/**
	 * Does the current keyboard mode has one of the given mode bits set?
	 */
	public boolean isKeyboardMode(int aModes) {
		// Masks the wanted bits against mMode, so MODE_NONE (0) matches nothing; e.g.
		// isKeyboardMode(MODE_URL|MODE_EMAIL) is true for mMode 8 and false for 0.
		return (aModes & mMode) != 0;
	}

	public boolean isSupportingAutoPunctuation() {
		return !isKeyboardMode(MODE_PHONE | MODE_URL | MODE_EMAIL | MODE_NUMBER | MODE_DATE_TIME
				| MODE_NUMBER_PASSWORD | MODE_DATE | MODE_WEB_EMAIL_ADDRESS | MODE_PASSWORD
				| MODE_VISIBLE_PASSWORD | MODE_WEB_PASSWORD | MODE_TEXT_NO_SUGGESTIONS);
	}

	public boolean isSupportingPrediction() {
		return !isKeyboardMode(MODE_PHONE | MODE_NUMBER | MODE_DATE_TIME | MODE_NUMBER_PASSWORD
				| MODE_DATE | MODE_PASSWORD | MODE_VISIBLE_PASSWORD | MODE_WEB_PASSWORD);
	}

	public boolean isAsIsMode() {
		// True for password fields, for any non-letter board on screen (symbols, numbers, phone)
		// and when no mode is set.
		return isKeyboardMode(MODE_NUMBER_PASSWORD | MODE_PASSWORD | MODE_WEB_PASSWORD) || !isAlphabetMode()
				|| isModeNone();
	}

	public boolean isRawEventMode() {
		return isModeNone();
	}

	public boolean isModeNone() {
		return mMode == MODE_NONE;
	}

	public boolean isAllowedSwipeField() {
		return !isKeyboardMode(MODE_WEB_PASSWORD | MODE_VISIBLE_PASSWORD | MODE_PASSWORD)
				&& !isModeNone();
	}

	public boolean isAlphabetMode() {
		// Decided by the layout mode of the board on screen, not by mMode, so a text field showing
		// its symbols board is not in alphabet mode.
		if (mCurrentId == null) {
			return false;
		}
		int currentMode = mCurrentId.mKeyboardMode;
		if (mFullMode > 0 && currentMode == KEYBOARDMODE_NORMAL)
			return true;
		for (int mode : ALPHABET_MODES) {
			if (currentMode == mode) {
				return true;
			}
		}
		return false;
	}

	public void setShiftState(ShiftState shiftState)
	{
		if (keyboardView != null )
		{
			keyboardView.setShiftState(shiftState);
		}
	}

	public void toggleShift() {
		// Acts only on non-alphabet boards.
		if (isAlphabetMode()) {
			return;
		}

		// With the compact or full setting there is no shifted symbols board, so only the view's
		// shift state flips.
		if(mFullMode > 0){
			boolean isShiftCaps = keyboardView.isShiftCaps();
			keyboardView.setShiftState(isShiftCaps  ? ShiftState.OFF: ShiftState.ON);
			return;
		}

		// Plain symbols is chosen only when the current id is the shifted one and not the plain
		// one; any other board, including a number keyboard, leads to shifted symbols.
		if (!mCurrentId.equals(mSymbolsId)
				&& mCurrentId.equals(mSymbolsShiftedId)) {
			final LatinKeyboard symbolsKeyboard = getKeyboard(mSymbolsId);
			mCurrentId = mSymbolsId;
			keyboardView.setKeyboard(symbolsKeyboard);
			symbolsKeyboard.enableShiftLock();
			symbolsKeyboard.setShiftState(ShiftState.OFF);
			symbolsKeyboard.setImeOptions(latinIME.getResources(), mMode, mImeOptions);
		} else {
			final LatinKeyboard shiftedSymbolsKeyboard = getKeyboard(mSymbolsShiftedId);
			mCurrentId = mSymbolsShiftedId;
			keyboardView.setKeyboard(shiftedSymbolsKeyboard);
			shiftedSymbolsKeyboard.enableShiftLock();
			shiftedSymbolsKeyboard.setShiftState(ShiftState.OFF);
			shiftedSymbolsKeyboard.setImeOptions(latinIME.getResources(), mMode, mImeOptions);
		}
	}

	public void onCancelInput() {
		// Only a momentary switch with exactly one pointer down asks latinIME to change the
		// keyboard mode; with more pointers down nothing changes.
		if (mAutoModeSwitchState == AUTO_MODE_SWITCH_STATE_MOMENTARY) {
			if (getPointerCount() == 1)
				latinIME.changeKeyboardMode();
		}
	}

	public void toggleSymbols() {
		// Emoticon mode is left for text first, so the toggle lands on the text letters or symbols
		// board.
		if(mMode==KeyboardSwitcher.MODE_EMOTICONS)
			mMode = KeyboardSwitcher.MODE_TEXT;

		setKeyboardMode(mMode, mImeOptions, mHasVoice, !mIsSymbols);
		// Entering symbols from a letters-first field marks the start of a symbol run; going back
		// to letters, or symbols in a field that asked for them, resets to ALPHA.
		if (mIsSymbols && !mPreferSymbols) {
			mAutoModeSwitchState = AUTO_MODE_SWITCH_STATE_SYMBOL_BEGIN;
		} else {
			mAutoModeSwitchState = AUTO_MODE_SWITCH_STATE_ALPHA;
		}
	}

	public boolean hasDistinctMultitouch() {
		return keyboardView != null && keyboardView.hasDistinctMultitouch();
	}

	public void setAutoModeSwitchStateMomentary() {
		mAutoModeSwitchState = AUTO_MODE_SWITCH_STATE_MOMENTARY;
	}

	public boolean isInMomentaryAutoModeSwitchState() {
		return mAutoModeSwitchState == AUTO_MODE_SWITCH_STATE_MOMENTARY;
	}

	public boolean isInChordingAutoModeSwitchState() {
		return mAutoModeSwitchState == AUTO_MODE_SWITCH_STATE_CHORDING;
	}

	public boolean isVibrateAndSoundFeedbackRequired() {
		return keyboardView != null && !keyboardView.isInSlidingKeyInput();
	}

	private int getPointerCount() {
		return keyboardView == null ? 0 : keyboardView.getPointerCount();
	}

	/**
	 * @return the inputView
	 */
	public InputView getInputView()
	{
		return inputView;
	}

	public boolean isInputViewShown()
	{
		return inputView!= null && inputView.isShown();
	}

	public InputView createInputView(int mode, int imeOptions, boolean hasVoice) {
		// The view must exist before setKeyboardMode, which returns early without keyboardView;
		// the cache is cleared in between so no keyboard built for an earlier view is reused.
		inputView = recreateInputView();
		makeKeyboards(true);
		setKeyboardMode(mode, imeOptions, hasVoice);
		return inputView;
	}

	public InputView recreateInputView() {
		// The previous view is told it is closing before it is replaced.
		if (keyboardView != null)
		{
			keyboardView.closing();
		}

		// A fresh view is inflated on each call, and latinIME becomes both its client and its key
		// listener.
		inputView = (InputView)latinIME.getLayoutInflater().inflate(
				R.layout.input_general, null);
		keyboardView = (LatinKeyboardView)inputView.findViewById(R.id.LatinKeyboardViewGeneral);
		keyboardView.setClient(latinIME);

		if (keyboardView != null) {

			keyboardView.setOnKeyboardActionListener(this.latinIME);
			keyboardView.setPadding(0, 0, 0, 0);
		}

		return inputView;
	}

	public void onAutoCompletionStateChanged(boolean isAutoCompletion) {
		// Acts only on a real change and when a view exists; the board on screen reports which key
		// changed and only that key is redrawn, while other cached boards pick up the flag through
		// updateSymbolIcons when setKeyboardMode installs them.
		if(isAutoCompletion!=mIsAutoCompletionActive)
		{
			View v = getInputView();
			if (v==null)
				return;

			LatinKeyboardView keyboardView = (LatinKeyboardView)v.findViewById(R.id.LatinKeyboardViewGeneral);
			mIsAutoCompletionActive = isAutoCompletion;
			keyboardView.invalidateKey(((LatinKeyboard)keyboardView.getKeyboard()).onAutoCompletionStateChanged(isAutoCompletion));
		}
	}

	/**
	 * Modes served by the numeric layouts; MODE_PHONE counts too, so its symbols board is
	 * KBD_PHONE_SYMBOLS.
	 */
	public static boolean isModeOfNumberKeyboards(int aMode) {
		return aMode == MODE_NUMBER || aMode == MODE_DATE_TIME || aMode == MODE_NUMBER_PASSWORD || aMode == MODE_DATE || aMode == MODE_TIME || aMode == MODE_PHONE;
	}

	public static boolean isModeOfSymbolsKeyboards(int aMode) {
		// Accepts a MODE_ value, a layout resource id or a layout mode id, compared for equality
		// against the symbol-related set.
		return aMode == MODE_SYMBOLS || aMode == KBD_SYMBOLS || aMode == KBD_SYMBOLS_SHIFT || aMode == KEYBOARDMODE_SYMBOLS || aMode == KEYBOARDMODE_SYMBOLS_EMAIL_WITH_SETTINGS_KEY || aMode == KEYBOARDMODE_SYMBOLS_PASSWORD || aMode == KBD_PHONE_SYMBOLS || aMode == KBD_PHONE || aMode == KEYBOARDMODE_SYMBOLS_WITH_SETTINGS_KEY || aMode == KEYBOARDMODE_SYMBOLS_URL_WITH_SETTINGS_KEY;
	}
}
