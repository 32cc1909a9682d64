/*
 * Binds the help layout, wires a click handler to each of its four rows, and sets the action bar
 * title while the fragment is attached. Each handler resolves its context with getActivity() at
 * click time rather than when the view is built. The title is cleared again on detach.
 */
package com.melbenex.mobi.activities.settings;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.melbenex.mobi.activities.MainActivity;
import com.melbenex.mobi.activities.TermsOfUseActivity;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.core.R;
import com.welrelor.core.databinding.FSettingsHelpBinding;
import com.welrelor.skins.SkinsManager;

/**
 * The help screen: about us, help and support (the brand's FAQ page), the EULA (the terms of use)
 * and rating the app in the store. It only works inside MainActivity.
 */
public class SettingsHelpFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        FSettingsHelpBinding binding
                = DataBindingUtil.inflate(inflater, R.layout.f_settings_help, container, false);
        // Gives the layout's binding expressions the shared skin manager, so the rows follow the
        // active skin.
        binding.setSm(SkinsManager.getInstance());

        binding.aboutUs.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                // The dialog shows the app name as its title and the version name as its message.
                // OK simply closes it.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.kibo_app_name)
                        .setMessage(SystemUtils.getApplicationVersionName(context))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });

        binding.helpAndSupport.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the FAQ address with ACTION_VIEW, so whichever app handles web links shows
                // it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SystemUtils.getFaq())));
            }
        });

        binding.eula.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same intent MainActivity starts before the terms are accepted, with
                // null as the second argument. It opens on top of this screen, and Back returns
                // here.
                startActivity(TermsOfUseActivity.createIntent(getActivity(), null));
            }
        });

        binding.rateUs.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.rateUsOnGooglePlay(getActivity());
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        // The title is set when the fragment attaches, so it changes as soon as this screen is
        // moved to.
        super.onAttach(context);
        ((MainActivity) getActivity()).updateActionBar(getString(R.string.help));
    }

    @Override
    public void onDetach() {
        // Clearing the title with "" leaves the action bar free for the next screen's onAttach to
        // set its own.
        super.onDetach();
        ((MainActivity) getActivity()).updateActionBar("");
    }
}
