/*
 * Builds the product-store request body. The device id, the channel map and the language "EN" are
 * fixed when the object is constructed; the map holds only the brand's channel with last update 0.
 * The version code and screen density name are read again each time convert runs.
 */
package com.melbenex.mobi.utils.networking.newsapi.parameters;

import android.content.Context;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.utils.DeviceUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.networking.base_classes.IObj2Json;
import com.welrelor.brands.BrandManager;
import com.welrelor.crashreporter.CrashReporter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProductsStoreParameters implements IObj2Json {

    private static final String TAG = GetProductsStoreParameters.class.getSimpleName();

    private String mDeviceId;
    private HashMap<String, Long> mChannels;

    private String mLanguage;

    public GetProductsStoreParameters() {
        super();
        Context context = StaticContext.getContext();
        // The device id is captured once here, so a later change is not seen by convert on this
        // instance.
        mDeviceId = DeviceUtils.getDeviceId(context);
        mChannels = new HashMap<>();
        // With this single entry, the channels array always has one element, for example
        // {"channel_id": <brand channel>, "last_update": 0}.
        mChannels.put(BrandManager.getInstance().getChannelId(), 0L);
        mLanguage = "EN";
    }

    @Override
    public JSONObject convert() {
        Context context = StaticContext.getContext();

        JSONObject jRes = new JSONObject();
        try {
            jRes.put("device_id", mDeviceId);
            jRes.put("version_code", SystemUtils.getApplicationVersionCode(context));
            JSONArray channels = new JSONArray();
            for(Map.Entry<String, Long> entry : mChannels.entrySet() ) {
                JSONObject jEntry = new JSONObject();
                jEntry.put("channel_id", entry.getKey());
                jEntry.put("last_update", entry.getValue());
                channels.put(jEntry);
            }
            jRes.put("channels", channels);
            jRes.put("language", mLanguage);
            // toUpperCase uses Locale.ROOT, so "xhdpi" gives "XHDPI" in every locale, even where a
            // Turkish locale would map "i" to a dotted capital.
            jRes.put("dpi", SystemUtils.getDeviceDpiName(context).toUpperCase(Locale.ROOT));
        } catch (JSONException e) {
            // The error is reported, and the partly built object is returned.
            CrashReporter.report(e);
        }

        return jRes;
    }
}
