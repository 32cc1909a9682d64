/*
 * Reads the download status and package URL from the response and passes both to the caller's
 * IProductURLResult.
 */
package com.melbenex.mobi.utils.networking.newsapi.json_handler;

import com.melbenex.mobi.utils.networking.base_classes.IJsonHandler;
import com.melbenex.mobi.utils.networking.newsapi.parameters.GetProductPackageUrlParameters;
import com.welrelor.crashreporter.CrashReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProductPackageUrlHandler implements IJsonHandler<GetProductPackageUrlParameters> {

    private static final String TAG = GetProductPackageUrlHandler.class.getSimpleName();

    @Override
    public boolean handle(JSONObject aJson, GetProductPackageUrlParameters aParams, String aTag) {
        boolean result = false;
        try {

            String downloadStatus = aJson.getString("download_status");
            // Both fields are required. If either is missing, the callback is not called and
            // handle returns false.
            String packageUrl = aJson.getString("package_url");

            // The callback runs on the thread calling handle, before handle returns.
            aParams.getResult().onProductURLResult(downloadStatus, packageUrl);

            result = true;
        } catch (JSONException e) {
            CrashReporter.report(e);
        }
        return result;
    }
}
