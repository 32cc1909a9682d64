/*
 * Callback pair reporting success, or failure with an error string, of initialization.
 */
package com.melbenex.mobi.utils.inapppurchase;

public interface IInAppInitCallback {
    void onInitSuccess();
    void onInitError(String error);
}
