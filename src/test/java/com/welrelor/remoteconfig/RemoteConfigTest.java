/*
 * Checks that RemoteConfig, once its fetch has run on the main looper, answers each getter with
 * the default the caller passes. Each default's key is recorded, so getKeysByPrefix lists all
 * three ad_ keys.
 */
package com.welrelor.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void answersWithTheCallersDefaultsAndListsTheirKeys() {
        RemoteConfig config = RemoteConfig.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle(); // the fetch completes and is activated

        // The default passed to each getter is also the expected answer.
        assertEquals(7L, config.getLong("ad_limit", 7L));
        assertEquals("hi", config.getString("ad_text", "hi"));
        assertEquals(true, config.getBoolean("ad_on", true));
        // every default registered so far stays set
        assertEquals(new HashSet<>(Arrays.asList("ad_limit", "ad_text", "ad_on")), config.getKeysByPrefix("ad_"));
    }
}
