/*
 * Builds the advertising-id registration body with four fields: the device id, the app version
 * name, the advertising id from SystemUtils, and the active skin id from ContainerManager sent as
 * "package_name". Every value is read fresh on each convert call; the class holds no state.
 */
package com.melbenex.mobi.utils.networking.newsapi.parameters;

import android.content.Context;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.utils.DeviceUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.networking.base_classes.IObj2Json;
import com.welrelor.containers.ContainerManager;
import com.welrelor.crashreporter.CrashReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingIdRegistrationParameters implements IObj2Json {

    private static final String LOG_TAG = "AdvertisingIdRegistrationParameters";

    @Override
    public JSONObject convert() {

        Context context = StaticContext.getContext();

        JSONObject jRes = new JSONObject();
        try {
            jRes.put("device_id", DeviceUtils.getDeviceId(context));
            jRes.put("app_version", SystemUtils.getApplicationVersionName(context));
            jRes.put("android_advertising_id", SystemUtils.getAdvertisngId());
            jRes.put("package_name", ContainerManager.getInstance().getActiveSkinId());

        } catch (JSONException e) {
            CrashReporter.report(e);
        }

        return jRes;
    }
}
