/*
 * Applies a configuration response in order: it writes the geo code and ticket flag to
 * preferences, adds every returned product to the database, refreshes the active theme, and stores
 * a widget ad URL if one is present. It returns true only when all steps finish without a
 * JSONException; other exceptions propagate to the caller.
 */
package com.melbenex.mobi.utils.networking.newsapi.json_handler;

import com.melbenex.mobi.bus.BusEventProductsChange;
import com.melbenex.mobi.bus.BusProvider;
import com.melbenex.mobi.classes.products.CProduct;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.ThemesSwitcher;
import com.welrelor.crashreporter.CrashReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetConfigurationHandler {
    private static final String LOG_TAG = GetConfigurationHandler.class.getSimpleName();

    public static boolean handle(JSONObject jRes) {

        boolean isSuccess = false;

        try {
            String userGeoCode = null;
            // Only a two-character value is accepted. For example, "US" is stored as is, while
            // "USA", an empty value or a missing or null "geo" falls back to "geo_invalid".
            if (!jRes.isNull("geo") && jRes.getString("geo").length() == 2) {
                userGeoCode = jRes.getString("geo");
            }

            if (userGeoCode == null) {
                userGeoCode = "geo_invalid";
            }

            boolean isEnableTickets = false;
            if (!jRes.isNull("enable_tickets")) {
                // Anything other than "1", including a missing key, stores false.
                isEnableTickets = "1".equals(jRes.getString("enable_tickets"));
            }

            // These preferences are written before products are parsed, so a later failure still
            // leaves the geo code and ticket flag updated.
            KiboSharedPreferences.getPrefs().edit()
                    .putBoolean("prefs_enable_tickets", isEnableTickets).apply();

            KiboSharedPreferences.getPrefs().edit()
                    .putString("user_geo_location_code", userGeoCode).apply();

            // A missing "products" array throws, which skips the theme and widget steps and makes
            // handle return false.
            JSONArray jProductsArr = jRes.getJSONArray("products");
            for (int index = 0, size = jProductsArr.length(); index < size; index++) {
                JSONObject jProduct = jProductsArr.getJSONObject(index);
                String productId = jProduct.getString("id");

                // The whole product JSON is passed on, so CProduct reads its own fields from it.
                CProduct product = new CProduct(productId, jProduct);

                MainDBAPI.getInstance().addProduct(product);
            }

            // check if theme is active and change active theme too
            if (ThemesSwitcher.initRelevantActiveTheme()) {
                // When the theme check returns true, the active theme id is saved under both
                // preference keys. A products-change event carrying the same id is then posted on
                // the bus.
                String currActiveTheme = ThemesSwitcher.getActiveThemeId();
                KiboSharedPreferences.getPrefs().edit()
                        .putString("perform_theme_reload_on_next_load", currActiveTheme)
                        .putString("banner_configuration_status", currActiveTheme)
                        .apply();

                BusEventProductsChange busEventProductsChange = new BusEventProductsChange(currActiveTheme);
                BusProvider.getInstance().post(busEventProductsChange);
            }
            // Without "widgetAdUrl", the previously stored URL is left in place.
            if (!jRes.isNull("widgetAdUrl")) {
                String widgetAdUrl = jRes.getString("widgetAdUrl");
                KiboSharedPreferences.getPrefs().edit().putString("widgetAdUrl", widgetAdUrl).apply();

            }

            isSuccess = true;
        } catch (JSONException e) {
            CrashReporter.report(e);
        }

        return isSuccess;
    }
}
