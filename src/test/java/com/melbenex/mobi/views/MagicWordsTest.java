/*
 * Drives a keyboard attached to a host app's field (KeyboardOnHost) under Robolectric against the
 * local server. Before each test the singleton dictionary is emptied, FileProvider's root cache is
 * cleared and the onboarding flag is set; after each test the network is restored. Tests start the
 * keyboard either after the server, in which case startSyncedKeyboard waits until "ross" has the
 * server's id 8, or offline, where only built-in words exist. Helpers type text, tap candidate
 * items, open a word's view and walk view trees collecting texts. await pumps 20 ms of looper time
 * plus 10 ms of real sleep per pass, so replies built on other threads can land.
 */
package com.melbenex.mobi.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.KeyboardOnHost;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.classes.magicwords.MagicWordDictionary;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.superbutton.SuperButtonMenuButton;
import com.melbenex.mobi.superbutton.panels.magicwords.MagicWordsPanel;
import com.melbenex.mobi.views.drawables.TableAnimatedView;
import com.welrelor.core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * Magic words on the keyboard over a host field, against the local server: the words the sync
 * brings (or, offline, the built-in ones) marked while typing, the candidate icon opening a word's
 * view, the menu's magic-words panel, a failing details request and sharing a view.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicWordsTest {

    private KeyboardOnHost keyboard;
    private LatinIME ime;
    /**
     * The active network is captured when the test instance is created, so online() can restore it
     * after a test has set it to null.
     */
    private final NetworkInfo network = connectivity().getActiveNetworkInfo();

    @Before
    public void freshProcess() throws Exception {
        // The dictionary lives as long as the keyboard's process; each test starts a new one.
        MagicWordDictionary.getInstance().setDictionary(new HashMap<>());
        forgetSharingRoots();
        // The user has seen the first-run welcome over the keyboard.
        KiboSharedPreferences.getPrefs().edit().putBoolean("is_on_boarding_started", true).commit();
    }

    @After
    public void endProcess() throws Exception {
        // Puts back the captured network info in case the test went offline.
        online();
        forgetSharingRoots();
    }

    /** FileProvider keeps the folders it resolved for the process, and each test has its own. */
    private static void forgetSharingRoots() throws Exception {
        // The private static field is read by reflection; if the library has no field with this
        // name, getDeclaredField throws and every test fails in setup.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private void online() {
        Shadows.shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    @Test
    public void afterTheSyncTypedMagicWordsShowTheCandidateIcon() throws Exception {
        startSyncedKeyboard();
        type("ross");
        assertEquals(View.VISIBLE, candidate(R.id.imgMagicWord).getVisibility());
        // The icon follows the last word typed: "hi" is not a magic word, so the icon hides, and
        // "lions" then shows it again.
        type(" hi");
        assertEquals(View.GONE, candidate(R.id.imgMagicWord).getVisibility());
        type(" lions");
        assertEquals(View.VISIBLE, candidate(R.id.imgMagicWord).getVisibility());
    }

    @Test
    public void tappingTheIconOpensTheWordsViewWithTheServersDetails() throws Exception {
        startSyncedKeyboard();
        // "league" opens a table view, as the instanceof check confirms.
        View table = openView("league");
        assertTrue(table instanceof TableAnimatedView);
        assertTrue(texts(table).contains("Premier"));
        // The synced match category names the home team, whose row the table marks.
        ListView rows = (ListView) views(table).stream().filter(v -> v instanceof ListView).findFirst().get();
        // The rows are built directly from the adapter instead of being read from the laid-out
        // list, so they exist even if the ListView has not laid them out.
        View lions = rows.getAdapter().getView(1, null, rows);
        View tigers = rows.getAdapter().getView(2, null, rows);
        assertEquals(Arrays.asList("Lions", "Tigers"), Arrays.asList(text(lions, R.id.txtTeamName), text(tigers, R.id.txtTeamName)));
        assertNotNull(lions.findViewById(R.id.txtTeamPosition).getBackground());
        assertNull(tigers.findViewById(R.id.txtTeamPosition).getBackground());
    }

    @Test
    public void theMenusMagicButtonOpensThePanelWithItsCategories() throws Exception {
        startSyncedKeyboard();
        // Opens the super-button menu; the one-second idle lets it appear before its buttons are
        // searched.
        ime.getKeyboardSwitcher().getInputView().findViewById(R.id.toggle_menu_button).performClick();
        idle(Duration.ofSeconds(1));
        // The whole menu tree is walked, and every button whose action is "magic" is clicked.
        for (View button : views(ime.getKeyboardSwitcher().getInputView().findViewById(R.id.super_button_menu))) {
            if (button instanceof SuperButtonMenuButton && ((SuperButtonMenuButton) button).getAction().equals("magic")) {
                button.performClick();
            }
        }
        assertNotNull(ime.getPanelManager().getPanel(p -> p instanceof MagicWordsPanel));
        View carousel = ime.getWindow().getWindow().getDecorView().findViewById(R.id.magic_words_recycler_view);
        // The panel's items are filled in only after it opens, so the test waits for one known
        // word before reading.
        await(() -> texts(carousel).contains("Carter"));
        // The carousel shows a few words at a time; the user swipes through the rest.
        Set<String> words = new HashSet<>();
        // Five steps of half the carousel's width each, with 500 ms of idle time after each. Texts
        // go into a set, so words seen in more than one step count once.
        for (int i = 0; i < 5; i++) {
            words.addAll(texts(carousel));
            carousel.scrollBy(carousel.getWidth() / 2, 0);
            idle(Duration.ofMillis(500));
        }
        // The collected set is the failure message, showing which words were reached.
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Carter", "Ross", "Lions", "League")));
        // the items' images come from the server at the items' height
        ImageView image = ((RecyclerView) carousel).getChildAt(0).findViewById(R.id.image_view);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(image.getLayoutParams().height, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void aDetailsRequestAnsweringAnErrorShowsTheErrorPanel() throws Exception {
        // Started offline, the keyboard has only its built-in words, which the server does not know.
        Shadows.shadowOf(connectivity()).setActiveNetworkInfo(null);
        startKeyboard();
        online();
        // The server is started only after the offline keyboard start and the switch back online,
        // so the keyboard's word list stays the built-in one while the details request reaches the
        // server.
        LocalServer.start();
        type("derby");
        assertEquals(View.VISIBLE, candidate(R.id.imgMagicWord).getVisibility());
        // This is the same candidate slot openView taps to open a word's view.
        candidate(R.id.lofrmCandidate3).performClick();
        View errorPanel = ime.getKeyboardSwitcher().getInputView().findViewById(R.id.errorMessagePanel);
        await(() -> errorPanel.getVisibility() == View.VISIBLE);
        assertEquals(ime.getString(R.string.connection_error),
                ((TextView) errorPanel.findViewById(R.id.errorMessage)).getText().toString());
        // Once the error is shown, the loading indicator must be hidden again.
        assertEquals(View.GONE, ime.getKeyboardSwitcher().getInputView().findViewById(R.id.loading_indicator).getVisibility());
    }

    @Test
    public void sharingAViewSendsItsPictureToTheHostThroughTheProvider() throws Exception {
        // A host activity is registered for image/png ACTION_SEND so that an intent query for that
        // type resolves to "host.app.ShareActivity".
        ResolveInfo hostShare = new ResolveInfo();
        hostShare.activityInfo = new ActivityInfo();
        hostShare.activityInfo.packageName = "host.app";
        hostShare.activityInfo.name = "host.app.ShareActivity";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), hostShare);
        startSyncedKeyboard();
        View view = openView("ross");
        for (View share : views(view)) {
            // Clicks every clickable ImageView without a tag in the opened view; the share button
            // is taken to be one of them.
            if (share instanceof ImageView && share.getTag() == null && share.hasOnClickListeners()) {
                share.performClick();
            }
        }
        // This is the first activity started after the click, and it must be the send to the host.
        Intent sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("host.app.ShareActivity", sent.getComponent().getClassName());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.welrelor.android.sharing_provider", picture.getAuthority());
        // What the receiving app reads of it through the provider.
        ContentResolver host = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals("image/png", host.getType(picture));
        // try-with-resources closes the cursor; a SIZE above zero shows the provider serves a
        // non-empty picture.
        try (Cursor cursor = host.query(picture, null, null, null, null)) {
            cursor.moveToFirst();
            assertTrue(cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0);
        }
    }

    /** Types the word and taps its candidate icon; answers the view it opens. */
    private View openView(String word) throws Exception {
        // Types the word, taps the icon slot and waits until a SlidingAnimatedView is open. The
        // 3-second idle then lets its opening run before the view is returned, which may be a
        // subclass such as TableAnimatedView.
        type(word);
        candidate(R.id.lofrmCandidate3).performClick();
        await(() -> ime.getContainerKeyboardManager().getOpenAnimatedView() instanceof SlidingAnimatedView);
        idle(Duration.ofSeconds(3));
        return ime.getContainerKeyboardManager().getOpenAnimatedView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View candidate(int id) {
        return ime.getCandidateViewNew().findViewById(id);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) StaticContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void startSyncedKeyboard() throws Exception {
        LocalServer.start();
        startKeyboard();
        // Id 8 for "ross" comes from the server's data, so reaching it shows that the synced words
        // have replaced the built-in ones.
        await(() -> MagicWordDictionary.getInstance().getMagicWordId("ross", "en") == 8);
    }

    private void startKeyboard() throws Exception {
        keyboard = new KeyboardOnHost("host.app");
        ime = keyboard.ime;
        // The 500 ms idle lets the keyboard's startup tasks on the main looper run.
        idle(Duration.ofMillis(500));
    }

    private static void idle(Duration duration) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the keyboard until the condition holds, while the requests answer on other threads. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Makes at most 500 passes of 20 ms looper time and 10 ms real sleep, which is about ten
        // seconds of looper time in all, then asserts the condition.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void type(String text) {
        keyboard.type(text);
    }

    private static List<View> views(View view) {
        // Depth-first with the root first, so the list includes the view itself and every
        // descendant.
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            // Any TextView subclass, such as a Button, also contributes its text.
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
