/*
 * Handles do: statements; the script resumes only when aReadyNotifier is called.
 */
package com.melbenex.mobi.onboarding;

public interface IDo {
    void doAction(String aParam, String[] aArgs, IStatementReady aReadyNotifier);
}
