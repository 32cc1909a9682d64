/*
 * Turns dimen resource XML into a map from name to pixels, converting dp, dip and sp values with
 * the given DisplayMetrics. parseDimens walks the pull-parser events in one pass and hands each
 * dimen's text to parseDimenNoThrow. That method either copies an earlier entry for an @dimen/
 * reference or parses the literal through parseDimenString, which reads the unit and the number
 * separately.
 */
package com.welrelor.container.internal;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.welrelor.crashreporter.CrashReporter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DimenParser {
    private static final String LOG_TAG = DimenParser.class.getSimpleName();
    /**
     * Captures an optional minus sign, leading digits and a fraction, then allows only non-digits
     * up to the end. "16.5dp" captures 16.5, while ".5dp" has no leading digit and fails.
     */
    private static final Pattern patternValue = Pattern.compile("^(-?\\d+(\\.\\d)?\\d*)[^\\d]*$");

    public static Map<String, Float> parseDimens(final XmlPullParser xml, final DisplayMetrics metrics) throws IOException, XmlPullParserException {
        String key = null;
        String value;
        final Map<String, Float> values = new HashMap<>();

        // A dimen START_TAG sets the key from its name attribute, and TEXT stores the parsed
        // value. Any END_TAG clears the key, so whitespace between elements is ignored, and a
        // value that fails to parse is left out of the map.
        for (int tag; (tag = xml.next()) != XmlPullParser.END_DOCUMENT;) {
            switch (tag) {
                case XmlPullParser.TEXT:
                    if (key != null) {
                        value = xml.getText();
                        final Float newValue = parseDimenNoThrow(key, value, values, metrics);
                        if (newValue != null) {
                            values.put(key, newValue);
                        }
                    }
                    break;
                case XmlPullParser.START_TAG:
                    if ("dimen".equals(xml.getName())) {
                        key = xml.getAttributeValue(null, "name");
                    }
                    break;
                case XmlPullParser.END_TAG:
                    key = null;
                    break;
            }
        }
        return values;
    }

    /**
     * A reference resolves only to a dimen stored earlier in the document. Forward or unknown
     * references and an empty name give null without a report. Literal parse errors are reported
     * with the key as message and also give null.
     */
    public static Float parseDimenNoThrow(final String key, final String value, final Map<String, Float> values, final DisplayMetrics metrics) {
        if (!TextUtils.isEmpty(value)) {
            if (value.startsWith("@dimen/")) {
                final String otherKey = value.substring(7);
                if (otherKey.length() > 0) {
                    final Float otherDimen = values.get(otherKey);
                    if (otherDimen != null) {
                        return otherDimen;
                    }
                }
            } else {
                try {
                    return parseDimenString(value.trim(), metrics);
                } catch (final Exception e) {
                    CrashReporter.report(new IllegalArgumentException(key, e));
                }
            }
        }

        return null;
    }

    /**
     * With density 2.0, "16.5dp" becomes 16.5 × 2.0 = 33.0 pixels; sp values use the scaled
     * density instead.
     */
    public static float parseDimenString(final String value, final DisplayMetrics metrics) {
        return TypedValue.applyDimension(extractDimenUnit(value), extractDimenValue(value), metrics);
    }

    private static int extractDimenUnit(final String value) {
        int unit;

        // Only dp, dip and sp are accepted; px, pt, in, mm or a missing unit throw.
        if (value.endsWith("dp") || value.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
        } else if (value.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
        } else {
            throw new IllegalArgumentException(value);
        }

        return unit;
    }

    private static float extractDimenValue(final String value) {
        final Matcher matcher = patternValue.matcher(value);
        if (!matcher.matches()) {
            throw new IllegalArgumentException(value);
        }

        return Float.parseFloat(matcher.group(1));
    }
}
