// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.network;

import android.content.Context;

import com.ixdarex.android.core.response.ApiCall;
import com.ixdarex.android.core.response.WeakRefCallback;
import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.response.impl.TrendingGifResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The GIF service over HTTPS: GET anonid, search, trending and registershare under BASE_URL, each
 * answering JSON.
 */
public class ApiService implements IApiClient {

    static final String BASE_URL = "https://api.gifsearch.example/v1/";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface IBuilder<T> {
        IBuilder<T> apiKey(String apiKey);

        T build();
    }

    public static class Builder<T> implements IBuilder<T> {
        private final Class<T> serviceClass;
        private String apiKey;

        public Builder(Context context, Class<T> serviceClass) {
            this.serviceClass = serviceClass;
        }

        @Override
        public IBuilder<T> apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        @Override
        public T build() {
            return serviceClass.cast(new ApiService(apiKey));
        }
    }

    private final String apiKey;

    private ApiService(String apiKey) {
        this.apiKey = apiKey;
    }

    String getApiKey() {
        return apiKey;
    }

    ApiCall<String> anonId() {
        return new ApiCall<>(CLIENT, get(url("anonid").addQueryParameter("key", apiKey)),
                new ApiCall.Parser<String>() {
                    @Override
                    public String parse(JSONObject json) throws JSONException {
                        return json.getString("anon_id");
                    }
                });
    }

    @Override
    public ApiCall<GifsResponse> search(Map<String, String> serviceIds, String q, int limit,
                                        String pos, String mediaFilter, String arRange) {
        HttpUrl.Builder url = url("search").addQueryParameter("q", q);
        return new ApiCall<>(CLIENT, get(page(url, serviceIds, limit, pos, mediaFilter, arRange)),
                new ApiCall.Parser<GifsResponse>() {
                    @Override
                    public GifsResponse parse(JSONObject json) throws JSONException {
                        return new GifsResponse(json);
                    }
                });
    }

    @Override
    public ApiCall<TrendingGifResponse> getTrending(Map<String, String> serviceIds, int limit,
                                                    String pos, String mediaFilter,
                                                    String arRange) {
        HttpUrl.Builder url = url("trending");
        return new ApiCall<>(CLIENT, get(page(url, serviceIds, limit, pos, mediaFilter, arRange)),
                new ApiCall.Parser<TrendingGifResponse>() {
                    @Override
                    public TrendingGifResponse parse(JSONObject json) throws JSONException {
                        return new TrendingGifResponse(json);
                    }
                });
    }

    @Override
    public void registerShare(Map<String, String> serviceIds, Integer id, String q) {
        HttpUrl.Builder url = ids(url("registershare"), serviceIds)
                .addQueryParameter("id", String.valueOf(id))
                .addQueryParameter("q", q);
        new ApiCall<>(CLIENT, get(url), new ApiCall.Parser<JSONObject>() {
            @Override
            public JSONObject parse(JSONObject json) {
                return json;
            }
        }).enqueue(new WeakRefCallback<Object, JSONObject>(CLIENT) {
            @Override
            public void success(Object context, JSONObject response) {
            }

            @Override
            public void failure(Object context, Throwable throwable) {
            }
        });
    }

    private static HttpUrl.Builder url(String endpoint) {
        return HttpUrl.get(BASE_URL + endpoint).newBuilder();
    }

    private static HttpUrl.Builder ids(HttpUrl.Builder url, Map<String, String> serviceIds) {
        for (Map.Entry<String, String> id : serviceIds.entrySet())
            url.addQueryParameter(id.getKey(), id.getValue());
        return url;
    }

    private static HttpUrl.Builder page(HttpUrl.Builder url, Map<String, String> serviceIds,
                                        int limit, String pos, String mediaFilter,
                                        String arRange) {
        return ids(url, serviceIds)
                .addQueryParameter("limit", String.valueOf(limit))
                .addQueryParameter("pos", pos)
                .addQueryParameter("media_filter", mediaFilter)
                .addQueryParameter("ar_range", arRange);
    }

    private static Request get(HttpUrl.Builder url) {
        return new Request.Builder().url(url.build()).get().build();
    }
}
