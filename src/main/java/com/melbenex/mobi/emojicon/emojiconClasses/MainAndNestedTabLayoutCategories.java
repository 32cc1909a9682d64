/*
 * Declares two constants, EMOJIS and STICKERS, that tell content categories apart.
 */
package com.melbenex.mobi.emojicon.emojiconClasses;

public enum MainAndNestedTabLayoutCategories {

    EMOJIS,
    STICKERS
}
