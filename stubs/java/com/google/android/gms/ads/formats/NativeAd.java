// Stands in for com.google.android.gms.ads.formats.NativeAd of Google Mobile Ads
// (play-services-ads, not served here).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** A native ad: its parts are laid out by the app. */
public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
