package com.melbenex.mobi.onboarding.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.classes.magicwords.MagicWordDictionary;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.services.KeyboardActivatorService;
import com.welrelor.core.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

/**
 * Onboarding (J8) as the keyboard's welcome overlay starts it, on a device where another keyboard
 * is the default and this one is not enabled yet.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void enableTakesTheUserThroughTheSettingsAndBackToTheChatsEnd() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "other.keyboard/.Ime");
        // No magic words have arrived yet (a keyboard of an earlier test in this JVM may have synced some).
        MagicWordDictionary.getInstance().setDictionary(Collections.emptyMap());
        // As WelcomeAnimatedView.startOnBoardingActivity starts it.
        Intent intent = new Intent(app, ActOnBoarding.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<ActOnBoarding> controller = Robolectric.buildActivity(ActOnBoarding.class, intent).setup();
        ActOnBoarding onboarding = controller.get();

        waitFor(onboarding, app.getString(R.string.onboarding_welcome));
        // the exit button waits until this keyboard is the default
        View exit = onboarding.findViewById(R.id.exit_button);
        assertFalse(exit.isShown());
        waitFor(onboarding, "Enable").performClick();
        idle(1000);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        Intent activator = shadowOf(app).getNextStartedService();
        assertEquals(KeyboardActivatorService.class.getName(), activator.getComponent().getClassName());
        controller.pause().windowFocusChanged(false);

        // The user turns the keyboard on in the settings; the activator sees it and opens the chat.
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "Keyboard", null)));
        Robolectric.buildService(KeyboardActivatorService.class, activator).create().startCommand(0, 1);
        idle(1000);
        assertEquals(ActOnBoarding.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.resume().windowFocusChanged(true);

        waitFor(onboarding, "Choose").performClick();
        idle(1000);
        // The picker is up; the user picks this keyboard.
        controller.windowFocusChanged(false);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/" + LatinIME.class.getName());
        controller.windowFocusChanged(true);

        waitFor(onboarding, "All set. Happy typing!");
        assertTrue(exit.isShown());
        idle(10000);
        assertTrue(onboarding.isFinishing());
        assertEquals("true", shadowOf(onboarding).getResultIntent().getStringExtra("isFinished"));
    }

    @After
    public void restoreMagicWords() {
        // The dictionary as the app builds it from the database, for the tests that follow.
        MagicWordDictionary.getInstance().setDictionary(MainDBAPI.getInstance().getMagicWords());
    }

    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the chat until a message or button with this text is on screen. */
    private static View waitFor(ActOnBoarding onboarding, String text) {
        ViewGroup chat = onboarding.findViewById(R.id.chat);
        for (int i = 0; i < 200; i++) {
            idle(50);
            for (int c = 0; c < chat.getChildCount(); c++) {
                for (int id : new int[]{R.id.text, R.id.button}) {
                    TextView view = chat.getChildAt(c).findViewById(id);
                    if (view.isShown() && text.equals(view.getText().toString())) {
                        return view;
                    }
                }
            }
        }
        throw new AssertionError("not on screen: " + text);
    }
}
