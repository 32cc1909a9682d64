package com.welrelor.ad;

import android.content.Context;

import com.welrelor.containers.ContainerManager;
import com.welrelor.core.BuildConfig;
import com.welrelor.core.R;
import com.welrelor.dev.Dev;

public class AdHelper {

    /**
     * The active skin's "ads_enabled" metadata; the built-in skin's value is the default.
     */
    public static boolean isAdEnableForActiveBrand(Context context) {
        return Boolean.parseBoolean(ContainerManager.getInstance().getActiveSkinMetadata(R.string.metadata_ads_enabled));
    }

    /**
     * Test ads in debug builds; the Dev property "ads.debug" overrides.
     */
    public static boolean showDebugAd(Context context) {
        return Dev.getPropertyBoolean(context, "ads.debug", BuildConfig.DEBUG, BuildConfig.DEBUG);
    }
}
