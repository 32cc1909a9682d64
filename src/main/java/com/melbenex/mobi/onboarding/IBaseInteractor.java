/*
 * Presentation callbacks driven by Script, which moves to its next statement only once an
 * implementation calls the IStatementReady it was handed, including after begin.
 */
package com.melbenex.mobi.onboarding;

import org.json.JSONException;

public interface IBaseInteractor {
    void begin(IStatementReady aReadyNotifier);
    void end();

    void doButtons(String[] aParameter, IStatementReady aReadyNotifier) throws JSONException;
    void doDelay(IStatementReady aReadyNotifier) throws JSONException;
    void doPrint(String[] aText, String aLayout, IStatementReady aReadyNotifier) throws JSONException;
    void doWaitForInput(Parameters aParameters, IStatementReady aReadyNotifier) throws JSONException;
}
