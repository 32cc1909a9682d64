/*
 * Builds the add-purchase body from a user id and a list of product transactions. isPurchasedNow
 * is not serialized; the response handler reads it back to decide whether to remember the product.
 * The device id and app version are read at convert time from the static context.
 */
package com.melbenex.mobi.utils.networking.newsapi.parameters;

import android.content.Context;

import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.utils.DeviceUtils;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.networking.base_classes.IObj2Json;
import com.welrelor.crashreporter.CrashReporter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPurchaseParameters implements IObj2Json {

    private static final String TAG = AddPurchaseParameters.class.getSimpleName();
    private List<ProductTransaction> mProductsSKUsTransactions;
    private String mUserId;
    private boolean mIsPurchasedNow;

    public AddPurchaseParameters(String aUserId, List<ProductTransaction> aProductsSKUsTransactions, boolean aIsPurchasedNow) {
        super();
        mUserId = aUserId;
        mProductsSKUsTransactions = aProductsSKUsTransactions;
        mIsPurchasedNow = aIsPurchasedNow;
    }

    public boolean isPurchasedNow() {
        return mIsPurchasedNow;
    }

    @Override
    public JSONObject convert() {
        Context context = StaticContext.getContext();

        JSONObject jRes = new JSONObject();
        JSONArray jTransactions = new JSONArray();

        // Each loop iteration overwrites this value, so "source" carries the activator type of the
        // last transaction in the list. With an empty list it keeps this initial value, and
        // "transactions" is an empty array.
        String activatorType = "";

        try {
            for (ProductTransaction pt : mProductsSKUsTransactions) {
                JSONObject jTransaction = new JSONObject();
                jTransaction.put("confirmation_id", pt.getConfirmationId());
                jTransaction.put("product_id", pt.getProductId());
                jTransaction.put("signature", pt.getSignature());
                activatorType = pt.getActivatorType();
                jTransactions.put(jTransaction);
            }

            jRes.put("user_id", mUserId);
            jRes.put("app_version", SystemUtils.getApplicationVersionName(context));
            jRes.put("device_id", DeviceUtils.getDeviceId(context));
            jRes.put("source", activatorType);
            jRes.put("transactions", jTransactions);

        } catch (JSONException e) {
            CrashReporter.report(e);
        }

        return jRes;
    }
}
