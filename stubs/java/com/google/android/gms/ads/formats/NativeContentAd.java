// Stands in for com.google.android.gms.ads.formats.NativeContentAd of Google Mobile Ads
// (play-services-ads, not served here).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * Lacks the SDK class's logo getter. Each loaded ad implements these.
 */
public abstract class NativeContentAd extends NativeAd {
    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getAdvertiser();

    public abstract VideoController getVideoController();

    public abstract void destroy();

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
