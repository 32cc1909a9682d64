package com.melbenex.mobi.superbutton.panels.gifs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.KeyboardOnHost;
import com.melbenex.mobi.superbutton.SuperButtonMenu;
import com.welrelor.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import localserver.LocalServer;

/**
 * The GIF panel opened from the super-button menu of the keyboard on a host field, with the
 * local server's GIF service behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class GifsPanelTest {

    private KeyboardOnHost keyboard;
    private RecyclerView list;

    @Before
    public void openPanel() throws Exception {
        LocalServer.start();
        keyboard = new KeyboardOnHost("host.app", "image/gif");
        // Opened while the connection reads as lost, the panel shows its error until GIFs come.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        keyboard.tapMenuButton(SuperButtonMenu.ACTION_GIFF);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(network);
        list = keyboard.find(R.id.gifs_recycler_view);
    }

    @Test
    public void aGifFromASearchIsSentAndTheListPagesOn() throws Exception {
        keyboard.tap(keyboard.find(R.id.search));
        // the strip's snapshot stands in for the strip alone, leaving the search field and the
        // results under it in sight
        View header = keyboard.find(R.id.header_shot);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(keyboard.ime.getResources().getDimensionPixelSize(R.dimen.candidate_strip_height), header.getHeight());
        // the search button widens into the field and the panel rises above the keyboard
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((GifSearchButton) keyboard.find(R.id.search_button)).isMinimized());
        assertTrue(((ViewGroup.MarginLayoutParams) ((View) list.getParent()).getLayoutParams()).bottomMargin > 0);
        keyboard.type("funny\n");
        // 50 GIFs of the 51 that match, and the ad row.
        KeyboardOnHost.idleUntil(() -> list.getAdapter().getItemCount() == 51);
        assertEquals(51, list.getAdapter().getItemCount());
        assertEquals(View.GONE, keyboard.find(R.id.error).getVisibility());

        list.scrollBy(0, 1_000_000);
        KeyboardOnHost.idleUntil(() -> list.getAdapter().getItemCount() == 52);
        assertEquals(52, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        KeyboardOnHost.idle();
        View gif = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_view);
        KeyboardOnHost.idleUntil(gif::hasOnClickListeners);
        keyboard.tap(gif);
        KeyboardOnHost.idleUntil(() -> !keyboard.received().isEmpty());
        assertEquals(1, keyboard.received().size());
        assertTrue(keyboard.received().get(0),
                keyboard.received().get(0).startsWith("image/gif content://com.welrelor.android.sharing_provider/"));
        assertTrue(LocalServer.gifs().shares().get(0), LocalServer.gifs().shares().get(0).contains("q=funny"));
    }

    @Test
    public void theAdRowShowsTheAdsStandInsAd() throws Exception {
        // The filter-word tabs follow the brand tab; "funny" is the fourth.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) keyboard.find(R.id.tabs)).getChildAt(0);
        keyboard.tap(tabs.getChildAt(3));
        KeyboardOnHost.idleUntil(() -> list.getAdapter().getItemCount() == 51);
        int ad = 0;
        while (ad < 50 && list.getAdapter().getItemViewType(ad) != 1)
            ad++;
        list.scrollToPosition(ad);
        KeyboardOnHost.idle();
        View row = list.findViewHolderForAdapterPosition(ad).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.loading).getVisibility());
        assertEquals("Placeholder ad", ((TextView) row.findViewById(R.id.app_ad_headline)).getText().toString());
        assertTrue(row.findViewById(R.id.app_ad_headline).isShown());
    }
}
