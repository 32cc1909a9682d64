package com.melbenex.mobi.activities;

import android.app.Activity;
import android.content.Intent;

import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.containers.skins.SkinType;

/**
 * Continues the start once the terms of use are accepted.
 */
public class StartHelper {

    /**
     * Makes the skin of activatePackage active when that package is an installed skin container
     * (a null, empty or unknown package changes nothing), then opens the settings home.
     */
    public static void start(Activity activity, String activatePackage) {
        SkinDescriptor skin = SkinType.PACKAGE.create(activity, activatePackage);
        if (skin != null) {
            ContainerManager.getInstance().setActiveSkin(skin);
        }

        Intent intent = new Intent(activity, MainActivity.class);
        // A settings home already in the task is replaced rather than stacked twice.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
