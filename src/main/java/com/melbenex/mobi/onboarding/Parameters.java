package com.melbenex.mobi.onboarding;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public class Parameters extends ArrayList<Parameter> {
    /**
     * split takes a regex, so the pipe must be escaped.
     */
    private static final String SEPARATOR = "\\|";

    Parameters(String aString, IFuncs f, Map<String, String> v) {
        for(String i : aString.split(SEPARATOR))
            add(new Parameter(i, f, v));
    }

    String[] getStringValues()
    {
        String[] rb = new String[size()];
        for(int i = 0; i < rb.length; i++)
            try {
                rb[i] = get(i).getValue();
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        return rb;
    }

    /**
     * aEnd is exclusive, so (1, 3) returns the values at indexes 1 and 2.
     */
    String[] getStringValues(int aBegin, int aEnd)
    {
        String[] rb = new String[aEnd - aBegin];
        for(int i = aBegin; i < aEnd; i++)
            try {
                rb[i - aBegin] = get(i).getValue();
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        return rb;
    }
}
