/*
 * Builds the inner text of a JSON object from alternating key and value strings, adding no outer
 * braces and doing no escaping.
 */
package com.melbenex.mobi.utils;

public class KeyboardEventUtils {
    public static final String LABEL_COMMA_WITH_QUOTATION_MARK = ",\"";

    public static final String LABEL_QUOTATIONS_MARK_WITH_COLON = "\":\"";

    public static final String LABEL_QUOTATION_MARK = "\"";

    public static String getJSONObjectLabelFromKeyValuePairs(String... keyValuePair) {
        StringBuilder result = new StringBuilder();
        // The pairs are used only for a non-empty, even count. For example, ("a","1","b","2")
        // gives "a":"1","b":"2", while an odd count or no arguments returns an empty string.
        if (keyValuePair.length > 1 && keyValuePair.length % 2 == 0) {
            // First pair
            result = new StringBuilder(LABEL_QUOTATION_MARK +
                    keyValuePair[0] + LABEL_QUOTATIONS_MARK_WITH_COLON + keyValuePair[1] +
                    LABEL_QUOTATION_MARK);

            for (int i = 2; i < keyValuePair.length; i += 2) {
                result.append(LABEL_COMMA_WITH_QUOTATION_MARK).
                        append(keyValuePair[i]).append(LABEL_QUOTATIONS_MARK_WITH_COLON).
                        append(keyValuePair[i + 1]).append(LABEL_QUOTATION_MARK);
            }
        }
        return result.toString();
    }
}
