/*
 * Receives each purchase outcome as a sku and success flag.
 */
package com.welrelor.store;

public interface StoreClient {

    void onPurchaseResult(String sku, boolean success);
}
