// Stands in for the GIF-search SDK (com.ixdarex), which no registry serves: only what the app calls.
package com.ixdarex.android.core.response.impl;

import android.text.TextUtils;

import com.ixdarex.android.core.model.impl.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of GIFs: {"results": [...], "next": position}. The next position is empty after the
 * last page.
 */
public class GifsResponse {

    private final List<Result> results;
    private final String next;

    public GifsResponse(JSONObject json) throws JSONException {
        results = new ArrayList<>();
        JSONArray array = json.getJSONArray("results");
        for (int i = 0; i < array.length(); i++)
            results.add(new Result(array.getJSONObject(i)));
        next = json.optString("next");
    }

    public String getNext() {
        return next;
    }

    public boolean hasNext() {
        return !TextUtils.isEmpty(next);
    }

    public List<Result> getResults() {
        return results;
    }
}
