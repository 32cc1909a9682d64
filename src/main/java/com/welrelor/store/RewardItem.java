/*
 * Pairs one sku string with a set of item strings; both references are stored as given and
 * returned unchanged.
 */
package com.welrelor.store;

import java.util.Set;

public class RewardItem {

    private final String sku;
    private final Set<String> items;

    public RewardItem(String sku, Set<String> items) {
        this.sku = sku;
        this.items = items;
    }

    public String getSku() {
        return sku;
    }

    public Set<String> getItems() {
        return items;
    }
}
