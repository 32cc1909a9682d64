package com.melbenex.mobi.classes.magicwords;

import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melrizo.textinput.Language;

import java.util.Locale;

public class DefaultMagicWords {
	private static final String DEFAULT_LANGUAGE_CODE = "en";
	/**
	 * Keys look like "default_magic_word_<category>_<language>". For example, category "news" with
	 * language "fr" gives "default_magic_word_news_fr".
	 */
	private static final String KEY_PREFIX = "default_magic_word_";

	public static void set(String categoryName, String languageCode, String magicWord) {
		KiboSharedPreferences.getPrefs().edit()
				.putString(key(categoryName, languageCode), magicWord)
				.apply();
	}

	public static String get(String categoryName, String languageCode) {
		// Returns an empty string when nothing was stored for this pair.
		return KiboSharedPreferences.getPrefs().getString(key(categoryName, languageCode), "");
	}

	/**
	 * Uses the current locale's word only if it is non-empty and that language is validated.
	 * Otherwise it returns the "en" entry, which may itself be empty.
	 */
	public static String get(String categoryName) {
		// currentL is not validated
		String currentL = Locale.getDefault().getLanguage();

		// stored magic word for the current locale
		String currentValidatedL = get(categoryName, currentL);

		// convert the string to the Language object
		Language lang = Language.fromString(currentL);

		// only if the magic word isn't empty and the language is validated - this method returns it
		if (!currentValidatedL.isEmpty() && KiboTextInputAPI.getInstance().isLanguageValidated(lang))
			return currentValidatedL;

		// we couldn't get validated magic word in the current locale, return the default language
		return get(categoryName, DEFAULT_LANGUAGE_CODE);
	}

	private static String key(String categoryName, String languageCode) {
		return KEY_PREFIX + categoryName + "_" + languageCode;
	}
}
