package com.melbenex.mobi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melbenex.mobi.utils.language.LanguageUtils;

/**
 * Installs the language whose code is passed in the intent extra
 */
public class DownloadLanguageRetryReceiver extends BroadcastReceiver {

        public static final String LANGUAGE_CODE = "language_code";

        @Override
        public void onReceive(final Context aContext, final Intent aIntent) {
                // When the intent has no language_code extra, null is passed on unchecked.
                LanguageUtils.installLanguage(aIntent.getStringExtra(LANGUAGE_CODE));
        }

}
