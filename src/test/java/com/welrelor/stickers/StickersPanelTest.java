package com.welrelor.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.KeyboardOnHost;
import com.melbenex.mobi.superbutton.SuperButtonMenu;
import com.welrelor.core.R;
import com.welrelor.storage.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServer;

/**
 * The stickers panel of the keyboard on a host field, with the sticker packs that the keyboard's
 * start imported from the local server's store (a free pack and a paid one; billing answers
 * unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class StickersPanelTest {

    private static final int ENABLED = 1;
    private static final int DETAILS = 3;

    private RecyclerView stickers;

    @Test
    public void aFreeStickerIsSentAPaidOneStaysLockedAndAVideoUnlocksOne() throws Exception {
        LocalServer.start();
        KeyboardOnHost keyboard = new KeyboardOnHost("host.app", "image/png");
        KeyboardOnHost.idleUntil(() -> {
            String[] packs = Storage.getInstance(keyboard.ime).getItemsDir("stickers").list();
            return packs != null && packs.length == 2;
        });
        keyboard.tapMenuButton(SuperButtonMenu.ACTION_STICKER);
        stickers = keyboard.find(R.id.stickers_view);
        RecyclerView packs = keyboard.find(R.id.buttons_view);
        KeyboardOnHost.idleUntil(() -> packs.getAdapter().getItemCount() == 2 && cell(0) != null);

        // The free pack: its first sticker goes into the field as a PNG.
        int free = stickers.getAdapter().getItemViewType(0) == ENABLED ? 0 : 1;
        keyboard.tap(packs.findViewHolderForAdapterPosition(free).itemView.findViewById(R.id.image));
        showing(ENABLED);
        keyboard.tap(cell(0).itemView);
        assertEquals(1, keyboard.received().size());
        assertTrue(keyboard.received().get(0), keyboard.received().get(0).startsWith("image/png content://"));

        // The paid pack: its details come first and its stickers stay locked.
        keyboard.tap(packs.findViewHolderForAdapterPosition(1 - free).itemView.findViewById(R.id.image));
        showing(DETAILS);
        int locked = stickers.getAdapter().getItemCount() - 1;
        keyboard.tap(cell(1).itemView);
        assertEquals(1, keyboard.received().size());
        assertEquals(keyboard.ime.getString(R.string.no_purchased_sticker), ShadowToast.getTextOfLatestToast());

        // A rewarded video, behind the details' button, unlocks one of them, which is then sent.
        ImageView video = cell(0).itemView.findViewById(R.id.video);
        assertNotNull(video.getDrawable());
        assertFalse(((TextView) cell(0).itemView.findViewById(R.id.rewarded_text)).getText().toString().isEmpty());
        keyboard.tap(video);
        showing(ENABLED);
        assertEquals(DETAILS, stickers.getAdapter().getItemViewType(1));
        assertEquals(locked - 1, stickers.getAdapter().getItemCount() - 2);
        keyboard.tap(cell(0).itemView);
        assertEquals(2, keyboard.received().size());
    }

    private RecyclerView.ViewHolder cell(int position) {
        return stickers.findViewHolderForAdapterPosition(position);
    }

    /** Waits until the grid's first cell shows this type. */
    private void showing(int type) throws InterruptedException {
        KeyboardOnHost.idleUntil(() -> cell(0) != null && cell(0).getItemViewType() == type);
        assertEquals(type, cell(0).getItemViewType());
    }
}
