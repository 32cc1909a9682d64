// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.model.impl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One GIF of an answer: {"id", "media": [{"gif": {"url"}, "tinygif": {"url"}, ...}]}. Each media
 * set is a map from format to Media, the service's "gif" under "GIF" and "tinygif" under
 * "GIF_TINY"; other formats under their names in capitals.
 */
public class Result {

    private final String id;
    private final List<Map<String, Media>> medias;

    public Result(JSONObject json) throws JSONException {
        id = json.getString("id");
        medias = new ArrayList<>();
        JSONArray array = json.getJSONArray("media");
        for (int i = 0; i < array.length(); i++) {
            JSONObject set = array.getJSONObject(i);
            Map<String, Media> map = new HashMap<>();
            JSONArray names = set.names();
            for (int j = 0; names != null && j < names.length(); j++) {
                String name = names.getString(j);
                map.put(key(name), new Media(set.getJSONObject(name)));
            }
            medias.add(map);
        }
    }

    private static String key(String format) {
        switch (format) {
            case "gif":
                return "GIF";
            case "tinygif":
                return "GIF_TINY";
            default:
                return format.toUpperCase(Locale.US);
        }
    }

    public String getId() {
        return id;
    }

    public List<Map<String, Media>> getMedias() {
        return medias;
    }
}
