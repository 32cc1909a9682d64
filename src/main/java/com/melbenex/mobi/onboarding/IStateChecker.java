/*
 * Tests waitForState: conditions; the script keeps polling while this returns false.
 */
package com.melbenex.mobi.onboarding;

public interface IStateChecker {
    boolean check(String[] aParams);
}
