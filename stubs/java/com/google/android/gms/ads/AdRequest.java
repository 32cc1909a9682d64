// Stands in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (play-services-ads, not
// served here).
package com.google.android.gms.ads;

/** A request for an ad; it carries no targeting. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
