/*
 * Stores the "status" string from the advertising-id registration response in preferences.
 */
package com.melbenex.mobi.utils.networking.newsapi.json_handler;

import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.networking.base_classes.IJsonHandler;
import com.melbenex.mobi.utils.networking.newsapi.parameters.AdvertisingIdRegistrationParameters;
import com.welrelor.crashreporter.CrashReporter;

import org.json.JSONObject;

public class AdvertisingIDRegistrationHandler implements IJsonHandler<AdvertisingIdRegistrationParameters> {

    private static final String LOG_TAG = "AdvertisingIDRegistrationHandler";

    @Override
    public boolean handle(JSONObject jObj, AdvertisingIdRegistrationParameters aParams, String aTag) {

        try {
            // If "status" is missing, getString throws. The preference then keeps its previous
            // value, and handle returns false after reporting.
            String statusResponse = jObj.getString("status");

            KiboSharedPreferences.getPrefs()
                    .edit()
                    .putString("advertising_id_status_response", statusResponse)
                    .apply();
            // True means the status was stored; the rest of the response is not read.
            return true;
        } catch (Throwable t) {
            CrashReporter.report(t);
            return false;
        }
    }
}
