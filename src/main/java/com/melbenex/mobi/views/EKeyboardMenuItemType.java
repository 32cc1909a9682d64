/*
 * Nine menu item kinds; ordinal() follows the order declared below.
 */
package com.melbenex.mobi.views;

public enum EKeyboardMenuItemType {
    FEED,
    SETTINGS,
    STORE,
    AUTOCORRECT,
    PREDICTION,
    LANGUAGES,
    EXTERNAL_VENDOR,
    HELP,
    LITE_BLANK
}
