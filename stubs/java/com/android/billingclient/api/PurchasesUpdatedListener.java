// Stand-in for Google Play Billing Library's PurchasesUpdatedListener (not served by Maven
// Central). Only what BillingManager uses.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
