/*
 * Keeps each brand's sticker packs downloaded locally. update fetches the store's pack list at
 * most once a day. It compares the list with the one stored last time, imports the packs whose
 * data URIs are new and records one newly added pack for later display. URIs whose import failed
 * are kept in a set for each brand and retried on calls made between daily fetches. All state
 * lives in private SharedPreferences under keys formatted with the brand id.
 */
package com.welrelor.stickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.melbenex.mobi.billing.RewardedProductItemsSync;
import com.welrelor.containers.ContainerManager;
import com.welrelor.core.R;
import com.welrelor.storage.Storage;
import com.welrelor.storage.StorageItem;
import com.welrelor.store.RewardItem;
import com.welrelor.store.StoreFactory;
import com.welrelor.store.StoreItem;
import com.welrelor.store.StoreResult;
import com.welrelor.utils.ResultListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StickersImporter {
    private static final String LOG_TAG = "StickersImporter";
    private static final String PREFS = "87ccb969";
    private static final String PREF_LIST_ALL = "90adce95_%s";
    private static final String PREF_LIST_UPDATE_TIMESTAMP = "79a96a76_%s";
    private static final String PREF_IMPORT_FAILED_LIST = "1e0d42d2_%s";
    private static final String PREF_NEW_SKU = "ba826163";
    private static final String PREF_NEW_BRAND_NAME = "0635cba1";
    private static final String PREF_NEW_IMPORTED = "98e1c082";
    private static final String PREF_NEW_URI = "0189121b";
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    private static final long UPDATE_INTEVAL = 24 * 60 * 60 * 1000;

    public StickersImporter(final Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * With a list less than a day old, only failed imports are retried; otherwise the store is
     * queried for this brand.
     */
    public void update(final String brandId) {
        if(!needToImportAll(brandId)) {
            tryImportFailed(brandId);
            return;
        }

        StoreFactory.getInstance(context).getStickersPacks(brandId, 0, 0, new ResultListener<StoreResult>() {
            @Override
            public void onResult(StoreResult storeResult) {
                // A null result leaves the stored list and timestamp as they were, so the next
                // call queries the store again.
                if(storeResult == null)
                    return;
                final List<StoreItem> stickers = storeResult.getStoreItems();
                if(stickers != null) {
                    // Read before saveListAll overwrites it, because both the diff and the
                    // first-run check depend on the previous list.
                    final Set<String> oldUris = getAllUris(brandId);
                    final List<StoreItem> newStickers = getNew(oldUris, stickers);
                    saveListAll(brandId, stickers);
                    updateFailedList(brandId, stickers);
                    importPacks(brandId, newStickers);
                    // Skipped on the first fetch, when every pack counts as new, so only packs
                    // added later are recorded.
                    if(oldUris != null && oldUris.size() > 0)
                        saveNewSku(newStickers);
                }

                final List<RewardItem> rewardItems = storeResult.getRewardItems();
                if(rewardItems != null){
                    new RewardedProductItemsSync(context).restore(rewardItems, false);
                }
            }
        });
    }

    /**
     * Records only the first item with both a SKU and a data URI, marked as not yet imported; a
     * later call replaces it.
     */
    private void saveNewSku(final List<StoreItem> stickers) {
        for(StoreItem si:stickers)
            if(!TextUtils.isEmpty(si.getSku()) && !TextUtils.isEmpty(si.getDataUri())) {
                prefs.edit()
                        .putString(PREF_NEW_SKU, si.getSku())
                        .putString(PREF_NEW_URI, si.getDataUri())
                        .putString(PREF_NEW_BRAND_NAME, ContainerManager.getInstance().getActiveSkinMetadata(R.string.metadata_brand_name))
                        .putBoolean(PREF_NEW_IMPORTED, false)
                        .apply();
                return;
            }
    }

    private void tryImportFailed(final String brandId) {
        final Set<String> activeFailed = getImportFailedList(brandId);
        // Iterates a copy because importPack rewrites this preference for each URI.
        if(activeFailed!= null)
            for(String uri : new HashSet<>(activeFailed))
                importPack(brandId, uri);
    }

    private void importPacks(final String brandId, final List<StoreItem> stickers) {
        for(StoreItem si:stickers)
            importPack(brandId, si.getDataUri());
    }

    private void importPack(final String brandId, String uri) {
        if(TextUtils.isEmpty(uri))
            return;
        removeFromImportFailedList(brandId, uri); // remove from failed list; possibly will be added again on fail
        final Uri u = Uri.parse(uri);
        if(u == null)
            return;
        Storage.getInstance(context).importFile(u, new Storage.ImportListener() {
            @Override
            public void onImportProgress(Uri uri, long sizeCopied) {

            }

            @Override
            public void onImportSuccess(Uri uri, StorageItem item) {
                // When the imported URI is the recorded new pack, it is flagged as imported, which
                // lets getNewImportedSku return its SKU.
                String newUri = prefs.getString(PREF_NEW_URI, null);
                if (!TextUtils.isEmpty(newUri) && newUri.equals(uri.toString())) {
                    prefs.edit().putBoolean(PREF_NEW_IMPORTED, true).apply();
                }
            }

            @Override
            public void onImportFailed(Uri uri, Exception exception) {
                addToImportFailedList(brandId, uri.toString());
            }
        });
    }


    private String importFailedListKey(String brandId) {
        return String.format(PREF_IMPORT_FAILED_LIST, brandId);
    }

    private Set<String> getImportFailedList(final String brandId) {
        return prefs.getStringSet(importFailedListKey(brandId), null);
    }

    private void saveImportFailedList(String brandId, Set<String> failed) {
        prefs.edit().putStringSet(importFailedListKey(brandId), failed).apply();
    }

    /**
     * Sets returned by getStringSet must not be modified, so a copy is edited and written back.
     */
    private void addToImportFailedList(String brandId, String uri) {
        final Set<String> failed = getImportFailedList(brandId);
        final Set<String> result = failed == null ? new HashSet<String>(1) : new HashSet<>(failed);
        result.add(uri);
        saveImportFailedList(brandId, result);
    }

    private void removeFromImportFailedList(String brandId, String uri) {
        final Set<String> failed = getImportFailedList(brandId);
        if(failed != null) {
            final Set<String> result = new HashSet<>(failed);
            result.remove(uri);
            saveImportFailedList(brandId, result);
        }
    }

    /**
     * Drops failed URIs the store no longer offers. Example: failed {a, b} and a store list of {b,
     * c} store {b}.
     */
    private void updateFailedList(final String brandId, final List<StoreItem> stickers) {
        final Set<String> failed = getImportFailedList(brandId);
        if(failed == null)
            return;
        final Set<String> result = new HashSet<>();
        final Set<String> uris = toUriSet(stickers);
        for(String uri:failed)
            if(uris.contains(uri))
                result.add(uri);
        saveImportFailedList(brandId, result);
    }

    private Set<String> toUriSet(final List<StoreItem> stickers) {
        final Set<String> result = new HashSet<>();
        // Null data URIs are skipped, so they never match a failed entry.
        for(StoreItem item:stickers)
            if(item.getDataUri() != null)
                result.add(item.getDataUri());
        return result;
    }

    private String listUpdateTimestampKey(String brandId) {
        return String.format(PREF_LIST_UPDATE_TIMESTAMP, brandId);
    }

    private String listAllKey(String brandId) {
        return String.format(PREF_LIST_ALL, brandId);
    }

    /**
     * Writes the timestamp first in its own edit, so needToImportAll stays false for a day after
     * this.
     */
    private void saveListAll(String brandId, List<StoreItem> stickers) {
        prefs.edit().putLong(listUpdateTimestampKey(brandId), System.currentTimeMillis()).apply();
        final Set<String> uriSet = new HashSet<String>();
        for(StoreItem item:stickers)
            uriSet.add(item.getDataUri());
        prefs.edit().putStringSet(listAllKey(brandId), uriSet).apply();
    }

    private Set<String> getAllUris(String brandId) {
        return prefs.getStringSet(listAllKey(brandId), null);
    }

    /**
     * Example: old {a, b} and a store list of a, b, c give [c].
     */
    private List<StoreItem> getNew(final Set<String> oldUris, final List<StoreItem> stickers) {
        if(oldUris == null || oldUris.size() == 0)
            return stickers; // first start - import all

        final List<StoreItem> result = new ArrayList<>();
        for(StoreItem item:stickers)
            if(!oldUris.contains(item.getDataUri()))
                result.add(item);
        return result;
    }

    private boolean needToImportAll(String brandId) {
        // With no stored timestamp, the default 0 makes the difference larger than the interval,
        // so the first call for a brand always queries the store.
        return System.currentTimeMillis() - getListUpdateTimestamp(brandId) > UPDATE_INTEVAL;
    }

    private long getListUpdateTimestamp(String brandId) {
        return prefs.getLong(listUpdateTimestampKey(brandId), 0L);
    }

    /**
     * Null until the recorded new pack's import has succeeded.
     */
    public String getNewImportedSku() {
        return prefs.getBoolean(PREF_NEW_IMPORTED, false) ? prefs.getString(PREF_NEW_SKU, null) : null;
    }

    public String getNewBrandName() {
        return prefs.getString(PREF_NEW_BRAND_NAME, null);
    }

    /**
     * Removes all four new-pack keys, so getNewImportedSku and getNewBrandName both return null
     * afterwards.
     */
    public void clearNewImported() {
        prefs.edit().remove(PREF_NEW_SKU).remove(PREF_NEW_BRAND_NAME)
                .remove(PREF_NEW_URI).remove(PREF_NEW_IMPORTED)
                .apply();
    }


}
