/*
 * Reads parameter XML into locale-keyed maps and exposes them either as a Metadata object or as a
 * cursor of locale, id and value rows. parseMetadataRaw does the single parsing pass for both
 * paths and can also report a remoteKey attribute from a metadata element. The cursor path may
 * replace values with, or add rows from, a MetadataRemoteResolver. parseMetadata(Cursor) rebuilds
 * a Metadata from such a cursor by the same column names.
 */
package com.welrelor.container.internal;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MetadataParser {
    private static final String LOG_TAG = "MetadataParser";
    public static final String METADATA = "metadata";
    public static final String PARAMETER = "parameter";
    public static final String ID = "id";
    public static final String LOCALE = "locale";
    public static final String REMOTE_KEY = "remoteKey";

    public final static String COLUMN_LOCALE = "locale";
    public final static String COLUMN_ID = "id";
    public final static String COLUMN_VALUE = "value";

    private MetadataParser() {
    }

    public static Metadata parseMetadata(final InputStream inputStream) throws IOException, XmlPullParserException {
        final XmlPullParser parser = Xml.newPullParser();
        // With namespace processing off, element and attribute names are matched exactly as
        // written.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(inputStream, null);
        return parseMetadata(parser);
    }

    public static Metadata parseMetadata(final XmlPullParser parser) throws IOException, XmlPullParserException {
        return new Metadata(parseMetadataRaw(parser, null));
    }

    public static Cursor parseMetadataIntoCursor(final XmlPullParser parser, final MetadataRemoteResolver remoteResolver) throws IOException, XmlPullParserException {
        // The holder exists only when a resolver is given, so remoteKey can be non-empty only when
        // remoteResolver is non-null. That guards every resolver call below.
        final String[] remoteKeyHolder = remoteResolver != null ? new String[1] : null;
        final Map<String, Map<String, String>> map = parseMetadataRaw(parser, remoteKeyHolder);
        final String[] projection = new String[]{COLUMN_LOCALE, COLUMN_ID, COLUMN_VALUE};
        final String[] row = new String[3];
        final MatrixCursor cursor = new MatrixCursor(projection, map.size());
        final String remoteKey = remoteKeyHolder != null ? remoteKeyHolder[0] : null;
        // Matching uses the hyphenated language tag, such as "de-AT", and the bare language, such
        // as "de".
        final String localeStringCurrent = Locale.getDefault().toLanguageTag();
        final String localeStringLanguage = Locale.getDefault().getLanguage();
        final Set<String> allKeys = new HashSet<>();

        boolean foundLocaleMatch = false;
        for (final Map.Entry<String, Map<String, String>> metaData : map.entrySet()) {
            final String metaDataLocale = metaData.getKey();
            // The null default-locale group is also offered to the resolver.
            final boolean supportsRemoteResolving = !TextUtils.isEmpty(remoteKey)
                    && remoteResolver.isSupported(remoteKey, metaDataLocale);

            if (Objects.equals(localeStringCurrent, metaDataLocale)
                    || Objects.equals(localeStringLanguage, metaDataLocale)) {
                foundLocaleMatch = true;
            }
            for (final Map.Entry<String, String> pair : metaData.getValue().entrySet()) {
                final String key = pair.getKey();
                final String value = pair.getValue();

                allKeys.add(key);
                row[0] = metaDataLocale;
                row[1] = key;
                row[2] = value;

                if (supportsRemoteResolving) {
                    // localize using the remote dictionary
                    final String localized = remoteResolver.resolve(remoteKey, metaDataLocale, key);
                    if (!TextUtils.isEmpty(localized)) {
                        row[2] = localized;
                    }
                }

                // MatrixCursor.addRow copies the values, so one row array is reused for every row.
                cursor.addRow(row);
            }
        }

        // When no group matches the device locale, rows are added for the full tag if the resolver
        // supports it, otherwise for the bare language. For example, with groups null and "fr" on
        // a de-AT device and a resolver supporting "de", one "de" row is added for each id, from
        // any group, that has a non-empty remote value.
        if (!foundLocaleMatch && !TextUtils.isEmpty(remoteKey)) {
            // we need to reconstruct the meta data for the current default language
            String targetLocale = null;
            if (remoteResolver.isSupported(remoteKey, localeStringCurrent)) {
                targetLocale = localeStringCurrent;
            } else if (remoteResolver.isSupported(remoteKey, localeStringLanguage)) {
                targetLocale = localeStringLanguage;
            }

            if (!TextUtils.isEmpty(targetLocale)) {
                for (final String key : allKeys) {
                    final String localized = remoteResolver.resolve(remoteKey, targetLocale, key);
                    if (!TextUtils.isEmpty(localized)) {
                        row[0] = targetLocale;
                        row[1] = key;
                        row[2] = localized;
                        cursor.addRow(row);
                    }
                }
            }
        }

        return cursor;
    }

    /**
     * Each parameter's text is stored under its locale attribute (null when absent) and its id. A
     * later duplicate replaces an earlier one, and a parameter without an id is skipped. END_TAG
     * clears both, so text outside parameters is ignored.
     */
    public static Map<String, Map<String, String>> parseMetadataRaw(final XmlPullParser parser, final String[] outRemoteKey) throws XmlPullParserException, IOException {
        String key = null;
        String locale = null;

        String metadataRemoteKey = null;

        final Map<String, Map<String, String>> map = new HashMap<>();

        for (int tag; (tag = parser.next()) != XmlPullParser.END_DOCUMENT; ) {
            switch (tag) {
                case XmlPullParser.TEXT:
                    if (key != null) {
                        final Map<String, String> localeMap = map.get(locale);
                        if (localeMap != null) {
                            localeMap.put(key, parser.getText());
                        } else {
                            final Map<String, String> m = new HashMap<>();
                            m.put(key, parser.getText());
                            map.put(locale, m);
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    key = locale = null;
                    break;

                case XmlPullParser.START_TAG:
                    // The first metadata element that carries remoteKey wins. An element without
                    // the attribute leaves the key null, so a later element can still supply it.
                    if (PARAMETER.equals(parser.getName())) {
                        key = parser.getAttributeValue(null, ID);
                        locale = parser.getAttributeValue(null, LOCALE);
                    } else if (METADATA.equals(parser.getName()) && metadataRemoteKey == null) {
                        // load remote key, only if not resolved yet
                        metadataRemoteKey = parser.getAttributeValue(null, REMOTE_KEY);
                    }
                    break;
            }
        }

        // The remote key is written only into a non-null, non-empty holder array.
        if (outRemoteKey != null && outRemoteKey.length > 0) {
            outRemoteKey[0] = metadataRemoteKey;
        }

        return map;
    }

    /**
     * If any of the three columns is missing, the result is empty Metadata. Otherwise every row is
     * added, and a later row with the same locale and id replaces an earlier one.
     */
    public static Metadata parseMetadata(final Cursor cursor) {
        final Map<String, Map<String, String>> map = new HashMap<>();
        final int indexLocale = cursor.getColumnIndex(COLUMN_LOCALE);
        final int indexId = cursor.getColumnIndex(COLUMN_ID);
        final int indexValue = cursor.getColumnIndex(COLUMN_VALUE);

        if (indexLocale >= 0
                && indexId >= 0
                && indexValue >= 0
                && cursor.moveToFirst()) {
            do {
                putValue(map, cursor.getString(indexLocale), cursor.getString(indexId), cursor.getString(indexValue));
            } while (cursor.moveToNext());
        }

        return new Metadata(map);
    }

    private static void putValue(final Map<String, Map<String, String>> map, final String locale, final String key, final String value) {
        Map<String, String> localeMap = map.get(locale);
        if (localeMap == null) {
            localeMap = new HashMap<>();
            map.put(locale, localeMap);
        }

        localeMap.put(key, value);
    }
}
