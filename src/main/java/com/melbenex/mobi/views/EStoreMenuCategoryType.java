/*
 * Two store category kinds; ordinal() follows the order declared below.
 */
package com.melbenex.mobi.views;

public enum EStoreMenuCategoryType {
    THEMES,
    COOL_STUFF
}
