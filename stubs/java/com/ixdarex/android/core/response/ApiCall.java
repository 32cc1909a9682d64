// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to the GIF service, sent by enqueue. A 2xx answer is parsed from its JSON; any other
 * status, a network failure or JSON that does not parse goes to the callback's failure.
 */
public class ApiCall<T> {

    public interface Parser<T> {
        T parse(JSONObject json) throws JSONException;
    }

    private final OkHttpClient client;
    private final Request request;
    private final Parser<T> parser;

    public ApiCall(OkHttpClient client, Request request, Parser<T> parser) {
        this.client = client;
        this.request = request;
        this.parser = parser;
    }

    public void enqueue(final WeakRefCallback<?, T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.deliverFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        callback.deliverFailure(new IOException("HTTP " + response.code() + " "
                                + new JSONObject(body).optString("error", response.message())));
                        return;
                    }
                    callback.deliverSuccess(parser.parse(new JSONObject(body)));
                } catch (IOException | JSONException e) {
                    callback.deliverFailure(e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
