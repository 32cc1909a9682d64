// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.model.impl;

import org.json.JSONObject;

/**
 * One format of a GIF, e.g. {"url": "https://..."}.
 */
public class Media {

    private final String url;

    Media(JSONObject json) {
        url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
