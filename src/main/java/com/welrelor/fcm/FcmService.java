/*
 * A service stub whose onBind returns null, so no client can bind to it.
 */
package com.welrelor.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class FcmService extends Service {

    private static final String LOG_TAG = "FcmService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
