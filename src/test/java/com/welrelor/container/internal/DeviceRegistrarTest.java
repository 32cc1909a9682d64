/*
 * Checks that the device and its install campaign reach the registrar service of LocalServer,
 * which each test starts. Each test first sets an ANDROID_ID and then reads, through DeviceId, the
 * id that keys the registrar's records. It then polls with await, idling the main looper and
 * sleeping, until the registrar holds the expected records. The second test relies on the
 * application's own start having sent the registrations and stored flags in DeviceRegistrar's
 * preferences. It also checks that a later start sends nothing new.
 */
package com.welrelor.container.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.welrelor.utils.DeviceId;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * The device and its install campaign registered with the local server's registrar service.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrarTest {

    @Test
    public void deviceAndCampaignAreRegistered() throws Exception {
        LocalServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID; Robolectric's has none until one is set
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e71d4b8a3");
        String id = DeviceId.getDeviceId(context);
        DeviceRegistrar.register(context);
        // Only the campaign is expected back, as campaignName, and the tracker must hold two
        // fields in all.
        DeviceRegistrar.registerTracking(context, "utm_source=store&utm_campaign=spring&x=1");
        // Both registrations are delivered asynchronously, so the test waits for both records
        // before reading either one.
        await(() -> LocalServer.registrar().registered("registerDevice", id) != null
                && LocalServer.registrar().registered("registerTracking", id) != null);
        JSONObject device = LocalServer.registrar().registered("registerDevice", id);
        assertEquals(context.getPackageName(), device.getJSONObject("application").getString("name"));
        JSONObject tracker = LocalServer.registrar().registered("registerTracking", id).getJSONObject("tracker");
        assertEquals("spring", tracker.getString("campaignName"));
        assertEquals(2, tracker.length());
    }

    @Test
    public void theStartRegistersTheDeviceOnceAndNotAgain() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0b7e3d91c4a25f68");
        String id = DeviceId.getDeviceId(app);
        // idling runs the start's deferred part; the flag is stored once the registrar answered
        await(() -> DeviceRegistrar.getPrefs(app).getBoolean(DeviceRegistrar.REGISTER_SENT, false)
                && DeviceRegistrar.getPrefs(app).getBoolean(DeviceRegistrar.ADV_ID_SENT, false));
        JSONObject registration = LocalServer.registrar().registered("registerDevice", id);
        assertEquals(id, registration.getJSONObject("device").getString("deviceID"));
        JSONObject advertising = LocalServer.registrar().registered("registerAdvId", id);
        // The advertising record must carry a non-empty advertisingID.
        assertFalse(advertising.getJSONObject("device").getString("advertisingID").isEmpty());

        // the next start sends nothing
        app.onCreate();
        // Runs the deferred part of this second start, then gives any background sending 500 ms to
        // appear.
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        // assertSame: the stored records are the same objects as after the first start, so no new
        // registration replaced them.
        assertSame(registration, LocalServer.registrar().registered("registerDevice", id));
        assertSame(advertising, LocalServer.registrar().registered("registerAdvId", id));
    }

    /**
     * Polls up to 1000 times, idling the main looper and then sleeping 10 ms, about ten seconds in
     * all, and fails if done is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
