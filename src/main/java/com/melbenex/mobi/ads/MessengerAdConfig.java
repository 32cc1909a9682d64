/*
 * Loads the messenger ad settings once, at construction, from the skin's raw msgr_ad_config JSON
 * and wraps them in an AdInfo for the messenger placement.
 */
package com.melbenex.mobi.ads;

import android.content.Context;

import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.skins.SkinsManager;
import com.welrelor.utils.StringsUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class MessengerAdConfig {
    private final static String LOG_TAG = MessengerAdConfig.class.getSimpleName();
    private AdInfo ad;

    public MessengerAdConfig(Context context) {
        SkinsManager sm = SkinsManager.getInstance();
        InputStream inputStream = sm.openRawResource(R.raw.msgr_ad_config);
        JSONObject json = null;
        // If the stream is missing or the text can't be read or parsed, json stays null and AdInfo
        // is still built with it.
        if (inputStream != null) {
            try {
                String jsonText = StringsUtils.readInputStream(inputStream);
                json = new JSONObject(jsonText);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
        }

        ad = new AdInfo(context, json, AdInfo.WhereToShow.MESSANGER, true, true);
    }

    public AdInfo getAd() {
        return ad;
    }
}
