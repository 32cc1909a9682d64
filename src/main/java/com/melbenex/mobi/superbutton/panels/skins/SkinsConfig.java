/*
 * Reads the skins-carousel ad settings from a raw JSON resource obtained through SkinsManager and
 * builds an AdInfo from its "ad" object. If the resource cannot be opened, reading fails, the text
 * is empty or the JSON cannot be parsed, it builds an AdInfo with a null config instead. getAd
 * then returns whichever AdInfo was built.
 */
package com.melbenex.mobi.superbutton.panels.skins;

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

public class SkinsConfig {

    private static final String LOG_TAG = SkinsConfig.class.getSimpleName();

    private AdInfo ad;

    public SkinsConfig(Context context) {

        // A null stream sends the constructor straight to the default ad without attempting to
        // read anything.
        InputStream is = SkinsManager.getInstance().openRawResource(R.raw.skins_config);
        if (is == null) {
            initDefault(context);
            return;
        }

        String data = null;
        try {
            data = StringsUtils.readInputStream(is);
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        // A failed read leaves data null, so parsing is skipped and the fallback below applies.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);

                // optJSONObject yields null when "ad" is absent or not an object, so AdInfo then
                // gets the same null config that initDefault passes.
                ad = new AdInfo(context,
                    json.optJSONObject("ad"),
                    AdInfo.WhereToShow.SKINS_CAROUSEL,
                    true,
                    true
                );
            } catch (JSONException e) {
                CrashReporter.report(e);
            }
        }

        // Reached with ad still null only after empty text or a parse failure.
        if (ad == null) {
            initDefault(context);
        }
    }

    private void initDefault(Context context) {

        ad = new AdInfo(context,
            null,
            AdInfo.WhereToShow.SKINS_CAROUSEL,
            true,
            true
        );

    }

    public AdInfo getAd() {

        return ad;

    }

}
