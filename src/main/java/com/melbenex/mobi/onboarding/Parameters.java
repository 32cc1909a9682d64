/*
 * Splits a statement's parameter text on the pipe character into Parameter objects, in order, and
 * evaluates them into string arrays on demand. Evaluation happens on each call, so function and
 * variable values reflect the state at that moment.
 */
package com.melbenex.mobi.onboarding;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public class Parameters extends ArrayList<Parameter> {
    private static final String SEPARATOR = "\\|";

    Parameters(String aString, IFuncs f, Map<String, String> v) {
        for(String part : aString.split(SEPARATOR))
            add(new Parameter(part, f, v));
    }

    String[] getStringValues()
    {
        String[] values = new String[size()];
        for(int i = 0; i < values.length; i++)
            try {
                values[i] = get(i).getValue();
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        return values;
    }

    String[] getStringValues(int aBegin, int aEnd)
    {
        // aEnd is exclusive: getStringValues(1, 3) returns the values of elements 1 and 2.
        String[] values = new String[aEnd - aBegin];
        for(int i = aBegin; i < aEnd; i++)
            try {
                values[i - aBegin] = get(i).getValue();
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        return values;
    }
}
