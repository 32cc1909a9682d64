/*
 * Builds the JSON body for a registration request from a device id and a list of channel ids. It
 * adds device hardware details, the active skin id, a stored referrer preference and the app
 * version name. convert() does all the work and reads the application context from StaticContext
 * each time it runs.
 */
package com.melbenex.mobi.utils.networking.newsapi.parameters;

import android.content.Context;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.utils.DeviceUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.networking.base_classes.IObj2Json;
import com.welrelor.containers.ContainerManager;
import com.welrelor.crashreporter.CrashReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistartionParameters implements IObj2Json {


    private static final String TAG = RegistartionParameters.class.getSimpleName();
    private String mDevice;
    private String[] mChannelsId;

    public RegistartionParameters(String aDevice, String[] aChannelsId) {
        mDevice = aDevice;
        mChannelsId = aChannelsId;
    }

    @Override
    public JSONObject convert() {
        JSONObject result = new JSONObject();
        try {
            Context context = StaticContext.getContext();
            JSONArray channels = new JSONArray();
            // Each id becomes its own object, so ids "a","b" give
            // [{"channel_id":"a"},{"channel_id":"b"}]. A null array throws a NullPointerException
            // here, which the JSONException handler below does not catch.
            for (String channel : mChannelsId) {
                JSONObject jChannel = new JSONObject();
                jChannel.put("channel_id", channel);
                channels.put(jChannel);
            }

            JSONObject jDevice = new JSONObject();
            jDevice.put("product", DeviceUtils.getDeviceProduct());
            jDevice.put("name", DeviceUtils.getDeviceName());
            jDevice.put("sdk_version", DeviceUtils.getAndroidVersion());
            jDevice.put("brand", DeviceUtils.getDeviceBrand());
            jDevice.put("model", DeviceUtils.getDeviceModel());
            jDevice.put("manufacturer", DeviceUtils.getDeviceManufacture());

            result.put("device", jDevice);
            result.put("device_id", mDevice);
            result.put("channels", channels);
            result.put("package_name", ContainerManager.getInstance().getActiveSkinId());
            result.put("referrer", SystemUtils.getKiboPrefferencesParam("kibo_referrer_id", ""));
            result.put("app_version", SystemUtils.getApplicationVersionName(context));

        } catch (JSONException e) {
            CrashReporter.report(e);
        }

        return result;
    }
}
