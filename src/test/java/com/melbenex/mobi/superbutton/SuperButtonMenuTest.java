package com.melbenex.mobi.superbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.melbenex.mobi.KeyboardOnHost;
import com.melbenex.mobi.superbutton.panels.gifs.GifsPanel;
import com.melbenex.mobi.superbutton.panels.skins.SkinsPanel;
import com.welrelor.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

/**
 * The super-button menu on the running keyboard: its buttons show and open their panels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuperButtonMenuTest {

    @Test
    public void eachButtonShowsAndOpensItsPanel() throws Exception {
        LocalServer.start();
        KeyboardOnHost keyboard = new KeyboardOnHost("host.app");
        keyboard.tap(keyboard.find(R.id.toggle_menu_button));
        SuperButtonMenu menu = keyboard.find(R.id.super_button_menu);
        Map<String, SuperButtonMenuButton> buttons = new HashMap<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            SuperButtonMenuButton button = (SuperButtonMenuButton) menu.getChildAt(i);
            if (button.getVisibility() == View.VISIBLE)
                buttons.put(button.getAction(), button);
        }
        Map<String, Class<?>> panels = Map.of("skin", SkinsPanel.class, "giff", GifsPanel.class);
        assertEquals(panels.keySet(), buttons.keySet());
        for (Map.Entry<String, Class<?>> panel : panels.entrySet()) {
            SuperButtonMenuButton button = buttons.get(panel.getKey());
            int unselected = centre(button);
            assertNotNull(((ImageView) button.findViewById(R.id.image)).getDrawable());
            keyboard.tap(button);
            assertNotNull(panel.getKey(), keyboard.panel(panel.getValue()));
            assertNotEquals(panel.getKey(), unselected, centre(button));
        }
    }

    /** The colour the button shows at its centre. */
    private static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
