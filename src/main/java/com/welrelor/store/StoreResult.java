/*
 * Result of one sticker-pack query. Either list may be null: both when the HTTP response was not
 * successful, and the reward list when the response had no reward section.
 */
package com.welrelor.store;

import java.util.List;

public class StoreResult {

    private final List<StoreItem> storeItems;
    private final List<RewardItem> rewardItems;

    public StoreResult(List<StoreItem> storeItems, List<RewardItem> rewardItems) {
        this.storeItems = storeItems;
        this.rewardItems = rewardItems;
    }

    public List<RewardItem> getRewardItems() {
        return rewardItems;
    }

    public List<StoreItem> getStoreItems() {
        return storeItems;
    }
}
