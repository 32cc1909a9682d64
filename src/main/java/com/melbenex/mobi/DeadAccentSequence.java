package com.melbenex.mobi;

/**
 * The accents a dead key types are combining marks, which draw nothing on their own; a key label
 * shows the accent's spacing form instead.
 */
public class DeadAccentSequence {

    /** Combining marks and their spacing forms, pair by pair. */
    private static final char[][] SPACING = {
            {'\u0300', '`'},      // grave
            {'\u0301', '\u00b4'}, // acute
            {'\u0302', '^'},      // circumflex
            {'\u0303', '~'},      // tilde
            {'\u0304', '\u00af'}, // macron
            {'\u0306', '\u02d8'}, // breve
            {'\u0307', '\u02d9'}, // dot above
            {'\u0308', '\u00a8'}, // diaeresis
            {'\u030a', '\u02da'}, // ring above
            {'\u030b', '\u02dd'}, // double acute
            {'\u030c', '\u02c7'}, // caron
            {'\u0327', '\u00b8'}, // cedilla
            {'\u0328', '\u02db'}, // ogonek
    };

    /**
     * @return the spacing form of the combining mark, or the character itself when it has none
     */
    public static String getSpacing(char c) {
        for (char[] pair : SPACING) {
            if (pair[0] == c) {
                return String.valueOf(pair[1]);
            }
        }
        return String.valueOf(c);
    }
}
