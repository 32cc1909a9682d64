package com.melbenex.mobi.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrelor.store.RewardItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's own record of rewarded items: single sub-items of a SKU (stickers of a pack) the user
 * got by watching a rewarded video. backup writes what BillingManager holds into the record;
 * restore gives items back to BillingManager, e.g. the reward items the store sends.
 */
public class RewardedProductItemsSync {

    private static final String PREFS = "rewarded_product_items";

    private final Context context;

    public RewardedProductItemsSync(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Adds every sub-item BillingManager holds to the record.
     */
    public void backup() {
        for (Map.Entry<String, Set<String>> entry : BillingManager.getAllBoughtSubitems(context).entrySet()) {
            addToRecord(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Adds one rewarded sub-item of sku to the record.
     */
    public void backup(String sku, String item) {
        addToRecord(sku, Collections.singleton(item));
    }

    /**
     * Gives the items to BillingManager and adds them to the record. With replace the items of
     * each SKU listed take the place of those BillingManager held; without it they are added.
     */
    public void restore(List<RewardItem> rewardItems, boolean replace) {
        for (RewardItem rewardItem : rewardItems) {
            if (rewardItem.getSku() == null || rewardItem.getItems() == null) {
                continue;
            }
            Set<String> items = new HashSet<>(rewardItem.getItems());
            if (!replace) {
                items.addAll(BillingManager.getBoughtSubitems(context, rewardItem.getSku()));
            }
            BillingManager.putBoughtSubitems(context, rewardItem.getSku(), items);
            addToRecord(rewardItem.getSku(), rewardItem.getItems());
        }
    }

    private void addToRecord(String sku, Set<String> items) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> recorded = new HashSet<>(prefs.getStringSet(sku, Collections.<String>emptySet()));
        recorded.addAll(items);
        prefs.edit().putStringSet(sku, recorded).apply();
    }
}
