/*
 * Applies an add-purchase response. Each returned transaction marks its product as purchased in
 * the database. When the request was for a purchase made now, the product id is also remembered in
 * preferences.
 */
package com.melbenex.mobi.utils.networking.newsapi.json_handler;

import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.networking.base_classes.IJsonHandler;
import com.melbenex.mobi.utils.networking.newsapi.parameters.AddPurchaseParameters;
import com.welrelor.crashreporter.CrashReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddPurchaseHandler implements IJsonHandler<AddPurchaseParameters> {

    private static final String TAG = AddPurchaseHandler.class.getSimpleName();

    @Override
    public boolean handle(JSONObject aJson, AddPurchaseParameters aParams, String aTag) {

        boolean result = false;
        try {

            // A missing "transactions" key, or a missing field in any entry, throws and is caught
            // below, so handle returns false. Transactions processed before the failure stay
            // updated.
            JSONArray jTransactions = aJson.getJSONArray("transactions");

            for(int index = 0; index < jTransactions.length(); index++) {
                JSONObject jTransaction = jTransactions.getJSONObject(index);
                String confirmationId = jTransaction.getString("confirmation_id");
                String productId = jTransaction.getString("product_id");
                MainDBAPI.getInstance().updateProductOnPurchaseSuccess(productId, confirmationId);

                // If several transactions match, each one overwrites the preference, so the last
                // one in the array is kept.
                if(MainDBAPI.getInstance().getProductById(productId) != null && aParams.isPurchasedNow()) {
                    KiboSharedPreferences.getPrefs().edit().putString("pref_user_purchase_home_kit_product", productId).apply();
                }
            }

            result = true;
        } catch (Throwable t) {
            CrashReporter.report(t);
        }

        return result;
    }
}
