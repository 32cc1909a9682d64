package com.melbenex.mobi.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbenex.mobi.KeyboardOnHost;
import com.welrelor.core.R;
import com.welrelor.stickers.StickersImporter;
import com.welrelor.stickers.StickersPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import localserver.LocalServer;

/**
 * The discovery notice on the keyboard on a host field, for a sticker pack that the local server's
 * store lists since the keyboard last looked.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNoticeTest {

    @Test
    public void aNewStickerPackIsAnnouncedAndOpens() throws Exception {
        LocalServer.start();
        // The keyboard last looked at the store's packs a day ago, when it listed the free one
        // only (StickersImporter's preferences: PREFS, PREF_LIST_ALL, PREF_LIST_UPDATE_TIMESTAMP).
        RuntimeEnvironment.getApplication().getSharedPreferences("87ccb969", Context.MODE_PRIVATE).edit()
                .putStringSet("90adce95_com.welrelor.android", Set.of("https://api.storefront.example/packages/keyboard-faces.zip"))
                .putLong("79a96a76_com.welrelor.android", System.currentTimeMillis() - 25 * 60 * 60 * 1000L)
                .commit();
        KeyboardOnHost keyboard = new KeyboardOnHost("host.app");
        // This start imports the new paid pack; the next one announces it.
        KeyboardOnHost.idleUntil(() -> new StickersImporter(keyboard.ime).getNewImportedSku() != null);
        keyboard.startInput(false);
        KeyboardOnHost.idleUntil(() -> keyboard.panel(DiscoveryNotificationPanel.class) != null);
        View notice = keyboard.find(R.id.notification_container);
        assertEquals("New Keyboard stickers available!", ((TextView) notice.findViewById(R.id.text)).getText().toString());

        TextView view = (TextView) ((ViewGroup) notice.findViewById(R.id.actions_container)).getChildAt(0);
        assertEquals("View stickers", view.getText().toString());
        keyboard.tap(view);
        assertNull(keyboard.panel(DiscoveryNotificationPanel.class));
        KeyboardOnHost.idleUntil(() -> keyboard.panel(StickersPanel.class) != null);
        assertNotNull(keyboard.panel(StickersPanel.class));
    }
}
