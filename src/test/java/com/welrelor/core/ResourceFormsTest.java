/*
 * Checks that ThemesProxy and LoadingIndicator read the app's resources. ThemesProxy.init must not
 * throw on its typed reads, and two of its configuration values must be positive. A
 * LoadingIndicator must also show the text set on it in its loading_text view.
 */
package com.welrelor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.melbenex.mobi.proxies.ThemesProxy;
import com.melbenex.mobi.views.LoadingIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceFormsTest {

    @Test
    public void themeConfigAndLoadingIndicatorReadTheirResources() {
        Application app = RuntimeEnvironment.getApplication();
        // init reads integers, bools and strings with typed getters: a value of the wrong form throws
        ThemesProxy.init(app);
        assertTrue(ThemesProxy.getConfigByThemeInteger("config_key_repeat_interval") > 0);
        // This value is held as a string, so it is parsed before the check.
        assertTrue(Integer.parseInt(ThemesProxy.getConfigByThemeString("default_long_press_duration")) > 0);

        LoadingIndicator indicator = new LoadingIndicator(app);
        indicator.setText("Loading");
        assertEquals("Loading", ((TextView) indicator.findViewById(R.id.loading_text)).getText().toString());
    }
}
