// Stands in for com.startapp.sdk.adsbase.StartAppAd of the StartApp SDK (not served here). This
// build shows no StartApp ads, so there is no splash or interstitial to switch off.
package com.startapp.sdk.adsbase;

public class StartAppAd {
    private StartAppAd() {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }
}
