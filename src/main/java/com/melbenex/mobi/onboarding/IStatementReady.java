/*
 * Resumes the script; the Parameter form may name a go label.
 */
package com.melbenex.mobi.onboarding;

public interface IStatementReady {
    void onStatementResult(Parameter aResult);
    void onStatementResult();
}
