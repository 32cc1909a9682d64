/*
 * Starts activities by their class name, as an outside caller would, and checks what each screen
 * does. The shared open helper first asserts that the package manager reports the component as
 * exported. It then builds the activity from that same intent and runs it through setup. The tests
 * go on to click buttons and inspect views, results and stored preferences.
 */
package com.melbenex.mobi.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.welrelor.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The screens that no menu reaches, each started by its name as the manifest exports it (J9-J11).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensByNameTest {

    /**
     * Package-private and static, so other tests in the package can call it. A missing class
     * throws ClassNotFoundException, and a class that is not an Activity fails in asSubclass with
     * ClassCastException.
     */
    static Activity open(String className) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, className);
        // getActivityInfo throws NameNotFoundException for a component the manifest does not list,
        // so an unlisted screen and an unexported one both fail here.
        assertTrue(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        return Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void tutorialStepsLeadToDone() throws Exception {
        Activity tutorial = open(ActTutorial.class.getName());
        int[] steps = {R.id.btnNext1, R.id.btnNext2, R.id.btnNext3};
        // Each Next button must be shown and labelled before its click and hidden after it, so the
        // steps are checked strictly in order: btnNext2 is only expected once btnNext1 has been
        // pressed.
        for (int step : steps) {
            Button next = tutorial.findViewById(step);
            assertTrue(next.isShown());
            assertEquals(tutorial.getString(R.string.tutorial_next), next.getText().toString());
            next.performClick();
            assertFalse(next.isShown());
        }
        // Done is expected only after all three Next clicks, and clicking it finishes the
        // tutorial.
        Button done = tutorial.findViewById(R.id.btnDone);
        assertTrue(done.isShown());
        done.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void googleButtonChoosesAnAccountAndItIsStored() throws Exception {
        // An installed app is signed; the screen shows its key's hash.
        Context app = RuntimeEnvironment.getApplication();
        // Only the non-empty text is asserted below, so the hash's value does not matter.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        Activity social = open(ActSocialNetworksIntegration.class.getName());
        assertFalse(((TextView) social.findViewById(R.id.textView)).getText().toString().isEmpty());
        social.findViewById(R.id.btn_google).performClick();

        // The click starts the platform account chooser for a result, and its recorded intent
        // gives the component and the allowed account types.
        ShadowActivity.IntentForResult chooser = shadowOf(social).getNextStartedActivityForResult();
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", chooser.intent.getComponent().getClassName());
        assertArrayEquals(new String[]{"com.google"}, chooser.intent.getStringArrayExtra("allowableAccountTypes"));

        // Returning RESULT_OK with an authAccount extra plays the user picking an account. The
        // screen stores that name under the registration key and finishes.
        shadowOf(social).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("authAccount", "someone@gmail.com"));
        assertEquals("someone@gmail.com", KiboSharedPreferences.getPrefs().getString("kibo_user_registration_done", null));
        assertTrue(social.isFinishing());
    }

    @Test
    public void debugScreensShowTheirContent() throws Exception {
        Activity consume = open(ActDebugProductConsume.class.getName());
        View button = consume.findViewById(R.id.testConsumeActivityButtonConsume);
        assertTrue(button.hasOnClickListeners());
        // The button answers once.
        button.performClick();
        // After one click the listener is gone, so a second click would do nothing.
        assertFalse(button.hasOnClickListeners());

        Activity registrations = open("com.melbenex.mobi.activities.preferences.Registrations");
        assertTrue(registrations.findViewById(R.id.reg_input_editUrl).isShown());
        assertTrue(registrations.findViewById(R.id.reg_input_edit_dev).isShown());

        // The cast requires InputLanguageSelection to be a PreferenceActivity, and its list view
        // being shown means the preference list was laid out.
        PreferenceActivity languages = (PreferenceActivity) open(
                "com.melbenex.mobi.activities.preferences.InputLanguageSelection");
        assertTrue(languages.getListView().isShown());
    }
}
