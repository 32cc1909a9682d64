// Stand-in for Google Play Billing Library's BillingClientStateListener (not served by Maven
// Central). Only what BillingManager uses.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
