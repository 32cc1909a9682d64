/*
 * Declares the store operations: catalogue queries that return at once and answer later through a
 * ResultListener, plus registration of StoreClient objects for purchase outcomes.
 */
package com.welrelor.store;

import com.welrelor.utils.ResultListener;

import java.util.List;

/**
 * Interface to the Store
 */
public interface Store {

    void addClient(StoreClient client);

    void removeClient(StoreClient client);

    void getBrands(String filter, int page, int pageSize, ResultListener<List<StoreBrandInfo>> listener);

    void getSkins(String brandId, int page, int pagdeSize, ResultListener<List<StoreItem>> listener);

    /**
     * Answers with a StoreResult so sticker items and reward items from one query arrive together.
     */
    void getStickersPacks(String brandId, int page, int pageSize, ResultListener<StoreResult> listener);

    void getPurchasedItems(ResultListener<List<String>> listener);

    void purchaseItem(String sku);

}
