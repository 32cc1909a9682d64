/*
 * Holds one statement argument as a JSON object. Its value attribute is resolved lazily through
 * evalValue, which acts on a one-character prefix: function call, string resource, script variable
 * or hexadecimal code point. Text that does not start with a brace is wrapped as {"value": text},
 * and other attributes such as type or go are read raw with get.
 */
package com.melbenex.mobi.onboarding;

import androidx.collection.ArrayMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Parameter {
    private JSONObject mData;
    private IFuncs     funcs;
    private Map<String, String> vars;

    Parameter(String aString, IFuncs f, Map<String, String> v) {
        String s = aString.trim();
        funcs = f;
        vars = v;
        if (s.charAt(0) != '{') {
            Map<String, String> m = new ArrayMap<>();
            m.put("value", s);
            mData = new JSONObject(m);
        } else
            try {
                mData = new JSONObject(s);
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
    }

    public String getValue() throws JSONException {
        return evalValue(mData.getString("value"), funcs, vars);
    }

    static String evalValue(String value, IFuncs funcs, Map<String, String> vars) throws JSONException {
        if(value.length() > 0) {
            switch (value.charAt(0)) {
                case Script.SpecialSymbols.FUNC_PREFIX:
                    value = new FunctionCall(value.substring(1), funcs, vars).eval();
                    break;

                case Script.SpecialSymbols.RESOURCE_STRING_PREFIX:
                    value = Script.getStringByName(value.substring(1));
                    break;

                case Script.SpecialSymbols.VAR_PREFIX:
                    // The lookup key keeps its & prefix, matching how runSet stores variables; a
                    // name that was never set yields null.
                    value = vars.get(value);
                    break;

                case Script.SpecialSymbols.UNICODE_PREFIX:
                    // Example: #41 parses as hexadecimal 0x41 = 65, and Character.toChars(65)
                    // gives "A"; code points above 0xFFFF become a two-char surrogate pair.
                    int n = Integer.parseInt(value.substring(1), 16);
                    value = new String(Character.toChars(n));
                    break;

            }
        }
        return value;
    }

    public String get(String aAttributeName) {
        try {
            return mData.getString(aAttributeName);
        } catch (JSONException e) {
            // A missing attribute returns null instead of throwing, so callers test for it, as
            // onStatementResult does with go.
            return null;
        }
    }
}
