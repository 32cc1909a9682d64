/*
 * Builds the get-configuration request body for a user id. It adds the device id, the active skin
 * id as "package_name", a "usage_dates" field and the app version name, all read at call time.
 */
package com.melbenex.mobi.utils.networking.newsapi.parameters;

import android.content.Context;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.utils.DeviceUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.containers.ContainerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConfigurationParameters {

    public static JSONObject convert(String userId) {
        Context context = StaticContext.getContext();

        JSONObject jRes = null;
        try {
            jRes = new JSONObject();
            jRes.put("user_id", userId);
            jRes.put("device_id", DeviceUtils.getDeviceId(context));
            jRes.put("package_name", ContainerManager.getInstance().getActiveSkinId());
            jRes.put("usage_dates", "");
            jRes.put("app_version", SystemUtils.getApplicationVersionName(context));
        } catch (JSONException e) {
            // A JSONException is rethrown as an AssertionError rather than reported. convert
            // therefore either returns a non-null object or throws; it never returns null.
            throw new AssertionError(e);
        }

        return jRes;
    }
}
