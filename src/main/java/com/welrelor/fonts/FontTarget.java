/*
 * Lists the UI areas a skin font can apply to. Each key is matched against the target strings in
 * the fonts config, and getValues returns the targets in declaration order.
 */
package com.welrelor.fonts;

import java.util.Arrays;
import java.util.List;

public enum FontTarget {

    KEYBOARD("keyboard"),
    KEYBOARD_HINT("keyboardHint"),
    CANDIDATES("candidates"),
    STICKERS_PACK_TITLE("stickersPackTitle"),
    WEB_MAGIC_WORDS_TITLE("webMagicWordsTitle");

    private static final List<FontTarget> valuesList = Arrays.asList(values());
    public static List<FontTarget> getValues() {
        return valuesList;
    }

    private final String key;

    public String getKey() {
        return key;
    }

    FontTarget(String key) {
        this.key = key;
    }
}
