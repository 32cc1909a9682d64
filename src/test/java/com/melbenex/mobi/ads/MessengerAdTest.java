package com.melbenex.mobi.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.melbenex.mobi.KeyboardOnHost;
import com.welrelor.core.R;
import com.welrelor.remoteconfig.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

/**
 * The messenger ad panel on the keyboard in a messenger host, once the remote flag fetched from
 * the local server's Remote Config service enables it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerAdTest {

    @Test
    public void inAMessengerTheAdPanelOpensAndCloses() throws Exception {
        LocalServer.start();
        // The keyboard was first used a day ago.
        new MessengerAdHelper(RuntimeEnvironment.getApplication())
                .saveOpenTime(System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        KeyboardOnHost keyboard = new KeyboardOnHost("com.whatsapp");
        // The first start asks for the remote values; with the flag fetched, the next start caches
        // an ad and the one after shows it.
        KeyboardOnHost.idleUntil(() -> RemoteConfig.getInstance(keyboard.ime)
                .getBoolean("brands_kbd_ad_enabled", false));
        keyboard.startInput(true);
        assertNull(keyboard.panel(AdPanel.class));
        keyboard.startInput(true);
        AdPanel panel = keyboard.panel(AdPanel.class);
        assertNotNull(panel);
        assertEquals("Placeholder ad", ((TextView) keyboard.find(R.id.ad_headline)).getText().toString());

        keyboard.tap(keyboard.find(R.id.close));
        assertNull(keyboard.panel(AdPanel.class));
    }
}
