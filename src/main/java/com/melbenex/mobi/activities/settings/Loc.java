package com.melbenex.mobi.activities.settings;

import java.util.Locale;

/**
 * A language row: its locale and the label shown for it (the language's native name).
 */
public class Loc {
    private String label;
    private final Locale locale;

    public Loc(String label, Locale locale) {
        this.label = label;
        this.locale = locale;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * The label, which callers store as the native name.
     */
    @Override
    public String toString() {
        return label;
    }
}
