package com.melbenex.mobi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.welrelor.crashreporter.CrashReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * A Custom Broadcast Receiver that receives the campaign parameters as intent when the user installs the app
 */
public class CampaignParametersReceiver extends BroadcastReceiver {

    private static final String TAG = "CustomReceiver";
    private static final String PLAY_STORE_REFERRER_KEY = "referrer";
    private static final String REFERRER_KEY_IN_URL = "sub_ad";

    public CampaignParametersReceiver(){
        Log.d(TAG,"Custom Receiver CampaignParametersReceiver -> create");
    }

    /**
     * The Broadcast receiver will get the ad id from the referrer and will save it in the shared preferences
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when the broadcast carries no "referrer" extra; null is then passed on.
        String referrer = intent.getStringExtra(PLAY_STORE_REFERRER_KEY);
        try {
            String referrerId = getReferrerIdFromString(referrer, context);
            // This runs even when no sub_ad parameter was found. Putting a null String in
            // SharedPreferences removes any earlier id.
            KiboSharedPreferences.getPrefs().edit().putString("kibo_referrer_id", referrerId).apply();
        }catch (UnsupportedEncodingException e){
            CrashReporter.report(e);
        }catch (IllegalArgumentException e){
            Log.w(TAG, "Could not decode referrer", e);
        }
    }

    /**
     * The whole string is decoded first and then split on "&". For example, "sub_ad%3D42%26x%3D1"
     * decodes to "sub_ad=42&x=1" and yields "42". If sub_ad appears more than once, the last one
     * wins.
     */
    public String getReferrerIdFromString(String referrer,Context aContext) throws UnsupportedEncodingException{

        String referrerId = null;
        if (referrer != null) {
            // this is the raw string passed to the BroadcastReceiver
            // as extra string with the name of "referrer"
            referrer = URLDecoder.decode(referrer, "UTF-8");
            String[] params = referrer.split("&");

            for (String param : params) {
                if (param.startsWith(REFERRER_KEY_IN_URL + "=")) {
                    // The value is cut at the first "=", so "sub_ad=a=b" yields "a=b".
                    referrerId = param.substring(param.indexOf("=") + 1);
                }
            }
        }
        return referrerId;
    }
}
