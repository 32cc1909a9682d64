/*
 * Shows the settings home screen: four entries that ask the hosting activity to open languages,
 * skins, keyboard settings or help, plus a test text field. Every icon and the floating button
 * take their colours from SkinsManager. The floating button focuses the text field and forces the
 * soft keyboard open, and onPause hides it again. The hosting activity has to be a MainActivity
 * that implements ISettingsMove, since both casts are made without checks.
 */
package com.melbenex.mobi.activities.settings;

import android.app.Fragment;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melbenex.mobi.activities.MainActivity;
import com.welrelor.core.R;
import com.welrelor.core.databinding.FSettingsMainBinding;
import com.welrelor.skins.SkinsManager;

public class SettingsMainFragment extends Fragment {

    private EditText editText;
    private FloatingActionButton openKeyboardView;

    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState ) {

        FSettingsMainBinding binding
            = DataBindingUtil.inflate(inflater, R.layout.f_settings_main, container, false);
        SkinsManager sm = SkinsManager.getInstance();
        binding.setSm( sm );

        View view = binding.getRoot();

        View languages = view.findViewById(R.id.languages);
        // Each entry hands navigation to the activity through ISettingsMove instead of switching
        // fragments here.
        languages.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                ( ( ISettingsMove )getActivity() ).goToLanguages();
            }
        } );
        ImageView languages_icon = (ImageView) languages.findViewById(R.id.icon);
        // Each entry's icon is tinted with the skin's settings icon colour; the same pattern
        // repeats for every entry below.
        languages_icon.setColorFilter( sm.getColor( R.color.settings_icon_color ) );

        View skins = view.findViewById(R.id.skins);
        skins.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                ( ( ISettingsMove )getActivity() ).goToSkins();
            }
        } );
        ImageView skins_icon = (ImageView) skins.findViewById(R.id.icon);
        skins_icon.setColorFilter( sm.getColor( R.color.settings_icon_color ) );

        View keyboard_settings = view.findViewById(R.id.keyboard_settings);
        keyboard_settings.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                ( ( ISettingsMove )getActivity() ).goToKeyboardSettings();
            }
        } );
        ImageView keyboard_settings_icon = (ImageView) keyboard_settings.findViewById(R.id.icon);
        keyboard_settings_icon.setColorFilter( sm.getColor( R.color.settings_icon_color ) );

        View help = view.findViewById(R.id.help);
        help.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                ( ( ISettingsMove )getActivity() ).goToHelp();
            }
        } );
        ImageView help_icon = (ImageView) help.findViewById(R.id.icon);
        help_icon.setColorFilter( sm.getColor( R.color.settings_icon_color ) );

        // Kept in a field because onPause needs its window token to hide the keyboard.
        editText = ( EditText ) view.findViewById(R.id.edit_text);

        openKeyboardView = ( FloatingActionButton ) view.findViewById( R.id.open_keyboard );
        openKeyboardView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The field must hold focus before showSoftInput, or the keyboard has no view to
                // attach to.
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
                if ( imm != null ) {
                    // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, which
                    // onPause does.
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED );
                }

            }
        } );
        // The button background and icon use skin colours; SRC_ATOP tints only the icon's drawn
        // pixels.
        openKeyboardView.setBackgroundTintList(
                ColorStateList.valueOf( sm.getColor( R.color.settings_fab_bg_color ) ) );
        Drawable drawable = sm.getDrawable( R.drawable.fab_icon );
        drawable.setColorFilter( sm.getColor( R.color.settings_fab_color ), PorterDuff.Mode.SRC_ATOP );
        openKeyboardView.setImageDrawable( drawable );

        return view;
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );

        /* update action bar */
        MainActivity mainActivity = ( MainActivity )getActivity();
        // The home screen shows an empty action bar title; the languages fragment sets and clears
        // its own title.
        mainActivity.updateActionBar( "" );

    }

    @Override
    public void onPause() {
        super.onPause();

        // hide the keyboard when leaving this fragment
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
