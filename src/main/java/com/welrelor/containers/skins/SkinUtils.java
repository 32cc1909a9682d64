/*
 * Compares skin metadata values.
 */
package com.welrelor.containers.skins;

public class SkinUtils {

    /**
     * The same reference, including both being null, counts as equal; exactly one null skin does
     * not. Otherwise the two metadata values are compared, and null equals only null.
     */
    public static boolean parameterValuesEqual(SkinDescriptor skin1, SkinDescriptor skin2,
            int resId) {
        if (skin1 == skin2) {
            return true;
        }
        if (skin1 == null || skin2 == null) {
            return false;
        }
        String value1 = skin1.getMetadata(resId);
        String value2 = skin2.getMetadata(resId);
        return value1 != null ? value1.equals(value2) : value2 == null;
    }

}
