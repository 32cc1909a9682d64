/*
 * Turns named function calls written with the = prefix into strings.
 */
package com.melbenex.mobi.onboarding;

public interface IFuncs {
    String  callFunction(String funcName, String[] args);
}
