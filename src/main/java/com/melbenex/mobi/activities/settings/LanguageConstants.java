/*
 * Static language-code tables that decide per-language keyboard behavior: which languages have no
 * capitals, no dead keys, five-row layouts, vowel signs or special handling, plus the supported
 * keyboard localizations. The sets are filled in static blocks at class load, and their contains()
 * lookups are case-sensitive, while the two array helpers compare ignoring case.
 * getLocaleNameForLangWithFiveCode turns a locale into a display label, with fixed names for a few
 * combined language-region codes.
 */
package com.melbenex.mobi.activities.settings;

import com.melbenex.mobi.LanguageSwitcher;
import com.melrizo.textinput.Language;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LanguageConstants {
	
	public static final String DEFAULT_LANGUAGE = "en";
	
	/**
	 * Mixes bare language codes with region-qualified ones such as pt_BR; matched through
	 * ifContainInKbdLocalizationsArray.
	 */
	static String[] mKbdLocalizations = new String[] {"en", "en_GB", "fr", "he", "ru", "it", "pt_PT", "pt_BR", "de", "es_ES", "ar",
			"ca", "vi", "th", "tr", "da", "sv", "nl", "no", "in", "hi", "ms", "ko", "sl", "fi", "hr", "ro", "el",
			"es_LA", "tl", "cs", "lt", "lv", "bn", "hu", "sk", "pl", "te", "uk", "pa", "ta", "bg", "ml", "mr", "kn",
			"gu", "jv", "uz", "az", "kk", "sw", "et"};
	
	/**
	 * Resolved once from DEFAULT_LANGUAGE during class initialization.
	 */
	public static final String DEFAULT_LANGUAGE_NAME = Language.fromString(DEFAULT_LANGUAGE).name;	
		
	public static final Set<String> NOCAPS_LANGUAGES = new HashSet<String>();
	static {
		NOCAPS_LANGUAGES.add("ar");
		NOCAPS_LANGUAGES.add("iw");
		NOCAPS_LANGUAGES.add("th");
		NOCAPS_LANGUAGES.add("bn");
		NOCAPS_LANGUAGES.add("hi");
		NOCAPS_LANGUAGES.add("te");
		NOCAPS_LANGUAGES.add("pa");
		NOCAPS_LANGUAGES.add("ta");
		NOCAPS_LANGUAGES.add("mr");
		NOCAPS_LANGUAGES.add("kn");
		NOCAPS_LANGUAGES.add("gu");
		NOCAPS_LANGUAGES.add("ml");
		NOCAPS_LANGUAGES.add("fa");
	}

    /**
     * Same members as NOCAPS_LANGUAGES, except that this set has vi and lacks fa.
     */
    public static final Set<String> NODEADKEY_LANGUAGES = new HashSet<String>();
	static {
		NODEADKEY_LANGUAGES.add("ar");
		NODEADKEY_LANGUAGES.add("iw");
		NODEADKEY_LANGUAGES.add("th");
        NODEADKEY_LANGUAGES.add("hi");
        NODEADKEY_LANGUAGES.add("bn");
        NODEADKEY_LANGUAGES.add("te");
        NODEADKEY_LANGUAGES.add("vi");
        NODEADKEY_LANGUAGES.add("pa");
        NODEADKEY_LANGUAGES.add("ta");
        NODEADKEY_LANGUAGES.add("mr");
        NODEADKEY_LANGUAGES.add("kn");
        NODEADKEY_LANGUAGES.add("gu");
        NODEADKEY_LANGUAGES.add("ml");
    }
	
	/**
	 * Holds the same ten codes as VOWEL_SIGN_LANGUAGES.
	 */
	public static final Set<String> FIVE_ROWS_KEYBOARD_LOCALE_LANGUAGES = new HashSet<String>();
	static {
        FIVE_ROWS_KEYBOARD_LOCALE_LANGUAGES.add("hi");
        FIVE_ROWS_KEYBOARD_LOCALE_LANGUAGES.add("te");
        FIVE_ROWS_KEYBOARD_LOCALE_LANGUAGES.add("bn");
        FIVE_ROWS_KEYBOARD_LOCALE_LANGUAGES.add("pa");
        FIVE_ROWS_KEYBOARD_LOCALE_LANGUAGES.add("mr");
        FIVE_ROWS_KEYBOARD_LOCALE_LANGUAGES.add("ta");
        FIVE_ROWS_KEYBOARD_LOCALE_LANGUAGES.add("kn");
        FIVE_ROWS_KEYBOARD_LOCALE_LANGUAGES.add("gu");
        FIVE_ROWS_KEYBOARD_LOCALE_LANGUAGES.add("ml");
        FIVE_ROWS_KEYBOARD_LOCALE_LANGUAGES.add("th");
    }

    /**
     * Linear scan ignoring case, so en_gb matches en_GB; a null code returns false because
     * equalsIgnoreCase(null) is false.
     */
    public static boolean ifContainInKbdLocalizationsArray(String localCode)
    {
    	for (String n :mKbdLocalizations)
    	{
    		if (n.equalsIgnoreCase(localCode))
    		{
    			return true;
    		}
    	}
    	return false;
    }
	
	/**
	 * Case-insensitive scan of SPECIAL_BEHAVIOUR_LANGUAGES, so HI counts as hi, unlike the
	 * case-sensitive contains() on the sets.
	 */
	public static boolean isLanguageInsideSpecialBehaviourArray(String aKeyCode)
	{
		for ( String str : SPECIAL_BEHAVIOUR_LANGUAGES)
 		{
 			if (str.equalsIgnoreCase(aKeyCode))
 			{
 				return true;
 			}
 		}
	 		 return false;
	}
	
	/**
	 * The ten vowel-sign codes plus ko.
	 */
	public static final String[] SPECIAL_BEHAVIOUR_LANGUAGES = new String[] {"ko","hi","th","bn","te","pa","mr","kn","gu","ml","ta"};

	public static final Set<String> VOWEL_SIGN_LANGUAGES = new HashSet<String>();
	static {	
        VOWEL_SIGN_LANGUAGES.add("hi");
        VOWEL_SIGN_LANGUAGES.add("te");
        VOWEL_SIGN_LANGUAGES.add("bn");
        VOWEL_SIGN_LANGUAGES.add("pa");
        VOWEL_SIGN_LANGUAGES.add("mr");
        VOWEL_SIGN_LANGUAGES.add("ta");
        VOWEL_SIGN_LANGUAGES.add("kn");
        VOWEL_SIGN_LANGUAGES.add("gu");
        VOWEL_SIGN_LANGUAGES.add("ml");
        VOWEL_SIGN_LANGUAGES.add("th");

    }
	
	/**
	 * Only a five-character language code, such as the one held by new Locale("es_la"), can get a
	 * fixed label; matching checks just the first and last two characters, so es_es and es-es both
	 * give Español (España). Any other code, like fr, falls through to the locale's display name
	 * in its own language, passed through LanguageSwitcher.toTitleCase.
	 */
	public static String getLocaleNameForLangWithFiveCode(final Locale l) {
		String lang = l.getLanguage();
		if (lang.length() == 5) {
			lang = lang.toLowerCase();
			if (lang.startsWith("es") && (lang.endsWith("es"))) {
				return "Español (España)";
				
			} else if (lang.startsWith("es") && (lang.endsWith("la"))) {
				return "Español (Latinoamérica)";
			} else if (lang.startsWith("pt") && (lang.endsWith("pt"))) {
				return "Português(Portugal)";
			} else if (lang.startsWith("pt") && (lang.endsWith("br"))) {
				return "Português(Brasil)";
			} else if (lang.startsWith("en")  && (lang.endsWith("uk"))) {
				return "English(United Kingdom)";
			}
			else
			{
				// Five-character codes that match no fixed pair, such as en_us, also fall back to
				// the self-localized display name.
				String aString = l.getDisplayName(l);
				return LanguageSwitcher.toTitleCase (aString);	
			}				
		}
		else
		{
			String aString = l.getDisplayName(l);
			return LanguageSwitcher.toTitleCase (aString);
		}
	}
}
