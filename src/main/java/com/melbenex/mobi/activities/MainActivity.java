package com.melbenex.mobi.activities;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.melbenex.mobi.activities.settings.ISettingsMove;
import com.melbenex.mobi.activities.settings.SettingsHelpFragment;
import com.melbenex.mobi.activities.settings.SettingsKeyboardFragment;
import com.melbenex.mobi.activities.settings.SettingsLanguagesFragment;
import com.melbenex.mobi.activities.settings.SettingsMainFragment;
import com.melbenex.mobi.activities.settings.SettingsSkinsFragment;
import com.melbenex.mobi.preferences.KiboTrayPreferenceManager;
import com.welrelor.core.R;
import com.welrelor.core.databinding.AMainBinding;
import com.welrelor.fcm.FcmHelper;
import com.welrelor.skins.SkinsManager;

/**
 * The settings home and launcher. It shows SettingsMainFragment in fragment_container and moves
 * to the languages, themes, keyboard settings and help screens, each on the back stack. Until the
 * terms of use are accepted it hands over to TermsOfUseActivity instead.
 */
public class MainActivity extends AppCompatActivity implements ISettingsMove {

    /**
     * Boolean extra: open the languages screen over the home. Set by startLanguages and by the
     * download-failure notification (LanguageDownloadRetry).
     */
    private static final String EXTRA_OPEN_LANGUAGES = "open_languages";

    /**
     * Called from the keyboard service, so the activity starts in a new task. CLEAR_TOP replaces a
     * settings home already open, so the extra is read again.
     */
    public static void startLanguages(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_OPEN_LANGUAGES, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A push's data that the system hands to the launcher goes to the app's clients.
        Bundle pushData = FcmHelper.extractCustomData(getIntent());
        if (savedInstanceState == null && pushData != null) {
            FcmHelper.getInstance().handleCustomData(pushData);
        }

        // The terms of use come first; accepting them opens this screen again (StartHelper).
        if (!KiboTrayPreferenceManager.isTermsOfUseAcceptedFromKiboSharedPreferences()) {
            startActivity(TermsOfUseActivity.createIntent(this, null));
            finish();
            return;
        }

        AMainBinding binding = DataBindingUtil.setContentView(this, R.layout.a_main);
        binding.setSm(SkinsManager.getInstance());

        // After a configuration change the fragment manager restores the screens itself. The home
        // is attached at once, so its onAttach clears the title before Languages sets its own.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new SettingsMainFragment())
                    .commitNow();
            if (getIntent().getBooleanExtra(EXTRA_OPEN_LANGUAGES, false)) {
                goToLanguages();
            }
        }
    }

    /**
     * Sets the action bar title; "" clears it.
     */
    public void updateActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void goToSkins() {
        moveTo(new SettingsSkinsFragment());
    }

    @Override
    public void goToKeyboardSettings() {
        moveTo(new SettingsKeyboardFragment());
    }

    @Override
    public void goToHelp() {
        moveTo(new SettingsHelpFragment());
    }

    @Override
    public void goToLanguages() {
        moveTo(new SettingsLanguagesFragment());
    }

    @Override
    public void goBack() {
        getFragmentManager().popBackStack();
    }

    /**
     * Replaces the current screen and keeps it on the back stack, so Back and goBack return to it.
     */
    private void moveTo(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
