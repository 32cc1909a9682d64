/*
 * Builds the body for requesting a product's package URL: device id, product id and a channels
 * array. It also keeps the IProductURLResult, which the response handler calls back through
 * getResult.
 */
package com.melbenex.mobi.utils.networking.newsapi.parameters;

import android.content.Context;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.utils.DeviceUtils;
import com.melbenex.mobi.utils.networking.base_classes.IObj2Json;
import com.welrelor.brands.BrandManager;
import com.welrelor.crashreporter.CrashReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProductPackageUrlParameters implements IObj2Json {

    private static final String TAG = GetProductPackageUrlParameters.class.getSimpleName();

    private String mProductId;

    private IProductURLResult mResult;

    public GetProductPackageUrlParameters(String productId, IProductURLResult result) {
        super();
        mProductId = productId;
        mResult = result;
    }

    @Override
    public JSONObject convert() {
        Context context = StaticContext.getContext();

        JSONObject jRes = new JSONObject();
        try {

            jRes.put("device_id", DeviceUtils.getDeviceId(context));
            jRes.put("product_id", mProductId);

            JSONArray jChannels = new JSONArray();

            // A one-element array holding the brand's channel id, so the loop always produces
            // exactly one channel entry.
            String[] channelIds = new String[]{ BrandManager.getInstance().getChannelId() };
            for(String channelId : channelIds) {
                JSONObject jEntry = new JSONObject();
                jEntry.put("channel_id", channelId);
                // last_update is sent as the string "0", whereas the store request sends the
                // number 0.
                jEntry.put("last_update", "0");
                jChannels.put(jEntry);
            }

            jRes.put("channels",jChannels);
        } catch (JSONException e) {
            CrashReporter.report(e);
        }

        return jRes;
    }

    public String getProductId() {
        return mProductId;
    }

    public IProductURLResult getResult() {
        return mResult;
    }
 }
