// Stands in for com.google.android.gms.ads.reward.RewardItem of Google Mobile Ads
// (play-services-ads, not served here): the reward a watched video earns. The code reads none of
// its parts.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
