/*
 * Holds only public static final String constants, with no methods and no mutable state, so
 * nothing here runs beyond class initialization and there is no call order to keep. The constants
 * sit in blank-line-separated blocks whose names share a prefix after GA_LBL_, such as the news
 * item, widget, store, settings, tutorial, keyboard and install manager blocks. Many values are
 * reused under different names: "Source" alone is held by eight constants, so a value does not
 * show which constant produced it. Every initializer is a string literal, so each field is a
 * compile-time constant that the Java compiler copies into any class that uses it, and a changed
 * value reaches a caller only after that caller is recompiled.
 */
package com.melbenex.mobi.common;

/**
 * No constructor is declared, so Java supplies an implicit public no-argument one; an instance
 * holds no fields of its own, and every constant is read through the class name.
 */
public class KiboAnalyticsConstantsLabel {

    /**
     * The value starts with "ListFeed" like GA_LBL_NEWS_ITEM_OPEN, while most others in this block
     * start with "NewsItem", so a value's prefix does not follow its constant's name.
     */
    public static final String GA_LBLNEWS_ITEM_SHARE = "ListFeedNewsItemShare";
    /**
     * "NewsItemTitle", "NewsItemId" and "NewsItemSourceId" here are repeated exactly by
     * GA_LBL_WIDGET_ITEM_OPEN_NEWS_ITEM_TITLE, _ID and _SOURCE_ID, so the two sets are equal by
     * value, and editing one set without the other makes them differ.
     */
    public static final String GA_LBL_NEWS_ITEM_TITLE = "NewsItemTitle";
    public static final String GA_LBL_NEWS_ITEM_ID = "NewsItemId";
    public static final String GA_LBL_NEWS_ITEM_OPEN = "ListFeedNewsItemOpen";
    public static final String GA_LBL_NEWS_ITEM_READ_IN_FULL = "NewsItemReadInFull";
    public static final String GA_LBL_NEWS_ITEM_BACK = "NewsItemBack";
    public static final String GA_LBL_LIST_FEED_SITE_URL = "SiteUrl";
    public static final String GA_LBL_LIST_FEED_GO_BACK = "ListFeedGoBack";
    public static final String GA_LBL_NEWS_SOURCE_ID = "NewsItemSourceId";
    /**
     * Holds "AdTypeName", the same text as GA_LBL_AD_TYPE; equal compile-time constant strings are
     * interned to one String object, so even an == comparison between the two is true.
     */
    public static final String GA_LBL_WIDGET_AD_TYPE_NAME = "AdTypeName";

    /**
     * The three social sign-in values follow the same Open, GoBack and onResume pattern as the
     * share-and-win and continue-sharing blocks; only the resume value puts "onResume" before the
     * screen word, while the other two put the screen word first.
     */
    public static final String GA_LBL_SOCIAL_SIGN_IN_OPEN = "SocialSingInGoOpen";
    public static final String GA_LBL_SOCIAL_SIGN_IN_GO_BACK = "SocialSingInGoBack";
    public static final String GA_LBL_SOCIAL_SIGN_IN_RESUME = "onResumeSocialSignIn";

    public static final String GA_LBL_SHARE_AND_WIN_OPEN = "ShareAndWinOpen";
    public static final String GA_LBL_SHARE_AND_WIN_GO_BACK = "ShareAndWinGoBack";
    public static final String GA_LBL_SHARE_AND_WIN_RESUME = "onResumeShareAndWin";

    public static final String GA_LBL_CONTINUE_SHARING_OPEN = "ContinueSharingOpen";
    public static final String GA_LBL_CONTINUE_SHARING_GO_BACK = "ContinueSharingGoBack";
    public static final String GA_LBL_CONTINUE_SHARING_RESUME = "onResumeContinueSharing";
    /**
     * The continue-sharing block is the only one of the three that has a fourth, Action value
     * beyond Open, GoBack and onResume.
     */
    public static final String GA_LBL_CONTINUE_SHARING_ACTION = "ContinueSharingAction";

    public static final String GA_LBL_EMPTY = "";

    public static final String GA_LBL_WIDGET_ID = "widgetId";
    public static final String GA_LBL_WIDGET_NAME = "widgetName";
    public static final String GA_LBL_WIDGET_INSTALLED = "widgetInstalled";
    /**
     * Eight constants hold "Item" with a capital I (this one and the tutorial, store item clicked,
     * keyboard, keyboard menu, settings, emoji menu and magic word item constants), while
     * GA_LBL_FILTER_ITEM and two install constants hold lowercase "item"; String.equals is
     * case-sensitive, so the two spellings never match.
     */
    public static final String GA_LBL_WIDGET_ITEM = "Item";
    /**
     * Shares its value with GA_LBL_KEYBOARD_ITEM_OPEN_LIST_FEED, so the value alone does not show
     * which of the two constants a caller used.
     */
    public static final String GA_LBL_WIDGET_ITEM_OPEN_NEWS_FEED = "openKiboApp";
    public static final String GA_LBL_WIDGET_ITEM_OPEN_SURPRISE_OF_THE_DAY = "SurpriseOfTheDay";
    public static final String GA_LBL_WIDGET_ITEM_OPEN_NEWS_ITEM_FULL_SCREEN = "openNewsItemFullScreen";
    public static final String GA_LBL_WIDGET_ITEM_OPEN_NEWS_ITEM_ID = "NewsItemId";
    public static final String GA_LBL_WIDGET_ITEM_OPEN_NEWS_ITEM_TITLE = "NewsItemTitle";
    public static final String GA_LBL_WIDGET_ITEM_OPEN_NEWS_ITEM_SOURCE_ID = "NewsItemSourceId";

    public static final String GA_LBL_SHOW_TERMS_OF_USE_SETTINGS = "TermsOfUse";

    public static final String GA_LBL_TUTORIAL_DONE = "TutorialDone";
    /**
     * Holds the same value as GA_LBL_TUTORIAL_OPEN_FROM_INSTALL_MANAGER and
     * GA_LBL_SETTINGS_OPEN_FROM_INSTALL_MANAGER, so any of the three can stand for the others in a
     * comparison.
     */
    public static final String GA_LBL_TUTORIAL_OPEN_FRON_INSTALL_MANAGER = "fromInstallManager";
    public static final String GA_LBL_TUTORIAL_ITEM = "Item";
    public static final String GA_LBL_TUTORIAL_ITEM_NEXT = "Next";
    public static final String GA_LBL_TUTORIAL_ITEM_DONE = "Done";

    public static final String GA_LBL_FEED_FILTER = "Filter";
    /**
     * One of eight constants whose value is exactly "Source"; GA_LBL_STORE_THEME_DOWNLOAD_SOURCE
     * holds lowercase "source" instead, which a case-sensitive comparison treats as a different
     * string.
     */
    public static final String GA_LBL_YAHOO_SOURCE = "Source";
    public static final String GA_LBL_YAHOO_SDK_VERSION = "sdkVersion";
    public static final String GA_LBL_YAHOO_QUERY_SEARCH = "SearchTerm";
    /**
     * Same value as GA_LBL_AD_OPENED_FROM_LIST_FEED.
     */
    public static final String GA_LBL_YAHOO_OPENED_FROM_FEED = "fromKiboApp";
    /**
     * Equals GA_LBL_KEYBOARD_MENU_OPENED_FROM_KEYBOARD, but differs in its first letter's case
     * from GA_LBL_LIST_FEED_OPEN_FROM_KEYBOARD, which holds "FromKeyboard".
     */
    public static final String GA_LBL_YAHOO_OPENED_FROM_KEYBOARD = "fromKeyboard";
    /**
     * "fromWidget" is also the value of GA_LBL_AD_OPENED_FROM_WIDGET and
     * GA_LBL_LIST_FEED_OPENED_FROM_WIDGET, while GA_LBL_LIST_FEED_OPEN_FROM_WIDGET holds
     * "FromWidget" with a capital F.
     */
    public static final String GA_LBL_YAHOO_OPENED_FROM_WIDGET = "fromWidget";

    public static final String GA_LBL_CANDIDATE_NUM = "CandidateNumber";
    /**
     * The candidate values are decimal digits held as text, not ints; a caller holding the number
     * 2 must turn it into "2", for example with String.valueOf(2), before comparing. The same "1"
     * to "3" texts recur as the first three how-to-use page constants.
     */
    public static final String GA_LBL_CANDIDATE_1 = "1";
    public static final String GA_LBL_CANDIDATE_2 = "2";
    public static final String GA_LBL_CANDIDATE_3 = "3";

    public static final String GA_LBL_FILTER_ITEM = "item";

    /**
     * The OPEN_FROM values in this block begin with a capital F, unlike the OPENED_FROM block
     * further down, whose values begin with lowercase f; so "FromKeyboardMenu" here and
     * "fromKeyboardMenu" there are not equal even though the rest of the letters match.
     */
    public static final String GA_LBL_LIST_FEED_OPEN_SOURCE = "Source";
    public static final String GA_LBL_LIST_FEED_OPEN_FROM_WIDGET = "FromWidget";
    public static final String GA_LBL_LIST_FEED_OPEN_FROM_KEYBOARD = "FromKeyboard";

    public static final String GA_LBL_LIST_FEED_OPEN_FROM_KEYBOARD_MENU = "FromKeyboardMenu";
    public static final String GA_LBL_AD_OPENED_FROM = "Source";
    public static final String GA_LBL_AD_OPENED_FROM_WIDGET = "fromWidget";
    public static final String GA_LBL_AD_OPENED_FROM_LIST_FEED = "fromKiboApp";
    public static final String GA_LBL_AD_SOURCE_NAME = "AdSourceName";
    public static final String GA_LBL_AD_POSITION = "AdPosition";
    public static final String GA_LBL_AD_URL = "AdUrl";
    public static final String GA_LBL_AD_TYPE = "AdTypeName";
    /**
     * Starts with a lowercase letter, unlike the other ad values in this block, such as
     * "AdPosition" and "AdUrl".
     */
    public static final String GA_LBL_AD_PAGE_NAME = "pageName";

    public static final String GA_LBL_WIDGET_ITEM_OPEN_NEWS_ITEM_OUTBRAIN = "outbrain_ad";

    public static final String GA_LBL_APPS_DETAILS_ITEM_APPS_DATA = "AppsList";
    public static final String GA_LBL_APPS_DETAILS_ITEM_APP_NAME = "AppName";
    public static final String GA_LBL_APPS_DETAILS_ITEM_APP_TITLE = "AppTitle";
    public static final String GA_LBL_APPS_DETAILS_ITEM_PACKAGE_NAME = "PackageName";

    /**
     * The three keep-in-touch values use underscores rather than camel case, and each begins with
     * "keep_in_touch", the exact value of GA_LBL_INSTALL_STEP_KEEP_IN_TOUCH.
     */
    public static final String GA_LBL_INSTALL_BUTTON_ITEM_KEEP_IN_TOUCH_DONE = "keep_in_touch_done";
    public static final String GA_LBL_INSTALL_BUTTON_ITEM_KEEP_IN_TOUCH_SKIP = "keep_in_touch_skip";
    public static final String GA_LBL_INSTALL_BUTTON_ITEM_KEEP_IN_TOUCH_PRIVACY_POLICY = "keep_in_touch_privacy_policy";
    public static final String GA_LBL_INSTALL_BUTTON_ITEM = "item";
    public static final String GA_LBL_INSTALL_STEP_NUMBER = "stepNumber";
    /**
     * Holds lowercase "item", the same value as GA_LBL_INSTALL_BUTTON_ITEM, so the two differently
     * named constants are the same interned object.
     */
    public static final String GA_LBL_INSTALL_STEP_NAME = "item";
    /**
     * "enableKeyboard" and "selectKeyboard" are the leading parts of the install manager values at
     * the end of the class, such as "enableKeyboardOpen" and "selectKeyboardSelected", but equals
     * never matches a leading part against the longer value.
     */
    public static final String GA_LBL_INSTALL_STEP_NAME_ENABLE_KEYBOARD = "enableKeyboard";
    public static final String GA_LBL_INSTALL_STEP_NAME_SELECT_KEYBOARD = "selectKeyboard";
    public static final String GA_LBL_INSTALL_ACCEPT_BUTTON = "accept";
    public static final String GA_LBL_INSTALL_DECLINE_BUTTON = "decline";
    public static final String GA_LBL_INSTALL_DEVICE_KEYBOARDS_NAME = "keyboardsName";
    public static final String GA_LBL_INSTALL_KEYBOARDS_LIST = "keyboardsList";
    public static final String GA_LBL_INSTALL_MANAGER_OPEN = "InstallManagerOpen";

    public static final String GA_LBL_INSTALL_STEP_KEEP_IN_TOUCH = "keep_in_touch";
    public static final String GA_LBL_INSTALL_STEP_CUSTOMIZE_AND_FINISH = "customize_finish";

    /**
     * "store" in lowercase is also held by GA_LBL_SETTINGS_ITEM_STORE, whereas
     * GA_LBL_INST_MAN_POST_INSTALL_MENU_STORE holds "Store".
     */
    public static final String GA_LBL_STORE = "store";
    public static final String GA_LBL_STORE_THEMES = "themes";
    public static final String GA_LBL_STORE_STORE_ITEM_CLICKED = "Item";
    public static final String GA_LBL_STORE_STORE_ITEM_BACK = "back";
    public static final String GA_LBL_STORE_ITEM_TITLE = "itemTitle";
    /**
     * "ItemId" differs from GA_LBL_EMOJI_MENU_ITEM_ID's "ItemID" only in the case of the final
     * letter, so the two are distinct strings.
     */
    public static final String GA_LBL_STORE_ITEM_ID = "ItemId";
    public static final String GA_LBL_STORE_ITEM_PRICE = "itemPrice";
    public static final String GA_LBL_STORE_THEME_ITEM_TAB_NAME = "tabName";
    public static final String GA_LBL_STORE_THEME_ITEM_TAB_MY_THEME = "myThemes";
    public static final String GA_LBL_STORE_THEME_ITEM_TAB_NEW_THEME = "newThemes";
    public static final String GA_LBL_STORE_OPEN_FROM = "storeOpenFrom";
    /**
     * One of four constants whose value is "fromKeyboardMenu", along with the list feed, settings
     * and languages opened-from constants.
     */
    public static final String GA_LBL_STORE_OPEN_FROM_KEYBOARD_MENU = "fromKeyboardMenu";
    public static final String GA_LBL_STORE_OPEN_FROM_PLUS_BUTTON = "fromPlusButton";
    public static final String GA_LBL_STORE_OPEN_FROM_BRAND_VIEW = "fromBrandView";
    public static final String GA_LBL_STORE_OPEN_FROM_NOTIFICATION = "fromNotification";
    public static final String GA_LBL_STORE_OPEN_FROM_POST_INASTALL = "postInstallManager";
    public static final String GA_LBL_STORE_OPEN_FROM_SETTINGS = "fromSettings";
    public static final String GA_LBL_STORE_OPEN_SOURCE = "Source";
    /**
     * "started" is also held by GA_LBL_SETTINGS_ITEM_LANGUAGES_DOWNLOAD_START; the cancel and done
     * constants below use "stopped" and "finished".
     */
    public static final String GA_LBL_STORE_THEME_DOWNLOAD_START = "started";
    public static final String GA_LBL_STORE_THEME_DOWNLOAD_SOURCE = "source";
    public static final String GA_LBL_STORE_STICKERS = "stickers";
    public static final String GA_LBL_STORE_DOWNLOAD_CANCEL = "stopped";
    /**
     * Lowercase "errorCode", while GA_LBL_THEME_DOWNLOAD_FAILED holds "ErrorCode" with a capital
     * E.
     */
    public static final String GA_LBL_STORE_DOWNLOAD_ERROR = "errorCode";
    public static final String GA_LBL_STORE_DOWNLOAD_DONE = "finished";
    /**
     * This status block pairs "Status" and "Success", both capitalized, with lowercase "failed";
     * the theme purchase block uses "status", "success" and "failed", all lowercase, so a value
     * from one block does not equal its counterpart in the other except for "failed".
     */
    public static final String GA_LBL_STORE_DOWNLOAD_STATUS = "Status";
    public static final String GA_LBL_STORE_DOWNLOAD_STATUS_SUCCESS = "Success";
    public static final String GA_LBL_STORE_DOWNLOAD_STATUS_FAILED = "failed";
    public static final String GA_LBL_STORE_LIST_OPEN_FROM_STORE = "fromStore";

    public static final String GA_LBL_INST_MAN_SETTINGS_STATE = "settingsState";
    public static final String GA_LBL_INST_MAN_SETTINGS_ENTERED = "settingsOpen";
    public static final String GA_LBL_INST_MAN_SETTINGS_LEAVE = "settingsLeave";
    public static final String GA_LBL_INST_MAN_SETTINGS_SETTINGS = "settingsSettings";
    public static final String GA_LBL_INST_MAN_SETTINGS_DONE = "settingsDone";

    /**
     * "purchaseResult" is distinct from the "purchaseSuccess" and "purchaseFailed" values held by
     * GA_LBL_THEME_PURCHASE_RESULT_SUCCESS and _FAILED further down.
     */
    public static final String GA_LBL_THEME_PURCHASE_RESULT = "purchaseResult";
    public static final String GA_LBL_THEME_PURCHASE_SUCCESSFUL = "success";
    public static final String GA_LBL_THEME_PURCHASE_STATUS = "status";
    /**
     * "failed" matches GA_LBL_STORE_DOWNLOAD_STATUS_FAILED and
     * GA_LBL_SETTINGS_ITEM_LANGUAGES_DOWNLOAD_FAILED.
     */
    public static final String GA_LBL_THEME_PURCHASE_FAILED_ERROR = "failed";
    public static final String GA_LBL_THEME_PURCHASE_RESULT_CODE = "purchaseCode";

    /**
     * The post-install menu values are capitalized words; "Help" is also the value of
     * GA_LBL_SETTINGS_ITEM_SUPPORT_HELP.
     */
    public static final String GA_LBL_INST_MAN_POST_INSTALL_MENU_STORE = "Store";
    public static final String GA_LBL_INST_MAN_POST_INSTALL_MENU_SETTINGS = "Settings";
    public static final String GA_LBL_INST_MAN_POST_INSTALL_MENU_FEED = "SocialFeed";
    public static final String GA_LBL_INST_MAN_POST_INSTALL_MENU_HELP = "Help";
    public static final String GA_LBL_INST_MAN_POST_INSTALL_MENU_RATE_US = "RateUs";
    public static final String GA_LBL_INST_MAN_POST_INSTALL_MENU_LANGUAGES = "Languages";

    public static final String GA_LBL_ACTION = "Action";

    public static final String GA_LBL_MM_DEVICE_ID = "DeviceID";
    /**
     * "FileName" with a capital F, whereas GA_LBL_KEYBOARD_FILE_SENT_NAME holds "fileName".
     */
    public static final String GA_LBL_MM_FILE_NAME = "FileName";
    public static final String GA_LBL_MM_DATE = "Date";

    public static final String GA_LBL_KEYBOARD_ITEM = "Item";
    public static final String GA_LBL_KEYBOARD_MENU_ITEM_CLICKED = "keyboardMenuItemClicked";

    public static final String GA_LBL_KEYBOARD_MENU_ITEM = "Item";

    /**
     * The open and close keyboard menu values differ only in their leading verb, so a
     * startsWith("open") test matches the first two values here and not the third.
     */
    public static final String GA_LBL_KEYBOARD_ITEM_OPEN_LIST_FEED = "openKiboApp";
    public static final String GA_LBL_KEYBOARD_ITEM_OPEN_KEYBOARD_MENU = "openKeyboardMenu";
    public static final String GA_LBL_KEYBOARD_ITEM_CLOSE_KEYBOARD_MENU = "closeKeyboardMenu";

    public static final String GA_LBL_KEYBOARD_MENU_OPENED_FROM_KEYBOARD = "fromKeyboard";
    public static final String GA_LBL_KEYBOARD_MENU_SOURCE = "Source";

    public static final String GA_LBL_LIST_FEED_OPENED_FROM_KEYBOARD_MENU = "fromKeyboardMenu";
    public static final String GA_LBL_LIST_FEED_OPENED_FROM_WIDGET = "fromWidget";
    /**
     * "fromIconApp" and "fromKeyboardScarfBar" are the only values in this block that no other
     * constant in the class repeats.
     */
    public static final String GA_LBL_LIST_FEED_OPENED_FROM_ICON_APP= "fromIconApp";
    public static final String GA_LBL_LIST_FEED_OPENED_FROM_KEYBOARD_SCRAF = "fromKeyboardScarfBar";
    /**
     * Unlike the four values above it, this one does not begin with "from".
     */
    public static final String GA_LBL_LIST_FEED_OPENED_FROM = "openedFrom";

    /**
     * "fromInstall" is the leading part of "fromInstallManager" but not equal to it:
     * startsWith("fromInstall") is true for both, while equals matches only this one.
     */
    public static final String GA_LBL_LIST_FEED_OPEN_FROM_INSTALL = "fromInstall";

    public static final String GA_LBL_SETTINGS_ABOUT = "About";

    public static final String GA_LBL_SETTINGS_ITEM = "Item";
    public static final String GA_LBL_SETTINGS_ITEM_SUPPORT_HELP = "Help";
    public static final String GA_LBL_SETTINGS_ITEM_SUPPORT = "Support";
    public static final String GA_LBL_SETTINGS_ITEM_SEARCH_BAR = "searchBar";
    public static final String GA_LBL_SETTINGS_ITEM_SEARCH_BAR_CHANGED_TABS_RESULT = "chooseTabs";
    public static final String GA_LBL_SETTINGS_ITEM_SEARCH_BAR_TRENDS_SEARCH = "trendsSearch";
    public static final String GA_LBL_SETTINGS_ITEM_SEARCH_BAR_SAVE_HISTORY = "searchBarHistory";
    public static final String GA_LBL_SETTINGS_ITEM_SEARCH_BAR_SAFE_SEARCH = "safeSearch";
    /**
     * Same value as GA_LBL_IME_SETTINGS_SEARCH_BAR_VISIBILITY.
     */
    public static final String GA_LBL_SETTINGS_ITEM_SEARCH_BAR_FEED = "feedSearchBar";

    public static final String GA_LBL_SETTINGS_ITEM_NEXT_WORD_PREDICTION = "nextWordPrediction";
    public static final String GA_LBL_SETTINGS_FEEDBACK = "tellUsWhatYouThink";

    public static final String GA_LBL_SETTINGS_ITEM_EMOJI_SUGGESTIONS = "EmojiSuggestions";
    public static final String GA_LBL_SETTINGS_ITEM_STORE = "store";
    public static final String GA_LBL_SETTINGS_ITEM_LANGUAGES_DOWNLOAD_START = "started";
    /**
     * "Installed" is capitalized, while its neighbours "started" and "failed" are lowercase.
     */
    public static final String GA_LBL_SETTINGS_ITEM_LANGUAGES_DOWNLOAD_INSTALLED = "Installed";
    public static final String GA_LBL_SETTINGS_ITEM_LANGUAGES_DOWNLOAD_FAILED = "failed";

    public static final String GA_LBL_SETTINGS_ITEM_LANGUAGES = "languages";
    /**
     * "status" is also held by GA_LBL_THEME_PURCHASE_STATUS and GA_LBL_KEYBOARD_FILE_SENT_STATUS.
     */
    public static final String GA_LBL_SETTINGS_ITEM_LANGUAGES_STATUS = "status";

    public static final String GA_LBL_SETTINGS_ITEM_WORD_SUGGESTION = "wordSuggestion";
    public static final String GA_LBL_SETTINGS_ITEM_ENABLE_SKATE = "inputMethod";
    public static final String GA_LBL_SETTINGS_ITEM_KEY_BEHAVIOR = "keyBehavior";
    /**
     * These key-behavior values reappear in the IME settings block with an "IMESettings" prefix,
     * for example "AutoCorrection" here against "IMESettingsAutoCorrection" there, so no value in
     * one set equals a value in the other.
     */
    public static final String GA_LBL_SETTINGS_ITEM_KEY_BEHAVIOR_ITEM_AUTO_CAPITALIZATION = "AutoCapitalization";
    public static final String GA_LBL_SETTINGS_ITEM_KEY_BEHAVIOR_ITEM_AUTO_COMPLETION = "AutoCompletion";
    public static final String GA_LBL_SETTINGS_ITEM_KEY_BEHAVIOR_ITEM_AUTO_PUNCTUATION = "AutoPunctuation";
    public static final String GA_LBL_SETTINGS_ITEM_KEY_BEHAVIOR_ITEM_AUTO_CORRECTION = "AutoCorrection";
    public static final String GA_LBL_SETTINGS_ITEM_KEY_BEHAVIOR_ITEM_AUTO_SPACING = "AutoSpacing";

    public static final String GA_LBL_SETTINGS_ITEM_BLOCK_OFFENSIVE_WORDS = "BlockOffensiveWords";
    public static final String GA_LBL_SETTINGS_ITEM_CLEAR_USER_MODEL = "ClearUserModel";
    public static final String GA_LBL_SETTINGS_ITEM_ALLOW_SMS_ABBREVIATIONS = "AllowSmsAbbreviations";

    public static final String GA_LBL_SETTINGS_ITEM_KEY_BEHAVIOR_POPUP_KEY_PRESS = "PopupOnKeyPress";
    /**
     * "longPressDuration" and "vibrationDuration" begin with a lowercase letter, unlike
     * "PopupOnKeyPress" just above them.
     */
    public static final String GA_LBL_SETTINGS_ITEM_KEY_BEHAVIOR_LONG_PRESS_DURATION = "longPressDuration";
    public static final String GA_LBL_SETTINGS_ITEM_KEY_BEHAVIOR_VIBRATION = "vibrationDuration";
    public static final String GA_LBL_SETTINGS_ITEM_KEY_BEHAVIOR_SOUND_KEY = "soundOnKeyPress";

    public static final String GA_LBL_SETTINGS_ITEM_TUTORIAL = "Tutorial";
    /**
     * "fromSettings" is shared with GA_LBL_STORE_OPEN_FROM_SETTINGS and
     * GA_LBL_SETTINGS_LANGUAGES_OPENED_FROM_SETTINGS.
     */
    public static final String GA_LBL_TUTORIAL_OPEN_FROM_SETTINGS = "fromSettings";
    public static final String GA_LBL_SETTINGS_ITEM_FAQ = "FAQ";
    public static final String GA_LBL_SETTINGS_ITEM_IS_CHECKED = "IsChecked";

    /**
     * The settings opened-from value "settingsOpenedFrom" and the settings source value "Source"
     * are different strings, although both name where settings were opened from.
     */
    public static final String GA_LBL_SETTINGS_OPEN_FROM = "settingsOpenedFrom";
    public static final String GA_LBL_SETTINGS_SOURCE = "Source";
    public static final String GA_LBL_SETTINGS_OPEN_FROM_DEVICE_SETTINGS = "fromDeviceSettings";
    public static final String GA_LBL_SETTINGS_OPEN_FROM_INSTALL_MANAGER = "fromInstallManager";
    public static final String GA_LBL_SETTINGS_OPEN_FROM_KEYBOARD_MENU = "fromKeyboardMenu";
    public static final String GA_LBL_SETTINGS_OPEN_FROM_KEYBOARD_OPTIONS_KEY_PRESSED = "fromOptionsKeyPress";

    public static final String GA_LBL_SETTINGS_LANGUAGES_OPENED_FROM_MENU = "fromKeyboardMenu";
    public static final String GA_LBL_SETTINGS_LANGUAGES_OPENED_FROM_SETTINGS = "fromSettings";

    public static final String GA_LBL_IME_SETTINGS_OPEN = "IMESettingsOpen";
    public static final String GA_LBL_IME_SETTINGS_FOLLOW_US_IN_TWEETER = "Twitter";
    public static final String GA_LBL_IME_SETTINGS_WATCH_OUR_VIDEOS = "Videos";
    public static final String GA_LBL_IME_SETTINGS_FOLLOW_US_IN_GOOGLE_PLUS = "GooglePlus";
    public static final String GA_LBL_IME_SETTINGS_FOLLOW_US_IN_INSTAGRAM = "Instagram";
    public static final String GA_LBL_IME_SETTINGS_VISIT_WEBSITE = "VisitWebsite";

    public static final String GA_LBL_IME_SETTINGS_THEMES_AND_LAYOUT_OPENED = "IMESettingsThemesAndLayoutOpened";
    public static final String GA_LBL_IME_SETTINGS_LANGUAGES_LIST_OPENED = "IMESettingsLanguagesListOpened";
    public static final String GA_LBL_IME_SETTINGS_WORD_SUGGESTIONS_OPENED = "IMESettingsWordSuggestionsOpened";
    public static final String GA_LBL_IME_SETTINGS_KEY_BEHAVIOR_OPENED = "IMESettingsKeyBehaviorOpened";
    public static final String GA_LBL_IME_SETTINGS_ABOUT_OPENED = "IMESettingsAboutOpened";
    public static final String GA_LBL_IME_SETTINGS_FAQ = "IMESettingsFAQ";
    /**
     * Unlike the other values in this block, this one and the visibility value below do not begin
     * with "IMESettings".
     */
    public static final String GA_LBL_IME_SETTINGS_SEARCH_BAR_OPENED = "searchBarSettingsOpen";
    public static final String GA_LBL_IME_SETTINGS_SEARCH_BAR_VISIBILITY = "feedSearchBar";
    /**
     * The two how-to-use values differ only in their final word, "Install" or "Settings".
     */
    public static final String GA_LBL_IME_SETTINGS_SUPPORT_HOW_TO_USE_FROM_INSTALL = "HowToUseFromInstall";
    public static final String GA_LBL_IME_SETTINGS_SUPPORT_HOW_TO_USE_FROM_SETTINGS = "HowToUseFromSettings";
    public static final String GA_LBL_IME_SETTINGS_RATE_US_ON_GOOGLE_PLAY = "rateUsOnGooglePlay";
    public static final String GA_LBL_IME_SETTINGS_SHARE_THE_APP = "shareTheApp";
    public static final String GA_LBL_IME_SETTINGS_FIND_IN_FACEBOOK = "Facebook";

    public static final String GA_LBL_IME_SETTINGS_CHANGED_SWITCH_NOTIFICATIONS = "IMESettingsChangedSwitchNotifications";
    public static final String GA_LBL_IME_SETTINGS_AUTO_PUNCTUATION = "IMESettingsAutoPunctuation";
    public static final String GA_LBL_IME_SETTINGS_AUTO_CORRECTION = "IMESettingsAutoCorrection";
    public static final String GA_LBL_IME_SETTINGS_AUTO_SPACING = "IMESettingsAutoSpacing";
    public static final String GA_LBL_IME_SETTINGS_AUTO_CAPITALIZATION = "IMESettingsAutoCapitalization";
    public static final String GA_LBL_IME_SETTINGS_AUTO_COMPLETION = "IMESettingsAutoCompletion";
    public static final String GA_LBL_IME_SETTINGS_VIBRATION_DURATION = "IMESettingsVibrationDuration";
    public static final String GA_LBL_IME_SETTINGS_LANGUAGE_SELECTED = "IMESettingsLanguageSelected";
    /**
     * Starts with "Open", whereas the neighbouring values start with "IMESettings" or "settings".
     */
    public static final String GA_LBL_IME_SETTINGS_SUPPORT_HOW_TO_USE_OPENED_FROM = "OpenHowToUseFrom";
    public static final String GA_LBL_IME_SETTINGS_SUPPORT_HOW_TO_VIDEOS = "settingsSupportHowToVideos";

    public static final String GA_LBL_TUTORIAL_OPEN = "TutorialOpen";
    public static final String GA_LBL_TUTORIAL_LEAVE = "TutorialLeave";
    public static final String GA_LBL_TUTORIAL_OPEN_FROM_INSTALL_MANAGER = "fromInstallManager";
    public static final String GA_LBL_TUTORIAL_SOURCE = "Source";
    public static final String GA_LBL_TUTORIAL_SCREEN_NAME = "tutorialScreenName";
    public static final String GA_LBL_TUTORIAL_SCREEN_NUMBER = "tutorialScreenNumber";

    /**
     * The four screen values are snake_case words; their names end in the same page numbers 1 to 4
     * as the HOW_TO_USE_OPEN_PAGE constants below, which hold those numbers as text, and nothing
     * in this class links one set to the other beyond the names.
     */
    public static final String GA_LBL_TUTORIAL_SCREEN_DES_PAGE_1 = "word_completion";
    public static final String GA_LBL_TUTORIAL_SCREEN_DES_PAGE_2 = "word_prediction";
    public static final String GA_LBL_TUTORIAL_SCREEN_DES_PAGE_3 = "news_feed";
    public static final String GA_LBL_TUTORIAL_SCREEN_DES_PAGE_4 = "close_news_feed";

    public static final String GA_LBL_TUTORIAL_HOW_TO_USE_OPEN_PAGE_1 = "1";
    public static final String GA_LBL_TUTORIAL_HOW_TO_USE_OPEN_PAGE_2 = "2";
    public static final String GA_LBL_TUTORIAL_HOW_TO_USE_OPEN_PAGE_3 = "3";
    public static final String GA_LBL_TUTORIAL_HOW_TO_USE_OPEN_PAGE_4 = "4";

    /**
     * Holds "ErrorCode", which differs only in case from GA_LBL_STORE_DOWNLOAD_ERROR's
     * "errorCode".
     */
    public static final String GA_LBL_THEME_DOWNLOAD_FAILED = "ErrorCode";

    public static final String GA_LBL_THEME_ACTIVE_OLD = "themeActiveOld";
    public static final String GA_LBL_THEME_ACTIVE_NEW = "themeActiveNew";
    /**
     * Another of the eight constants whose value is "Source".
     */
    public static final String GA_LBL_THEME_CHANGED_VIA = "Source";
    public static final String GA_LBL_THEME_CHANGED_VIA_MY_THEMES_SCREEN = "MyThemeScreen";
    public static final String GA_LBL_CHANGED_VIA_SWIPE_ON_BRANDED_STRIP = "SwipeOnBrandedStrip";

    public static final String GA_LBL_THEME_FREE_THEME_ACQUIRED = "FreeThemeAcquired";

    public static final String GA_LBL_THEME_PURCHASE_RESULT_FAILED = "purchaseFailed";
    public static final String GA_LBL_THEME_PURCHASE_RESULT_SUCCESS = "purchaseSuccess";

    /**
     * "Stickers" is capitalized, while GA_LBL_STORE_STICKERS holds lowercase "stickers".
     */
    public static final String GA_LBL_EMOJI_MENU_STICKER_ITEM = "Stickers";
    public static final String GA_LBL_EMOJI_MENU_EMOJI_ITEM = "Emojis";

    public static final String GA_LBL_EMOJI_MENU_ITEM = "Item";

    /**
     * "abc" is lowercase, while "Plus" beside it is capitalized.
     */
    public static final String GA_LBL_EMOJI_MENU_ITEM_ABC = "abc";
    public static final String GA_LBL_EMOJI_MENU_ITEM_PLUS = "Plus";

    public static final String GA_LBL_EMOJI_MENU_CATEGORY = "Category";
    public static final String GA_LBL_EMOJI_MENU_PACK_ID = "PackID";
    public static final String GA_LBL_EMOJI_MENU_ITEM_ID = "ItemID";

    /**
     * "ApplicationName" differs only in case from GA_LBL_KEYBOARD_APPLICATION_NAME, which holds
     * "applicationName".
     */
    public static final String GA_LBL_EMOJI_MENU_DO_SHARE_APP_NAME = "ApplicationName";
    public static final String GA_LBL_EMOJI_MENU_ITEM_NAME = "ItemName";

    public static final String GA_LBL_KEYBOARD_FILE_SENT_NAME = "fileName";
    public static final String GA_LBL_KEYBOARD_FILE_SENT_STATUS = "status";

    public static final String GA_LBL_KEYBOARD_APPLICATION_NAME = "applicationName";
    public static final String GA_LBL_KEYBOARD_SEARCH_BAR_OPENED = "searchBarOpened";
    /**
     * The magic word constants include "error" and "connectionError" as separate values, so a
     * comparison with one never matches the other.
     */
    public static final String GA_LBL_KEYBOARD_MAGIC_WORD = "magicWord";
    public static final String GA_LBL_KEYBOARD_FIELD_TYPE = "fieldType";
    public static final String GA_LBL_KEYBOARD_MAGIC_WORD_ITEM = "Item";
    public static final String GA_LBL_KEYBOARD_MAGIC_WORD_TYPE = "type";
    public static final String GA_LBL_KEYBOARD_MAGIC_WORD_ERROR = "error";
    public static final String GA_LBL_KEYBOARD_MAGIC_WORD_CONNECTION_ERROR = "connectionError";
    /**
     * "adv_id" is the only value in the keyboard block that uses an underscore.
     */
    public static final String GA_LBL_KEYBOARD_ADVERTISER_ID = "adv_id";

    /**
     * The terms-of-use values carry the full "InstallManagerTermsOfUse" prefix, unlike the shorter
     * install manager values below, such as "enableKeyboardOpen".
     */
    public static final String GA_LBL_INST_MAN_TERMS_OF_USE_LEAVE = "InstallManagerTermsOfUseLeave";
    public static final String GA_LBL_INST_MAN_TERMS_OF_USE_ACCEPTED = "InstallManagerTermsOfUseAccepted";
    public static final String GA_LBL_INST_MAN_TERMS_OF_USE_DECLINED = "InstallManagerTermsOfUseDeclined";
    public static final String GA_LBL_INST_MAN_TERMS_OF_USE_SCROLL_DOWN_EULA = "InstallManagerTermsOfUseScrollDownEula";

    public static final String GA_LBL_INST_MAN_MAIN_ENABLE_KEYBOARD_ENTERED = "enableKeyboardOpen";
    /**
     * "enableKeyboardSetEnabled", "enableKeyboardNotSetEnabled" and "enableKeyboardNotEnabled" are
     * three distinct strings, so a caller must use the exact constant to match each one.
     */
    public static final String GA_LBL_INST_MAN_MAIN_ENABLE_KEYBOARD_SET_ENABLED = "enableKeyboardSetEnabled";
    public static final String GA_LBL_INST_MAN_MAIN_ENABLE_KEYBOARD_NOT_SET_ENABLED = "enableKeyboardNotSetEnabled";
    public static final String GA_LBL_INST_MAN_MAIN_ENABLE_KEYBOARD_NOT_ENABLED = "enableKeyboardNotEnabled";

    public static final String GA_LBL_INST_MAN_MAIN_SELECT_KEYBOARD_ENTERED = "selectKeyboardOpen";
    /**
     * "selectKeyboardSelected" and "selectKeyboardNotSelected" share the leading "selectKeyboard"
     * with GA_LBL_INSTALL_STEP_NAME_SELECT_KEYBOARD but equal neither it nor each other.
     */
    public static final String GA_LBL_INST_MAN_MAIN_SELECT_KEYBOARD_SELECTED = "selectKeyboardSelected";
    public static final String GA_LBL_INST_MAN_MAIN_SELECT_KEYBOARD_NOT_SELECTED = "selectKeyboardNotSelected";

    /**
     * "mainFinish" is the only install manager value that begins with "main".
     */
    public static final String GA_LBL_INST_MAN_MAIN_FINISH = "mainFinish";
}
