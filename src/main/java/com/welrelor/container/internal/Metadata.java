/*
 * Holds parameter strings grouped by locale string, with a null locale key as the fallback group.
 * Lookups try the most specific locale first and fall back to that group.
 */
package com.welrelor.container.internal;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class Metadata {
    /**
     * Shared instance whose lookups all return null.
     */
    public final static Metadata EMPTY = new Metadata();

    private final Map<String, Map<String, String>> localized;

    private Metadata() {
        this(Collections.emptyMap());
    }

    public Metadata(final Map<String, Map<String, String>> localized) {
        this.localized = localized;
    }

    public String resolve(final String id) {
        return resolve(id, Locale.getDefault());
    }

    /**
     * For Locale("de","AT") this tries "de_AT" (Locale.toString uses an underscore), then "de",
     * then the null-locale map. A null locale goes straight to the fallback.
     */
    public String resolve(final String id, final Locale locale) {
        String value = null;

        if (locale != null) {
            value = resolveInternal(id, locale.toString());
            if (value == null) {
                value = resolveInternal(id, locale.getLanguage());
            }
        }

        if (value == null) {
            value = resolveInternal(id, null);
        }

        return value;
    }

    private String resolveInternal(final String id, final String locale) {
        final Map<String, String> localizedMap = localized.get(locale);

        if (localizedMap != null) {
            return localizedMap.get(id);
        }

        return null;
    }
}
