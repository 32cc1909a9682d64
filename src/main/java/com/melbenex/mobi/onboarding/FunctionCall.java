/*
 * Parses one function-call expression, a name optionally followed by a space and a JSON array of
 * argument strings, and hands it to an IFuncs implementation. Each argument is evaluated through
 * Parameter.evalValue at parse time, so prefixed arguments can nest further calls, resource
 * lookups or variables.
 */
package com.melbenex.mobi.onboarding;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class FunctionCall {
    private String name;
    private String[] args;
    private IFuncs funcs;
    private Map<String, String> vars;

    FunctionCall(String statement, IFuncs f, Map<String, String> vars) throws JSONException {
        funcs = f;
        this.vars = vars;
        statement = statement.trim();
        int n = statement.indexOf(' ');
        if (n >= 0) {
            name = statement.substring(0, n);
            statement = statement.substring(n + 1);
            JSONArray a = new JSONArray(statement);
            args = new String[a.length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = Parameter.evalValue(a.getString(i), f, vars);
            }
        } else {
            name = statement;
            args = new String[0];
        }
    }

    String eval() {
        return funcs.callFunction(name, args);
    }
}
