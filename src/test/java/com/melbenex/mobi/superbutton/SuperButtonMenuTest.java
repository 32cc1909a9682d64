/*
 * Robolectric tests that drive the keyboard's super-button menu on a host field through
 * KeyboardOnHost, with the local server answering the store requests. The first test opens the
 * menu, waits for it to slide in, collects its visible buttons by action, and for each of four
 * expected actions checks the button's colour and icon, taps it, and checks that its panel opens
 * and its colour changes. The second test checks that the menu's cover view is gone after the
 * keyboard hides and shows again with the menu open. The helper left() reads a view's x position
 * in its window.
 */
package com.melbenex.mobi.superbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melbenex.mobi.KeyboardOnHost;
import com.melbenex.mobi.superbutton.panels.gifs.GifsPanel;
import com.melbenex.mobi.superbutton.panels.magicwords.MagicWordsPanel;
import com.melbenex.mobi.superbutton.panels.skins.SkinsPanel;
import com.welrelor.core.R;
import com.welrelor.stickers.StickersPanel;
import com.welrelor.storage.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

/**
 * The super-button menu on the running keyboard: its buttons show and open their panels.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperButtonMenuTest {

    @Test
    public void eachButtonShowsAndOpensItsPanel() throws Exception {
        // The local server supplies the store content, including the sticker packs the stickers
        // button waits for.
        LocalServer.start();
        KeyboardOnHost keyboard = new KeyboardOnHost("host.app");
        // The stickers button shows once the keyboard's start has imported the store's packs.
        KeyboardOnHost.idleUntil(() -> Storage.getInstance(keyboard.ime).hasItems("stickers"));
        // On the keyboard's first show the menu is closed: off the screen's left edge.
        SuperButtonMenu menu = keyboard.find(R.id.super_button_menu);
        // A closed menu lies wholly left of the window: its right edge, left plus width, is at or
        // below 0, so a 300-pixel-wide menu sits at -300 or further left.
        assertTrue(left(menu) + menu.getWidth() <= 0);
        keyboard.tap(keyboard.find(R.id.toggle_menu_button));
        // The menu slides in, so the test waits until its left edge reaches 0.
        KeyboardOnHost.idleUntil(() -> left(menu) == 0);
        assertEquals(0, left(menu));
        Map<String, SuperButtonMenuButton> buttons = new HashMap<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            SuperButtonMenuButton button = (SuperButtonMenuButton) menu.getChildAt(i);
            // Only visible buttons are kept, so a hidden button is missing from the map and fails
            // assertNotNull below with its action as the message.
            if (button.getVisibility() == View.VISIBLE)
                buttons.put(button.getAction(), button);
        }
        // Map.of gives no iteration order, so the buttons are tapped in no fixed order and each
        // tap must work whichever panel is already open.
        Map<String, Class<?>> panels = Map.of("skin", SkinsPanel.class, "giff", GifsPanel.class,
                "sticker", StickersPanel.class, "magic", MagicWordsPanel.class);
        for (Map.Entry<String, Class<?>> panel : panels.entrySet()) {
            SuperButtonMenuButton button = buttons.get(panel.getKey());
            assertNotNull(panel.getKey(), button);
            int[] unselected = ((GradientDrawable) button.getBackground()).getColors();
            // A first gradient colour of 0 would be fully transparent, so a nonzero value shows
            // the button has its colour.
            assertNotEquals(0, unselected[0]);
            assertNotNull(((ImageView) button.findViewById(R.id.image)).getDrawable());
            keyboard.tap(button);
            assertNotNull(panel.getKey(), keyboard.panel(panel.getValue()));
            // The tapped button takes a different first gradient colour, which marks it as
            // selected.
            assertNotEquals(panel.getKey(), unselected[0], ((GradientDrawable) button.getBackground()).getColors()[0]);
        }
    }

    @Test
    public void aMenuOpenWhenTheKeyboardHidesLeavesTheStripFreeOnItsReturn() throws Exception {
        KeyboardOnHost keyboard = new KeyboardOnHost("host.app");
        View cover = keyboard.find(R.id.close_menu_view);
        keyboard.tap(keyboard.find(R.id.toggle_menu_button));
        // The cover view shows while the menu is open.
        KeyboardOnHost.idleUntil(() -> cover.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cover.getVisibility());
        // Hiding and then showing the window brings the keyboard back with the menu's open state
        // dropped.
        keyboard.ime.hideWindow();
        keyboard.ime.showWindow(true);
        KeyboardOnHost.idle();
        assertEquals(View.GONE, cover.getVisibility());
    }

    /**
     * getLocationInWindow fills the array with x then y; only x is used.
     */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }
}
