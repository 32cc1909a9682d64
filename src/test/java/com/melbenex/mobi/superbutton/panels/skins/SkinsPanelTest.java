package com.melbenex.mobi.superbutton.panels.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.KeyboardOnHost;
import com.melbenex.mobi.superbutton.SuperButtonMenu;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.containers.skins.SkinType;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;
import com.welrelor.storage.Storage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/**
 * The skins panel of the keyboard on a host field, with the store's skins from the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinsPanelTest {

    private KeyboardOnHost keyboard;
    private RecyclerView carousel;

    @Test
    public void aStoreSkinIsDownloadedAndAppliedAndOneIsDeleted() throws Exception {
        LocalServer.start();
        keyboard = new KeyboardOnHost("host.app");
        int background = SkinsManager.getInstance().getColor(R.color.keyboard_background_gradient_start_color);

        // A tap on a store skin downloads it and applies it: the keyboard is redrawn in it.
        openPanel();
        touch(thumbnail("keyboard-forest"), 100, 100);
        KeyboardOnHost.idleUntil(() -> "Forest".equals(activeSkinName()));
        assertEquals("Forest", activeSkinName());
        assertEquals(0xFF1B5E20, SkinsManager.getInstance().getColor(R.color.keyboard_background_gradient_start_color));
        assertTrue(0xFF1B5E20 != background);

        // The keyboard was rebuilt in the new skin; with its menu open, the strip keeps its height.
        keyboard.tap(keyboard.find(R.id.toggle_menu_button));
        View closeMenu = keyboard.find(R.id.close_menu_view);
        KeyboardOnHost.idleUntil(() -> closeMenu.getVisibility() == View.VISIBLE);
        assertEquals(keyboard.ime.getResources().getDimensionPixelSize(R.dimen.candidate_strip_height),
                ((View) closeMenu.getParent()).getHeight());
        keyboard.tap(closeMenu);
        KeyboardOnHost.idleUntil(() -> closeMenu.getVisibility() == View.GONE);

        openPanel();
        touch(thumbnail("keyboard-ocean"), 100, 100);
        KeyboardOnHost.idleUntil(() -> "Ocean".equals(activeSkinName()));
        assertEquals("Ocean", activeSkinName());
        // Dragged up, the downloaded Forest shows its delete button.
        openPanel();
        touch(thumbnail("keyboard-forest"), 400, 400, 380, 300, 200, 200);
        keyboard.tap(holder("keyboard-forest").itemView.findViewById(R.id.delete));
        assertEquals(-1, position("keyboard-forest"));
        assertFalse(Storage.getInstance(keyboard.ime).getItemFile("skin", "keyboard-forest").exists());
        assertEquals("Ocean", activeSkinName());
    }

    @After
    public void restoreDefaultSkin() {
        // The skin manager outlives the test: the tests that follow start on the built-in skin.
        ContainerManager.getInstance().setActiveSkin(SkinType.DEFAULT.create(keyboard.ime, null));
        KeyboardOnHost.idle();
    }

    private void openPanel() throws InterruptedException {
        keyboard.tapMenuButton(SuperButtonMenu.ACTION_SKIN);
        carousel = keyboard.find(R.id.recycler_view);
        KeyboardOnHost.idleUntil(() -> position("keyboard-forest") > 0 && position("keyboard-ocean") > 0);
    }

    private static String activeSkinName() {
        return ContainerManager.getInstance().getActiveSkinMetadata(R.string.metadata_name);
    }

    /** The carousel position of the skin with this uuid, or -1. */
    private int position(String uuid) {
        SkinsAdapter adapter = (SkinsAdapter) carousel.getAdapter();
        for (int i = 1; i < adapter.getItemCount() - 1; i++) {
            SkinDescriptor skin = adapter.getSkinItem(i);
            if (skin != null && skin.getUuid().equals(uuid))
                return i;
        }
        return -1;
    }

    /** The skin's item, once the carousel has laid it out (a loading state redraws them all). */
    private RecyclerView.ViewHolder holder(String uuid) {
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < 100 && holder == null; i++) {
            carousel.scrollToPosition(position(uuid));
            KeyboardOnHost.idle();
            holder = carousel.findViewHolderForAdapterPosition(position(uuid));
        }
        return holder;
    }

    private View thumbnail(String uuid) {
        return holder(uuid).itemView.findViewById(R.id.thumbnail);
    }

    /** A finger put down at the first height, moved through the others, lifted at the last. */
    private void touch(View view, int... heights) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < heights.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == heights.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 50, heights[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        KeyboardOnHost.idle();
    }
}
