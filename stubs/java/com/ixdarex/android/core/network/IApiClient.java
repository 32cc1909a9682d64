// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.network;

import com.ixdarex.android.core.response.ApiCall;
import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.response.impl.TrendingGifResponse;

import java.util.Map;

/**
 * The GIF service's requests. serviceIds comes from ApiClient.getServiceIds (key and anonymous
 * id); pos is the next position of the page before, empty for the first page.
 */
public interface IApiClient {

    ApiCall<GifsResponse> search(Map<String, String> serviceIds, String q, int limit, String pos,
                                 String mediaFilter, String arRange);

    ApiCall<TrendingGifResponse> getTrending(Map<String, String> serviceIds, int limit, String pos,
                                             String mediaFilter, String arRange);

    /**
     * Sent at once; nobody waits for the answer.
     */
    void registerShare(Map<String, String> serviceIds, Integer id, String q);
}
