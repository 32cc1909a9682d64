// Stands in for com.google.android.gms.ads.VideoController of Google Mobile Ads (play-services-ads,
// not served here).
package com.google.android.gms.ads;

/** The video of an ad; the placeholder ads here have none. */
public final class VideoController {
    VideoController() {
    }

    public boolean hasVideoContent() {
        return false;
    }
}
