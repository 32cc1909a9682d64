/*
 * Pages GIF results from a remote API, either trending (null query) or by search query, and
 * gathers every page into one list. Each time, a fresh copy of that list goes to an
 * IGifsSourceCallback. Construction initialises the API client and starts the first load. With
 * caching on and a stored list still within its TTL, that list is delivered instead of making a
 * request; otherwise fetchNextPage runs. The fetching and hasNext flags gate later calls, and an
 * empty next cursor marks the first page. Results and errors are posted through a Handler created
 * in the constructor, so callbacks run on that thread's looper.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

import android.content.Context;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrelor.core.R;
import com.ixdarex.android.core.model.impl.Result;
import com.ixdarex.android.core.network.ApiClient;
import com.ixdarex.android.core.network.ApiService;
import com.ixdarex.android.core.network.IAnonIdListener;
import com.ixdarex.android.core.network.IApiClient;
import com.ixdarex.android.core.response.WeakRefCallback;
import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.response.impl.TrendingGifResponse;
import com.ixdarex.android.core.util.AbstractSessionUtils;

import java.util.ArrayList;
import java.util.List;

public class GifsSource {

    private static final int DEFAULT_PAGE_SIZE = 50;
    private static final String MEDIA_FILTER = "basic";
    private static final String AT_RANGE = "all";

    private enum RequestType {
        TRENDING, SEARCHING
    }

    private Context context;
    private String query;
    private RequestType requestType;
    private int pageSize;
    private boolean caching;

    private IGifsSourceCallback callback;

    /**
     * Cursor returned by the previous page. It starts empty, which both requests the first page
     * and tells onSuccess to clear the list.
     */
    private String next;
    private boolean hasNext;
    /**
     * All pages loaded so far, or the list restored from the cache.
     */
    private List<GifInfo> gifs;
    private boolean fetching;

    private Handler handler;

    public static GifsSource createTrending(Context context, int pageSize,
                                            IGifsSourceCallback callback) {
        return new GifsSource(context, null, pageSize, true, callback);
    }

    public static GifsSource createSearching(Context context, String query,
                                             IGifsSourceCallback callback, boolean enableCaching) {
        return new GifsSource(context, query, DEFAULT_PAGE_SIZE, enableCaching, callback);
    }

    public static GifsSource createSearching(Context context, String query,
                                             IGifsSourceCallback callback) {
        return new GifsSource(context, query, DEFAULT_PAGE_SIZE, true, callback);
    }

    private static GifsSource createSearching(Context context, String query, int pageSize,
                                              IGifsSourceCallback callback) {
        return new GifsSource(context, query, pageSize, true, callback);
    }

    /**
     * Searches the configured brand query, with caching on and the default page size of 50.
     */
    public static GifsSource createDefault(Context context, IGifsSourceCallback callback) {
        return createSearching(context, new GifsConfig(context).getBrandTab().getQuery(),
                DEFAULT_PAGE_SIZE, callback);
    }

    private GifsSource(Context context, String query, int pageSize, boolean enableCaching,
                       IGifsSourceCallback callback) {
        this.context = context;
        this.query = query;
        // A null query is the only way to select the trending request.
        this.requestType = query == null ? RequestType.TRENDING : RequestType.SEARCHING;
        this.pageSize = pageSize;
        this.caching = enableCaching;
        this.callback = callback;

        this.next = "";
        // hasNext starts true so the first fetchNextPage is allowed.
        this.hasNext = true;
        this.gifs = new ArrayList<>(pageSize);
        this.fetching = false;
        this.handler = new Handler();

        initTenor();
    }

    private void initTenor() {
        ApiService.IBuilder<IApiClient> builder = new ApiService.Builder<>(context, IApiClient.class);
        builder.apiKey(context.getResources().getString(R.string.tenor_key));

        // Without a stored anonymous id, client setup is asynchronous and the first fetch waits
        // for the id listener; a failure reaches the callback as an error.
        if (!AbstractSessionUtils.hasAnonId(context)) {
            ApiClient.init(context, builder, new IAnonIdListener() {
                @Override
                public void onReceiveAnonIdSucceeded(String anonId) {
                    fetchFirstPage();
                }

                @Override
                public void onReceiveAnonIdFailed(Throwable throwable) {
                    onError(throwable);
                }
            });
        } else {
            ApiClient.init(context, builder);
            // With an id, the first fetch runs here inside the constructor. A cached list can
            // therefore reach the callback before the create method returns.
            fetchFirstPage();
        }
    }

    private void fetchFirstPage() {
        // If we need up to date information, fetch first page before accessing caches
        if (!caching) {
            fetchNextPage();
            return;
        }

        TenorResponseValue cache = new TenorResponseValue(context);
        TenorResponseValue expiryCache = new TenorResponseValue(context);
        // For trending, String.valueOf gives "null", matching the key that valueKey builds from a
        // null query, so expiry and value share one key.
        String cacheExpiryString = String.valueOf(query);
        if (expiryCache.isExpired(cacheExpiryString))
            fetchNextPage();
        else {
            List<GifInfo> cached = cache.get(this.query);
            if (cached != null) {
                // next stays empty and hasNext stays true, so the first scroll-triggered fetch
                // requests page one again and replaces this list.
                gifs = new ArrayList<>(cached);
                if (callback != null)
                    callback.onGifsSourceSuccess(new ArrayList<>(gifs));
            }
        }
    }

    public boolean isFetching() {
        return fetching;
    }

    public boolean hasNext() {
        return hasNext;
    }

    /**
     * Returns true only when a request was started, and false while one is in flight or after the
     * last page.
     */
    public boolean fetchNextPage() {
        if (fetching)
            return false;
        if (!hasNext)
            return false;
        fetching = true;
        switch (requestType) {
            case SEARCHING:
                fetchSearchingNextPage();
                break;
            case TRENDING:
                fetchTrendingNextPage();
                break;
        }
        return true;
    }

    /**
     * After this call, responses still update the list and the cache but are no longer delivered.
     */
    public void removeCallback() {
        callback = null;
    }

    private void fetchSearchingNextPage() {
        ApiClient.getInstance(context)
                .search(
                        ApiClient.getServiceIds(context),
                        query,
                        pageSize,
                        next,
                        MEDIA_FILTER,
                        AT_RANGE
                ).enqueue(new WeakRefCallback<Context, GifsResponse>(context) {
            @Override
            public void success(Context context, GifsResponse response) {
                GifsSource.this.onSuccess(response);
            }

            @Override
            public void failure(Context context, Throwable throwable) {
                GifsSource.this.onError(throwable);
            }
        });
    }

    private void fetchTrendingNextPage() {
        ApiClient.getInstance(context)
                .getTrending(
                        ApiClient.getServiceIds(context),
                        pageSize,
                        next,
                        MEDIA_FILTER,
                        AT_RANGE
                ).enqueue(new WeakRefCallback<Context, TrendingGifResponse>(context) {
            @Override
            public void success(Context context, TrendingGifResponse response) {
                GifsSource.this.onSuccess(response);
            }

            @Override
            public void failure(Context context, Throwable throwable) {
                GifsSource.this.onError(throwable);
            }
        });
    }

    /**
     * A copy is passed so later pages appended to gifs do not change a list the receiver already
     * holds.
     */
    private void endFetchingWithSuccess() {
        fetching = false;
        if (caching)
            new TenorResponseValue(context).set(query, gifs);
        if (callback != null)
            callback.onGifsSourceSuccess(new ArrayList<>(gifs));
    }

    private void endFetchingWithError(Throwable throwable) {
        fetching = false;
        if (callback != null)
            callback.onGifsSourceError(throwable);
    }

    private void onSuccess(GifsResponse response) {
        if (response == null) return;
        // A first-page response replaces any list taken from the cache.
        if ("".equals(next))
            gifs.clear();
        next = response.getNext();
        hasNext = response.hasNext();
        for (Result result : response.getResults()) {
            String id = result.getId();
            // Only the first media entry of each result is read, taking its tiny URL for the grid
            // and its full URL for the GIF itself.
            String tiny = result.getMedias().get(0).get("GIF_TINY").getUrl();
            String full = result.getMedias().get(0).get("GIF").getUrl();
            gifs.add(new GifInfo(id, tiny, full));
            // Each tiny GIF is preloaded into Glide's disk cache so the grid cells load it without
            // waiting.
            loadGif(tiny);
        }
        // fetching stays true until this posted runnable runs, so a scroll in between cannot start
        // a duplicate request.
        handler.post(new Runnable() {
            @Override
            public void run() {
                endFetchingWithSuccess();
            }
        });
    }

    /**
     * Stores both source and transformed data on disk (DiskCacheStrategy.ALL) without showing
     * anything.
     */
    private void loadGif(String url) {
        Glide
                .with(context)
                .load(url)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload();
    }

    private void onError(final Throwable throwable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                endFetchingWithError(throwable);
            }
        });
    }

}
