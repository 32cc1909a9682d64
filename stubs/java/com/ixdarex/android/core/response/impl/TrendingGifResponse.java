// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.response.impl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of trending GIFs; same shape as a search page.
 */
public class TrendingGifResponse extends GifsResponse {

    public TrendingGifResponse(JSONObject json) throws JSONException {
        super(json);
    }
}
