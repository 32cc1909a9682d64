/*
 * Single callback that DefaultInputMethodObserver invokes on each content change it receives.
 */
package com.melbenex.mobi.utils;

public interface DefaultInputMethodInterface
{
    public void onDefaultInputMethodChanged();
}
