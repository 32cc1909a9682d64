// Stands in for com.google.android.gms.ads.MobileAds of Google Mobile Ads (play-services-ads, not
// served here). No ad network is reachable from this build: see AdLoader.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up: requests are answered here, without a network. */
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
