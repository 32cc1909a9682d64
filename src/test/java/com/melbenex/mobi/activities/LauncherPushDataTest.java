/*
 * Launches MainActivity with the extras a push leaves on the launcher intent and checks whether a
 * store page for the named package opens. The helper builds the intent, runs the activity through
 * setup, then drains the recorded started activities for a view intent. The two tests differ only
 * in whether the message id extra is present.
 */
package com.melbenex.mobi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push's data that the system hands to the launcher (B10) reaches the app's clients.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherPushDataTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns null when no view intent was started, so a test can assert that no page opened.
     */
    private Intent launch(boolean withMessageId) {
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("open_market", "1").putExtra("package_name", "com.example.pushed");
        if (withMessageId) {
            intent.putExtra("google.message_id", "0:1");
        }
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The first started activity that views a page, if any.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void pushDataWithOpenMarketOpensTheStorePageOfItsPackage() {
        Intent store = launch(true);
        // The store page's id query parameter carries the package_name extra.
        assertEquals("com.example.pushed", store.getData().getQueryParameter("id"));
    }

    @Test
    public void launchWithoutMessageIdOpensNoStorePage() {
        assertNull(launch(false));
    }
}
