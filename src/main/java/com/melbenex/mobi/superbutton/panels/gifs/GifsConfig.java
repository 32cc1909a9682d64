/*
 * Reads the skin's raw gifs_config JSON into filter words, ad settings and a brand tab. A missing
 * resource, a read failure, empty text or malformed JSON each fall back to the filter-words string
 * resource, an ad built from null JSON, and a brand tab named "trending" with an empty query.
 * Every path sets all three fields.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

import android.content.Context;
import android.text.TextUtils;

import com.melbenex.mobi.ads.AdInfo;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.StringsUtils;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GifsConfig {
    private static final String LOG_TAG = "GifsConfig";
    private String filterWords;
    private AdInfo ad;
    private BrandTab brandTab;

    GifsConfig(Context context) {
        String json = null;
        SkinsManager sm = SkinsManager.getInstance();
        InputStream raw = sm.openRawResource(R.raw.gifs_config);
        // When the skin yields no stream, json stays null and the defaults below are used.
        if (raw != null) {
            try {
                json = StringsUtils.readInputStream(raw);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }

        if (TextUtils.isEmpty(json)) {
            filterWords = context.getString(R.string.gif_filter_words);
            ad = new AdInfo(context, null, AdInfo.WhereToShow.GIF, true, true);
            brandTab = new BrandTab(null);
            return;
        }

        try {
            JSONObject object = new JSONObject(json);
            // The string resource applies only when the key is absent.
            filterWords = object.optString("filter_words", context.getString(R.string.gif_filter_words));
            JSONObject adJson = object.optJSONObject("ad");
            ad = new AdInfo(context, adJson, AdInfo.WhereToShow.GIF, true, true);

            // A missing brand_tab object becomes null, which BrandTab turns into the trending
            // default.
            JSONObject brandTab = object.optJSONObject("brand_tab");
            this.brandTab = new BrandTab(brandTab);
        } catch (JSONException e) {
            CrashReporter.report(e);
            filterWords = context.getString(R.string.gif_filter_words);
            ad = new AdInfo(context, null, AdInfo.WhereToShow.GIF, true, true);
            brandTab = new BrandTab(null);
        }
    }

    public AdInfo getAd() {
        return ad;
    }

    public String getFilterWords() {
        return filterWords;
    }

    public BrandTab getBrandTab() {
        return brandTab;
    }

    public static class BrandTab {
        private final String name;
        private final String query;

        BrandTab(JSONObject jsonObject) {
            if (jsonObject == null) {
                name = "trending";
                query = "";
            } else {
                // When an object is present, missing keys give empty strings rather than the
                // trending default.
                name = jsonObject.optString("name");
                query = jsonObject.optString("query");
            }
        }

        public String getName() {
            return name;
        }

        public String getQuery() {
            return query;
        }
    }
}
