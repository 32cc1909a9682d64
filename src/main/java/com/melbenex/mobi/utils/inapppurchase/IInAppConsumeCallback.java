/*
 * Callback pair reporting success, or failure with an error string, of consuming.
 */
package com.melbenex.mobi.utils.inapppurchase;

public interface IInAppConsumeCallback {
    void onConsumeSuccess();
    void onConsumeError(String error);
}
