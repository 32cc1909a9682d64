/*
 * Interprets a small line-based onboarding script. translate parses lines into Statement objects
 * and records each @label's index; run then starts execution, which proceeds asynchronously. Each
 * statement hands control to the base interactor, the action handler or the state checker, and
 * execution resumes only when an onStatementResult callback advances mCurrentStatement and posts
 * the next step to the Handler after mInterval milliseconds. Variables written by set: live in one
 * map shared with every parsed Parameter, so later evaluations see earlier assignments. Running
 * past the last statement calls end on the base interactor.
 */
package com.melbenex.mobi.onboarding;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import androidx.collection.ArrayMap;

import com.melbenex.mobi.common.StaticContext;
import com.welrelor.analytics.Analytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class Script implements IStatementReady {
    /**
     * Leading characters recognized by Parameter.evalValue.
     */
    static class SpecialSymbols
    {
        final static char FUNC_PREFIX = '=';
        final static char RESOURCE_STRING_PREFIX = '$';
        final static char VAR_PREFIX = '&';
        final static char UNICODE_PREFIX = '#';
    }
    private ArrayList<Statement>    mProgram;
    /**
     * Label text, including its @, mapped to that statement's index in mProgram.
     */
    private ArrayMap<String, Integer> mLabels;

    private IBaseInteractor mBaseInteractor;
    private IDo mDo;
    /**
     * Index of the statement being run; -1 until the first callback after run.
     */
    private int mCurrentStatement;
    /**
     * Delay in milliseconds before each following statement runs; set by interval: and reset to 0
     * by run.
     */
    private int mInterval;
    protected IStateChecker mStateChecker;

    private IFuncs funcs;
    private Map<String, String> vars;

    public Script(IBaseInteractor aBaseInteractor, IDo aDo, IStateChecker aStateChecker, IFuncs f) {
        mBaseInteractor = aBaseInteractor;
        mDo = aDo;
        mStateChecker = aStateChecker;
        funcs = f;
        vars = new ArrayMap<>();
    }

    public void translate(List<String> aLines) {
        // Calling translate again replaces the program and labels but keeps the variable map.
        mProgram = new ArrayList<>();
        mLabels = new ArrayMap<>();
        // cp counts only kept statements, so label indices match mProgram positions even when
        // blank lines are skipped.
        int cp = 0;
        for (String line: aLines) {
            line = line.trim();
            if (line.isEmpty())
                continue;
            Statement s = new Statement(line.trim(), funcs, vars);
            String label = s.getLabel();
            // A repeated label overwrites the earlier entry, so jumps go to its last occurrence.
            if (label != null)
                mLabels.put(label, cp);
            mProgram.add(s);
            cp++;
        }
    }

    public void translate(String aText) {
        String[] lines = aText.split("\\r?\\n");
        translate(Arrays.asList(lines));
    }

    private static final int CHECK_STATE_INTERVAL = 300;
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so statements
     * run on that thread.
     */
    protected final Handler mHandler = new Handler();

    private static final String ONBOARDING_FOLDER = "onboarding";

    public void translateAssetsFile(String aFileName) throws IOException {
        AssetManager am = StaticContext.getContext().getResources().getAssets();
        // Reads from the onboarding subfolder of the app assets, e.g. intro.txt opens
        // onboarding/intro.txt.
        final InputStream is = am.open(ONBOARDING_FOLDER + "/" + aFileName);
        BufferedReader r = new BufferedReader(new InputStreamReader(is));
        List<String> lines = new ArrayList<>();

        String line;
        while ( (line = r.readLine()) != null )
            lines.add(line);
        r.close();
        translate(lines);
    }

    public void run() {
        mInterval = 0;
        // Starting at -1 means the interactor's first callback increments to statement 0; nothing
        // runs until begin calls back.
        mCurrentStatement = -1;
        mBaseInteractor.begin(this);
    }

    private void runStatementViaHandler() {
        // Posting instead of calling directly lets each callback return before the next statement
        // starts and applies the current interval.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runStatement();
            }
        }, mInterval);
    }

    protected void runStatement() {
        try {
            runStatementUnsafe();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private void runStatementUnsafe() throws JSONException {
        // An index equal to the program size means the script has run off its end.
        if (mCurrentStatement < mProgram.size()) {
            Statement s = mProgram.get(mCurrentStatement);

            switch(s.getCommand()) {
                case BUTTONS:
                    runButtons(s.getParameters());
                    break;

                case DELAY:
                    runDelay();
                    break;

                case DO:
                    runDo(s.getParameters());
                    break;

                case INTERVAL:
                    runInterval(s.getParameters());
                    break;

                case PRINT:
                    runPrint(s.getParameters());
                    break;

                case WAIT_FOR_INPUT:
                    runWaitForInput(s.getParameters());
                    break;

                case WAIT_FOR_STATE:
                    runWaitForState(s.getParameters());
                    break;

                case IF:
                    runIf(s.getParameters());
                    break;

                case SET:
                    runSet(s.getParameters());
                    break;
                case ANALYTICS:
                    runAnalytics(s.getParameters());
                    break;

            }
        } else {
            mBaseInteractor.end();
        }
    }

    private void runInterval(Parameters aParameters) throws JSONException {
        // Only the first parameter is used, parsed as decimal milliseconds; interval: 500 spaces
        // later statements half a second apart.
        mInterval = Integer.parseInt(aParameters.get(0).getValue());
        onStatementResult();
    }

    private void runButtons(Parameters aParameters) throws JSONException {
        String[] buttons = new String[aParameters.size()];
        for (int i = 0; i < buttons.length; i++)
            buttons[i] = aParameters.get(i).getValue();

        mBaseInteractor.doButtons(buttons, this);
    }

    private void runDelay() throws JSONException {
        mBaseInteractor.doDelay(this);
    }

    private void runDo(Parameters aParameters) throws JSONException {
        // The first parameter names the action and the rest become args, or null when there are
        // none: do: share|a|b gives name share and args [a, b].
        String[] args = (aParameters.size() > 1) ? aParameters.getStringValues(1, aParameters.size()) : null;
        mDo.doAction(aParameters.get(0).getValue(), args, this);
    }

    private void runPrint(Parameters aParameters) throws JSONException {
        List<String> ss = new ArrayList<>();
        String layout = null;
        for (int i = 0; i < aParameters.size(); i++) {

            // A parameter whose JSON type attribute is layout selects the layout, with the last
            // such one winning; every other parameter is printed in order.
            if ("layout".equals(aParameters.get(i).get("type"))) {
                layout = aParameters.get(i).getValue();
            } else {
                ss.add(aParameters.get(i).getValue());
            }
        }
        mBaseInteractor.doPrint(ss.toArray(new String[0]), layout, this);
    }

    private void runWaitForInput(Parameters aParameters) throws JSONException {
        mBaseInteractor.doWaitForInput(aParameters, this);
    }

    /**
     * Waits 300 ms, ignoring mInterval. On false, runStatement re-enters here with
     * mCurrentStatement unchanged, so polling repeats until the check passes.
     */
    private void runWaitForState(final Parameters aParameters) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Parameters are re-evaluated on each poll, so function- or variable-based
                // arguments can change between checks.
                if (mStateChecker.check(aParameters.getStringValues()))
                    onStatementResult();
                else
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            runStatement();
                        }
                    });
            }
        }, CHECK_STATE_INTERVAL);
    }

    private void runIf(Parameters parameters) throws JSONException {
        // Any non-empty first value counts as true; on true the second Parameter is passed on, so
        // its go attribute decides the jump, e.g. if: =isReady|{"go":"@end"}.
        if (!parameters.get(0).getValue().isEmpty())
            onStatementResult(parameters.get(1));
        else
            onStatementResult();
    }

    private void runAnalytics(Parameters parameters) throws JSONException {
        String event = parameters.get(0).getValue();
        Analytics.getInstance(StaticContext.getContext()).logEvent(event);
        onStatementResult();
    }
    private void runSet(Parameters parameters) throws JSONException {
        // The key is taken as written, not evaluated. Variables are stored under their prefixed
        // name, as looked up by Parameter.evalValue.
        String key = parameters.get(0).get("value");
        if (key.charAt(0) != SpecialSymbols.VAR_PREFIX)
            key = SpecialSymbols.VAR_PREFIX + key;
        // The value, unlike the key, is evaluated now, so set: x|=f stores f's result under &x.
        vars.put(key, parameters.get(1).getValue());
        onStatementResult();
    }

    @Override
    public void onStatementResult(Parameter aResult) {
        String goStr = aResult.get("go");
        // @next, or no go attribute at all, falls through to the following statement; any other go
        // is looked up as a label whose index becomes current.
        if (goStr != null && !goStr.equals("@next"))
            mCurrentStatement = mLabels.get(goStr);
        else
            mCurrentStatement++;
        runStatementViaHandler();
    }

    @Override
    public void onStatementResult() {
        mCurrentStatement++;
        runStatementViaHandler();
    }

    static public String getStringByName(String aString)
    {
        Context c = StaticContext.getContext();
        String packageName = c.getPackageName();
        // Looks up a string resource by name in the app package, so $welcome resolves the string
        // resource named welcome.
        int nameId = c.getResources().getIdentifier(aString.trim(), "string", packageName);
        return c.getString(nameId);
    }

}
