/*
 * Drives MainActivity and its settings fragments the way a user taps through them. It checks which
 * fragment fills the container, the action bar title, started intents and stored preferences. Each
 * test sets or removes the terms key before building MainActivity, because what MainActivity shows
 * first depends on it. The helpers then settle the activity by flushing pending fragment
 * transactions and idling the main looper, since fragment swaps and posted work take effect only
 * after both.
 */
package com.melbenex.mobi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbenex.mobi.activities.settings.SettingsHelpFragment;
import com.melbenex.mobi.activities.settings.SettingsKeyboardFragment;
import com.melbenex.mobi.activities.settings.SettingsLanguagesFragment;
import com.melbenex.mobi.activities.settings.SettingsMainFragment;
import com.melbenex.mobi.activities.settings.SettingsSkinsFragment;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

/**
 * The settings app as its user meets it: terms of use first, then the settings home (J2) and its
 * screens: keyboard settings (J3), themes (J5) and help (J6).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Preference key holding a long; the tests treat any value above zero as accepted terms.
     */
    private static final String TERMS_ACCEPTED = "kibo_terms_of_use_accepted_state";

    private static SharedPreferences prefs() {
        return KiboSharedPreferences.getPrefs();
    }

    private static MainActivity startHome() {
        // commit, unlike apply, writes synchronously, so MainActivity sees the accepted state
        // during setup instead of redirecting to the terms screen.
        prefs().edit().putLong(TERMS_ACCEPTED, 1L).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(home);
        return home;
    }

    private static void settle(Activity activity) {
        // Order matters: executing pending transactions first puts the new fragment in place, and
        // idling the looper then runs what was posted to the main thread.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the fragment currently in fragment_container, or null if none; tests check it by
     * type.
     */
    private static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String startedClass(Activity activity) {
        // Consumes the next recorded started intent. If the activity started nothing, this throws
        // NullPointerException and the test fails.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void termsComeFirstAndAcceptingIsRecorded() {
        // With the key removed, MainActivity finishes at once and starts the terms screen instead.
        prefs().edit().remove(TERMS_ACCEPTED).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(home.isFinishing());
        Intent termsIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(TermsOfUseActivity.class.getName(), termsIntent.getComponent().getClassName());

        // The terms activity is built from the exact intent MainActivity recorded, so any extras
        // it carried reach it.
        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class, termsIntent).setup().get();
        terms.findViewById(R.id.install_btn_accept_step_start).performClick();

        // Accepting writes a positive value and sends the user back to MainActivity.
        assertTrue(prefs().getLong(TERMS_ACCEPTED, 0) > 0);
        assertEquals(MainActivity.class.getName(), startedClass(terms));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void homeRowsMoveToTheirScreens() {
        MainActivity home = startHome();
        assertTrue(shown(home) instanceof SettingsMainFragment);

        // rows and screens are parallel arrays: the i-th row's click must show the i-th fragment
        // class, e.g. R.id.skins leads to SettingsSkinsFragment.
        int[] rows = {R.id.languages, R.id.skins, R.id.keyboard_settings, R.id.help};
        Class<?>[] screens = {SettingsLanguagesFragment.class, SettingsSkinsFragment.class,
                SettingsKeyboardFragment.class, SettingsHelpFragment.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            settle(home);
            // The simple class name is the assertion message, so a failure names the screen that
            // did not open.
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(home)));
            assertTrue(home.getSupportActionBar().getTitle().length() > 0);

            // After each screen, goBack must restore the home fragment and an empty title, so the
            // next row is found on the home screen again.
            home.goBack();
            settle(home);
            assertTrue(shown(home) instanceof SettingsMainFragment);
            assertEquals("", home.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void startLanguagesOpensTheLanguagesOverTheHome() {
        prefs().edit().putLong(TERMS_ACCEPTED, 1L).commit();
        Application app = RuntimeEnvironment.getApplication();
        // As the keyboard's language key and the download-failure notification open it.
        MainActivity.startLanguages(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // startLanguages is given the application context, not an activity, and the platform
        // requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Built from that intent, MainActivity opens the languages fragment directly with home
        // beneath it, so goBack lands on SettingsMainFragment.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle(home);
        assertTrue(shown(home) instanceof SettingsLanguagesFragment);
        assertEquals("Languages", home.getSupportActionBar().getTitle());
        home.goBack();
        settle(home);
        assertTrue(shown(home) instanceof SettingsMainFragment);
    }

    @Test
    public void keyboardSettingChangeIsStoredForTheKeyboard() {
        MainActivity home = startHome();
        home.goToKeyboardSettings();
        settle(home);

        RecyclerView list = home.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for positions that are not bound.
        // Measuring and laying out the list by hand at 320 by 4000 pixels binds its rows, and the
        // large height leaves room for row 6.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        // The keyboard settings list is expected to hold 14 rows, so adding or removing one
        // changes this count.
        assertEquals(14, list.getAdapter().getItemCount());

        // The first row is auto-correction, which LatinIME reads from the same preferences.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        CheckBox box = row.findViewById(R.id.bool_checkbox);
        boolean before = box.isChecked();
        // The whole row is clicked, not the checkbox. The preference is then read with the old
        // value as default, so the check fails if nothing was written.
        row.performClick();

        assertEquals(!before, box.isChecked());
        assertEquals(!before, prefs().getBoolean("check_box_key_behavior_auto_correction", before));
        // The vibration row is headed by its title.
        TextView vibrationTitle = list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.vibration_title);
        assertEquals(home.getString(R.string.vibration_duration), vibrationTitle.getText().toString());
    }

    @Test
    public void themesListTheStoreSkinsUnderTheAppsBrandAndImportOne() throws Exception {
        LocalServer.start();
        MainActivity home = startHome();
        home.goToSkins();
        settle(home);
        ExpandableListView list = home.findViewById(R.id.skins_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The skins are expected under a single group, one brand header.
        assertEquals(1, adapter.getGroupCount());
        list.expandGroup(0);
        // Children arrive asynchronously. The loop settles and sleeps 10 ms up to 1000 times until
        // at least two are listed, then falls through without failing and leaves the verdict to
        // the assertion below.
        for (int i = 0; i < 1000 && adapter.getChildrenCount(0) < 2; i++) {
            settle(home);
            Thread.sleep(10);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getChildrenCount(0); i++) {
            // Each child is a SkinDescriptor, and its display name is read through the
            // metadata_name key.
            names.add(((SkinDescriptor) adapter.getChild(0, i)).getMetadata(R.string.metadata_name));
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Forest", "Ocean")));

        // Child indexes differ from flat list positions, so the packed child position is
        // converted: with the group header at flat 0, child 1 of group 0 is flat 2.
        int forest = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, names.indexOf("Forest")));
        // performItemClick needs a view, so one is built from the adapter at that flat position.
        list.performItemClick(list.getAdapter().getView(forest, null, list), forest, 0);
        // Activation is also asynchronous, so the same bounded wait polls the active skin's name.
        for (int i = 0; i < 1000 && !"Forest".equals(ContainerManager.getInstance().getActiveSkinMetadata(R.string.metadata_name)); i++) {
            settle(home);
            Thread.sleep(10);
        }
        assertEquals("Forest", ContainerManager.getInstance().getActiveSkinMetadata(R.string.metadata_name));
        // the imported skin stands under the same brand
        home.goToSkins();
        settle(home);
        assertEquals(1, ((ExpandableListView) home.findViewById(R.id.skins_list)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void helpRowsOpenTheirTargets() {
        MainActivity home = startHome();
        home.goToHelp();
        settle(home);
        // One shadow is kept because each getNextStartedActivity call takes the next recorded
        // intent, so the help rows are clicked and checked one at a time, in order.
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.help_and_support).performClick();
        Intent faq = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(SystemUtils.getFaq(), faq.getDataString());

        home.findViewById(R.id.eula).performClick();
        assertEquals(TermsOfUseActivity.class.getName(), startedClass(home));

        home.findViewById(R.id.rate_us).performClick();
        // Only the store path fragment is checked, not the package id that follows it.
        assertTrue(shadow.getNextStartedActivity().getDataString().contains("details?id="));

        home.findViewById(R.id.about_us).performClick();
        // About us starts no activity; it shows a dialog, checked through ShadowAlertDialog.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
