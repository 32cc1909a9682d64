/*
 * Runs the app under German locale qualifiers. It checks that German is selected, marks the terms
 * accepted and starts the local server. Then it starts the keyboard on a host field and waits for
 * the German download. Finally it unticks German in the language list and runs the application's
 * onCreate again to act as the next start.
 */
package com.melbenex.mobi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.melbenex.mobi.downloading.DownloadingStep;
import com.melbenex.mobi.downloading.LanguageDownloader;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.language.LanguageUtils;
import com.welrelor.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import localserver.LocalServer;

/**
 * A first start on a German device adds German beside English; the keyboard's language sync
 * downloads it. Once the user unticks it, the next start leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class DeviceLanguageTest {

    @Test
    public void anUntickedDeviceLanguageStaysUntickedOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LanguageUtils.getSelectedLanguageCodes().contains("de"));
        // commit() writes synchronously, so the value is stored before the keyboard starts and
        // reads it.
        KiboSharedPreferences.getPrefs().edit().putLong("kibo_terms_of_use_accepted_state", 1L).commit();
        LocalServer.start();
        new KeyboardOnHost("host.app");
        // The download finishes off the main thread, so this polls up to 1000 rounds of a 100 ms
        // idle plus a 10 ms sleep until German reaches DONE.
        KeyboardOnHost.idleUntil(() -> LanguageDownloader.getInstance().id("de").state().getStep() == DownloadingStep.DONE);

        View german = LanguagesTest.row(LanguagesTest.openLanguages(), "Deutsch");
        assertTrue(((CheckBox) german.findViewById(R.id.checkbox)).isChecked());
        // Clicking the row unticks its checkbox and at once removes "de" from the stored
        // selection.
        german.performClick();
        assertFalse(LanguageUtils.getSelectedLanguageCodes().contains("de"));

        // A second onCreate runs the first-start language logic again on the same preferences,
        // which must not re-add German.
        app.onCreate();
        KeyboardOnHost.idle();
        assertFalse(LanguageUtils.getSelectedLanguageCodes().contains("de"));
    }
}
