/*
 * Robolectric tests for how the running keyboard reacts when a package holding a skin container is
 * installed and later fully removed. Setup starts the keyboard service and adds, to the shadow
 * package manager, a marker activity with an intent filter for the container marker action. The
 * broadcast helper sends a package intent and drains the main looper, so the receivers have run
 * before any assertion. The ContainerManager singleton is shared state: the listener and active
 * skin the tests set act on the same instance the keyboard uses.
 */
package com.melbenex.mobi.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.melbenex.mobi.LatinIME;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The package receivers AppKibo registers (B9): another package holding a skin container is
 * installed and removed while the keyboard runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageReceiversTest {

    private static final String SKIN_PACKAGE = "com.example.skin";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContainerManager cm = ContainerManager.getInstance();

    @Before
    public void installSkinPackage() {
        // Runs the keyboard service's creation, so the keyboard is running and listening when the
        // package broadcasts arrive.
        Robolectric.buildService(LatinIME.class).create();
        ComponentName marker = new ComponentName(SKIN_PACKAGE, SKIN_PACKAGE + ".Marker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(marker);
        // The marker activity answers this action, which makes the package look like one that
        // holds a skin container.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(marker,
                new IntentFilter("com.welrelor.container.ACTION_MARKER"));
    }

    private void broadcast(String action) {
        // Package broadcasts carry the package as a "package:" URI, as the platform sends them, so
        // the receivers can read which package changed.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + SKIN_PACKAGE)));
        // Robolectric queues the broadcast on the main looper; idling delivers it now instead of
        // after the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installedSkinPackageIsHeardByTheContainerListeners() {
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals, yet it must count.
        final int[] changes = new int[1];
        cm.addContainerListener(new ContainerManager.ContainerListener() {
            @Override
            public void onContainerInitialized() {
            }

            @Override
            public void onContainerChanged() {
                changes[0]++;
            }
        });
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        // Exactly one change per broadcast: a repeated notification for the same install would
        // fail here.
        assertEquals(1, changes[0]);
    }

    @Test
    public void removingTheActiveSkinsPackageBringsTheKeyboardBackToTheDefaultSkin() {
        // The package is announced first, as an install would be, before its skin is made active.
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        cm.setActiveSkin(SkinType.PACKAGE.create(app, SKIN_PACKAGE));
        assertTrue(cm.isActiveSkin(SkinType.PACKAGE.create(app, SKIN_PACKAGE), false));

        // Both the marker activity and the package leave the package manager before the broadcast,
        // so the receivers find the package gone when they look.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(SKIN_PACKAGE, SKIN_PACKAGE + ".Marker"));
        shadowOf(app.getPackageManager()).removePackage(SKIN_PACKAGE);
        broadcast(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        // With its package gone, the active skin falls back to the built-in default.
        assertTrue(cm.isActiveSkin(SkinType.DEFAULT.create(app, null), false));
    }
}
