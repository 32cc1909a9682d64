/*
 * Callback pair reporting purchase success with SKU, subscription flag and context, or failure.
 */
package com.melbenex.mobi.utils.inapppurchase;

public interface IInAppPurchaseCallback {
    void onPurchaseSuccess(String sku, boolean isSubscreption, String inAppContext);
    void onPurchaseError(String sku, String error);
}
