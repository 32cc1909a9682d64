/*
 * Checks that the configuration request against the local server writes values into the shared
 * preferences and stores a product record. The test sets an ANDROID_ID first and starts the
 * request. It then runs the main looper until both a preference key and the "lions" product exist
 * before asserting on their values.
 */
package com.melbenex.mobi.utils.networking.newsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.provider.Settings;

import com.melbenex.mobi.classes.products.CProduct;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * The configuration fetched from the local server's content service into the preferences and the
 * products table.
 */
@RunWith(RobolectricTestRunner.class)
public class GetConfigurationTest {

    @Test
    public void configurationFillsPreferencesAndProducts() throws Exception {
        LocalServer.start();
        // a device has an ANDROID_ID; Robolectric's has none until one is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e71d4b8a3");
        // The same preferences object is read while polling and in the assertions, so the values
        // the request writes are seen there.
        SharedPreferences prefs = KiboSharedPreferences.getPrefs();
        SystemUtils.startGetConfiguration();
        // The test waits for both writes because the preference and the product may arrive at
        // different times, and asserting after only one of them could read the other before it is
        // stored.
        await(() -> prefs.contains("widgetAdUrl") && MainDBAPI.getInstance().getProductById("lions") != null);
        assertEquals("US", prefs.getString("user_geo_location_code", null));
        assertTrue(prefs.getBoolean("prefs_enable_tickets", false));
        // on trial from this first request, then not active
        CProduct lions = MainDBAPI.getInstance().getProductById("lions");
        assertEquals(2, lions.getCurrentStatus());
        assertEquals(0, lions.getNextStatus());
    }

    /**
     * Makes at most 1000 passes, each idling the main looper and then sleeping 10 ms. The final
     * assertTrue turns a timeout into a test failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
