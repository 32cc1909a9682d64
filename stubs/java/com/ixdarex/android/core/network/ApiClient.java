// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.network;

import android.content.Context;

import com.ixdarex.android.core.response.WeakRefCallback;
import com.ixdarex.android.core.util.AbstractSessionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the service that init built. Before init, getInstance and getServiceIds throw
 * IllegalStateException.
 */
public class ApiClient {

    private static ApiService service;

    public static void init(Context context, ApiService.IBuilder<IApiClient> builder) {
        init(context, builder, null);
    }

    /**
     * With a listener, also asks the service for an anonymous id, stores it for getServiceIds and
     * reports it.
     */
    public static void init(Context context, ApiService.IBuilder<IApiClient> builder,
                            final IAnonIdListener listener) {
        ApiService built = (ApiService) builder.build();
        synchronized (ApiClient.class) {
            service = built;
        }
        if (listener == null)
            return;
        built.anonId().enqueue(new WeakRefCallback<Context, String>(context.getApplicationContext()) {
            @Override
            public void success(Context context, String anonId) {
                AbstractSessionUtils.setAnonId(context, anonId);
                listener.onReceiveAnonIdSucceeded(anonId);
            }

            @Override
            public void failure(Context context, Throwable throwable) {
                listener.onReceiveAnonIdFailed(throwable);
            }
        });
    }

    public static IApiClient getInstance(Context context) {
        return service();
    }

    /**
     * The ids every request carries: the API key, and the anonymous id once there is one.
     */
    public static Map<String, String> getServiceIds(Context context) {
        Map<String, String> ids = new HashMap<>();
        ids.put("key", service().getApiKey());
        if (AbstractSessionUtils.hasAnonId(context))
            ids.put("anon_id", AbstractSessionUtils.getAnonId(context));
        return ids;
    }

    private static synchronized ApiService service() {
        if (service == null)
            throw new IllegalStateException("ApiClient.init was not called");
        return service;
    }
}
