/*
 * Implements Store over HTTP. Each query method queues a task on one background thread. The task
 * builds a JSON body describing the device, locale and app, POSTs it with a blocking call, parses
 * the reply into StoreBrandInfo, StoreItem or RewardItem objects and posts the result to the
 * listener on the main thread. Every path ends in exactly one listener callback. It delivers null
 * when the task throws, and a null or partial result when the response was unsuccessful or partly
 * malformed. Registered StoreClient objects are kept separately and are told about purchase
 * outcomes through notifyPurchaseResult.
 */
package com.welrelor.store.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.store.RewardItem;
import com.welrelor.store.Store;
import com.welrelor.store.StoreBrandInfo;
import com.welrelor.store.StoreClient;
import com.welrelor.store.StoreItem;
import com.welrelor.store.StoreResult;
import com.welrelor.utils.AdvertisingId;
import com.welrelor.utils.DeviceId;
import com.welrelor.utils.PackageUtils;
import com.welrelor.utils.ResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreImpl implements Store {
    protected static final String LOG_TAG = StoreImpl.class.getSimpleName();

    /**
     * Bound to the main looper, so every ResultListener runs on the main thread no matter which
     * thread issued the query.
     */
    private final Handler handler;
    private final OkHttpClient httpClient;
    /**
     * Single worker thread: queued requests run one at a time in the order they were made, so a
     * slow call delays all later ones.
     */
    private final Executor executor;

    /**
     * Kept in registration order; add does not check for duplicates, and removeClient removes only
     * the first matching entry.
     */
    private final List<StoreClient> clients;
    private final Context context;

    protected Context getContext() {
        return context;
    }

    public StoreImpl(Context context) {
        this.context = context;

        handler = new Handler(Looper.getMainLooper());

        httpClient = new OkHttpClient();
        executor = Executors.newSingleThreadExecutor();

        clients = new LinkedList<>();
    }

    @Override
    public void addClient(StoreClient client) {
        clients.add(client);
    }

    @Override
    public void removeClient(StoreClient client) {
        clients.remove(client);
    }

    /**
     * Returns immediately. Any exception from the worker, such as a network failure or a body that
     * is not a JSON array, becomes a null result.
     */
    @Override
    public void getBrands(final String filter, final int page, final int pageSize, final ResultListener<List<StoreBrandInfo>> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    performGetBrands(filter, page, pageSize, listener);
                } catch (Exception e) {
                    notifyResultListener(listener, null);
                }
            }
        });
    }

    /**
     * Runs on the executor thread because the HTTP call blocks. The filter, page and pageSize
     * values are not written into the request body.
     */
    protected void performGetBrands(String filter, int page, int pageSize, ResultListener<List<StoreBrandInfo>> listener)
            throws IOException, JSONException {
        JSONObject deviceJson = new JSONObject();
        deviceJson.put("deviceID", DeviceId.getDeviceId(context));
        deviceJson.put("advertisingID", "");

        JSONObject localeJson = new JSONObject();
        localeJson.put("defaultLanguage", Locale.getDefault().getLanguage());

        JSONObject applicationJson = new JSONObject();
        applicationJson.put("name", context.getPackageName());
        // The version code is sent as a string rather than as a JSON number.
        applicationJson.put("version", String.valueOf(PackageUtils.getVersionCode(context)));
        applicationJson.put("onDevice", new JSONArray());

        JSONObject rootJson = new JSONObject();
        rootJson.put("device", deviceJson);
        rootJson.put("locale", localeJson);
        rootJson.put("application", applicationJson);

        Request request = new Request.Builder()
                .url("https://api.storefront.example/v1.0/getStoreBrands")
                .method("POST", RequestBody.create(MediaType.parse("application/json"), rootJson.toString()))
                .build();

        Response response = httpClient.newCall(request).execute();

        // Three outcomes: null for a non-successful HTTP status, an empty list for success with no
        // body, otherwise the brands that parsed.
        List<StoreBrandInfo> brands = null;

        if (response.isSuccessful()) {
            brands = new ArrayList<>();

            ResponseBody body = response.body();
            if (body != null) {
                // The whole body must be a JSON array; anything else throws, skips the close below
                // and ends in the null result from getBrands.
                JSONArray brandsArray = new JSONArray(body.string());
                int length = brandsArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; ++i) {
                        // Each entry is parsed on its own. An entry missing any of the five keys
                        // is reported and dropped, so three entries with the second lacking "logo"
                        // yield two brands.
                        try {
                            JSONObject brand = brandsArray.getJSONObject(i);
                            StoreBrandInfo brandInfo = new StoreBrandInfo();
                            brandInfo.setId(brand.getString("id"));
                            brandInfo.setName(brand.getString("name"));
                            brandInfo.setLogoUri(brand.getString("logo"));
                            brandInfo.setSkinsCount(brand.getInt("availableSkins"));
                            brandInfo.setStickersPacksCount(brand.getInt("availableStickers"));
                            brands.add(brandInfo);
                        } catch (JSONException e) {
                            CrashReporter.report(e);
                        }
                    }
                }
            }
        }

        // Released before notifying so the connection is freed regardless of what the listener
        // does.
        response.close();
        notifyResultListener(listener, brands);
    }

    @Override
    public void getSkins(final String brandId, final int page, final int pageSize, final ResultListener<List<StoreItem>> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    performGetSkins(brandId, page, pageSize, listener);
                } catch (Exception e) {
                    notifyResultListener(listener, null);
                }
            }
        });
    }

    /**
     * Same request envelope as performGetBrands plus a "brand" object carrying brandId; the reply
     * must be a JSON object whose "skins" array is read.
     */
    protected void performGetSkins(final String brandId, final int page, final int pageSize, final ResultListener<List<StoreItem>> listener)
            throws IOException, JSONException {
        JSONObject deviceJson = new JSONObject();
        deviceJson.put("deviceID", DeviceId.getDeviceId(context));
        deviceJson.put("advertisingID", "");

        JSONObject brandJson = new JSONObject();
        brandJson.put("brandID", brandId);

        JSONObject localeJson = new JSONObject();
        localeJson.put("defaultLanguage", Locale.getDefault().getLanguage());

        JSONObject applicationJson = new JSONObject();
        applicationJson.put("name", context.getPackageName());
        applicationJson.put("version", String.valueOf(PackageUtils.getVersionCode(context)));
        applicationJson.put("onDevice", new JSONArray());

        JSONObject rootJson = new JSONObject();
        rootJson.put("device", deviceJson);
        rootJson.put("brand", brandJson);
        rootJson.put("locale", localeJson);
        rootJson.put("application", applicationJson);

        Request request = new Request.Builder()
                .url("https://api.storefront.example/v1.0/getStoreBrandProducts")
                .method("POST", RequestBody.create(MediaType.parse("application/json"), rootJson.toString()))
                .build();

        Response response = httpClient.newCall(request).execute();

        List<StoreItem> skins = null;

        if (response.isSuccessful()) {
            skins = new ArrayList<>();

            ResponseBody body = response.body();
            if (body != null) {
                JSONObject responseJson = new JSONObject(body.string());

                // A reply without a "skins" array gives an empty list rather than null.
                JSONArray skinsArray = responseJson.optJSONArray("skins");
                if (skinsArray != null) {
                    int length = skinsArray.length();
                    if (length > 0) {
                        for (int i = 0; i < length; ++i) {
                            try {
                                JSONObject skin = skinsArray.getJSONObject(i);
                                StoreItem item = new StoreItem();
                                item.setId(skin.getString("skinid"));
                                item.setName(skin.getString("name"));
                                item.setThumbnailUri(skin.getString("thumbnail"));
                                // Sizes and timestamp default to 0 when absent, whereas a missing
                                // skinid, name, thumbnail or package drops the whole entry.
                                item.setThumbnailSize(skin.optLong("thumbnail_size"));
                                item.setDataUri(skin.getString("package"));
                                item.setDataSize(skin.optLong("package_size"));
                                item.setTimestamp(skin.optLong("timestamp"));
                                // Items marked as deleted on the server are skipped
                                if (TextUtils.isEmpty(item.getName()) || !item.getName().startsWith("[Deleted]")) {
                                    skins.add(item);
                                }
                            } catch (JSONException e) {
                                CrashReporter.report(e);
                            }
                        }
                    }
                }
            }
        }

        response.close();
        notifyResultListener(listener, skins);
    }

    @Override
    public void getStickersPacks(final String brandId, final int page, final int pageSize,
                                 final ResultListener<StoreResult> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    performGetStickersPacks(brandId, page, pageSize, listener);
                } catch (Exception e) {
                    notifyResultListener(listener, null);
                }
            }
        });
    }

    /**
     * Uses the same endpoint as performGetSkins but reads the "stickers" array and the
     * "rewardItems" object from the reply; unlike the other queries it fills advertisingID.
     */
    protected void performGetStickersPacks(final String brandId, final int page, final int pageSize,
                                           final ResultListener<StoreResult> listener)
            throws IOException, JSONException {
        JSONObject deviceJson = new JSONObject();
        deviceJson.put("deviceID", DeviceId.getDeviceId(context));
        String advertisingId = AdvertisingId.getAdvertisingId(context);
        // A null advertising id is sent as an empty string, so the key is always present.
        deviceJson.put("advertisingID", (advertisingId != null) ? advertisingId : "");

        JSONObject brandJson = new JSONObject();
        brandJson.put("brandID", brandId);

        JSONObject localeJson = new JSONObject();
        localeJson.put("defaultLanguage", Locale.getDefault().getLanguage());

        JSONObject applicationJson = new JSONObject();
        applicationJson.put("name", context.getPackageName());
        applicationJson.put("version", String.valueOf(PackageUtils.getVersionCode(context)));
        applicationJson.put("onDevice", new JSONArray());

        JSONObject rootJson = new JSONObject();
        rootJson.put("device", deviceJson);
        rootJson.put("brand", brandJson);
        rootJson.put("locale", localeJson);
        rootJson.put("application", applicationJson);

        Request request = new Request.Builder()
                .url("https://api.storefront.example/v1.0/getStoreBrandProducts")
                .method("POST", RequestBody.create(MediaType.parse("application/json"), rootJson.toString()))
                .build();

        Response response = httpClient.newCall(request).execute();

        // Unsuccessful status leaves both null. Success with no body gives an empty sticker list
        // and null rewards; otherwise both come from the parse helpers.
        List<StoreItem> stickers = null;
        List<RewardItem> rewardItems = null;

        if (response.isSuccessful()) {
            stickers = new ArrayList<>();

            ResponseBody body = response.body();
            if (body != null) {
                JSONObject responseJson = new JSONObject(body.string());

                JSONArray stickersArray = responseJson.optJSONArray("stickers");
                stickers = parseStickers(stickersArray);

                JSONObject rewardsJson = responseJson.optJSONObject("rewardItems");
                rewardItems = parseRewards(rewardsJson);
            }
        }

        response.close();
        // Even after a failed HTTP status the listener receives a non-null StoreResult; only an
        // exception thrown in this method makes it null.
        notifyResultListener(listener, new StoreResult(stickers, rewardItems));
    }

    @Override
    public void getPurchasedItems(final ResultListener<List<String>> listener) {
    }

    @Override
    public void purchaseItem(String sku) {
    }

    /**
     * Returns null when the reply has no "rewardItems" object or that object has no "data" array,
     * and otherwise a list that may be empty.
     */
    private List<RewardItem> parseRewards(JSONObject rewardsJson) {

        if (rewardsJson == null) {
            return null;
        }
        JSONArray rewardsArray = rewardsJson.optJSONArray("data");
        if (rewardsArray == null) {
            return null;
        }

        List<RewardItem> rewardItems = new ArrayList<>();
        for (int i = 0; i < rewardsArray.length(); i++) {
            JSONObject rewardObject = rewardsArray.optJSONObject(i);
            if (rewardObject == null) {
                continue;
            }
            String sku = rewardObject.optString("sku");
            JSONArray itemsArray = rewardObject.optJSONArray("items");
            // Entries that are not objects, lack a sku or have no non-empty "items" array are
            // skipped; optString returns "" for a missing sku, which the emptiness check catches.
            if (TextUtils.isEmpty(sku) || itemsArray == null || itemsArray.length() <= 0) {
                continue;
            }

            // The set drops empty strings and repeats: {"sku":"p1","items":["a","","a"]} becomes
            // RewardItem("p1", {"a"}), while ["",""] leaves the set empty and the entry is
            // dropped.
            Set<String> items = new HashSet<>();
            for (int j = 0; j < itemsArray.length(); j++) {
                String item = itemsArray.optString(j);
                if (!TextUtils.isEmpty(item)) {
                    items.add(item);
                }
            }
            if (items.size() > 0) {
                rewardItems.add(new RewardItem(sku, items));
            }
        }

        return rewardItems;
    }

    /**
     * Never returns null: a null or empty array gives an empty list. Entries follow the same
     * required-key, drop-on-error and "[Deleted]" rules as skins, with sku optional and defaulting
     * to "".
     */
    private List<StoreItem> parseStickers(JSONArray stickersArray) {
        List<StoreItem> stickers = new ArrayList<>();
        if (stickersArray != null) {
            int length = stickersArray.length();
            if (length > 0) {
                for (int i = 0; i < length; ++i) {
                    try {
                        JSONObject sticker = stickersArray.getJSONObject(i);
                        StoreItem item = new StoreItem();
                        item.setId(sticker.getString("stickerid"));
                        item.setName(sticker.getString("name"));
                        item.setThumbnailUri(sticker.getString("thumbnail"));
                        item.setThumbnailSize(sticker.optLong("thumbnail_size"));
                        item.setDataUri(sticker.getString("package"));
                        item.setDataSize(sticker.optLong("package_size"));
                        item.setTimestamp(sticker.optLong("timestamp"));
                        item.setSku(sticker.optString("sku"));
                        // Items marked as deleted on the server are skipped
                        if (TextUtils.isEmpty(item.getName()) || !item.getName().startsWith("[Deleted]")) {
                            stickers.add(item);
                        }
                    } catch (JSONException e) {
                        CrashReporter.report(e);
                    }
                }
            }
        }
        return stickers;
    }

    /**
     * Calls every registered client in order on the caller's thread, not through the main-thread
     * handler.
     */
    protected void notifyPurchaseResult(String sku, boolean success) {
        for (StoreClient client : clients) {
            client.onPurchaseResult(sku, success);
        }
    }

    /**
     * Always posts, so the callback runs later on the main thread even when called from there. The
     * listener must be non-null, since it is used without a check; the result may be null.
     */
    protected <T> void notifyResultListener(final ResultListener<T> listener, final T result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
