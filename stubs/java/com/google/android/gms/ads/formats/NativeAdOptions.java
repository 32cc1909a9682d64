// Stands in for com.google.android.gms.ads.formats.NativeAdOptions of Google Mobile Ads
// (play-services-ads, not served here).
package com.google.android.gms.ads.formats;

/**
 * Keeps only the AdChoices placement, one of the SDK class's many options.
 */
public final class NativeAdOptions {
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    private final int adChoicesPlacement;

    private NativeAdOptions(Builder builder) {
        this.adChoicesPlacement = builder.adChoicesPlacement;
    }

    public static final class Builder {
        private int adChoicesPlacement;

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
