// Stands in for com.google.android.gms.ads.AdListener of Google Mobile Ads (play-services-ads, not
// served here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
