/*
 * A multi-select list preference that does not accept an empty selection. When its dialog closes
 * with nothing selected, it stores an empty set and shows a non-cancelable error dialog. The OK
 * button of that dialog reopens the selection by clicking this preference's row in the search-bar
 * preference screen. The keys of that screen and of this preference are public constants.
 */
package com.melbenex.mobi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceScreen;
import android.util.AttributeSet;

import com.welrelor.core.R;

import java.util.HashSet;

public class ViewMultiSelectListPreference extends MultiSelectListPreference {
    public static final String PREF_MULTI_TABS_SELECTION_KEY = "multi_tabs_selection";
    public static final String PREF_SEARCH_BAR_SCREEN_KEY = "preference_screen_search_bar";

    public ViewMultiSelectListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewMultiSelectListPreference(Context context) {
        super(context);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // super runs first so that getValues reflects the dialog's outcome. After a negative
        // close, the earlier values stay in place.
        super.onDialogClosed(positiveResult);

        HashSet<String> emptySet = new HashSet<String>();

        // This check runs whatever positiveResult is, so a saved empty set also brings up the
        // error dialog.
        if(getValues().size() == 0) {
            setErrorDialog();

            this.setValues(emptySet);
        }
    }

    /**
     * private method that handles the error dialog popup.
     */
    private void setErrorDialog()
    {
        // using an AlertDialog to handle the popup:
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getContext());
        alertDialogBuilder.setTitle( getContext().getResources().getString(R.string.settings_tabs_selection_title) );
        // Because the dialog cannot be cancelled, the only way out is OK, which reopens the
        // selection.
        alertDialogBuilder.setMessage( getContext().getResources().getString(R.string.settings_tabs_selection_error_message) )
                .setCancelable(false)
                .setPositiveButton(
                        getContext().getResources().getString(R.string.settings_tabs_selection_error_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final ViewMultiSelectListPreference self = new ViewMultiSelectListPreference(getContext());

                                PreferenceScreen preferenceScreen = (PreferenceScreen)getPreferenceManager()
                                        .findPreference(PREF_SEARCH_BAR_SCREEN_KEY);

                                // The preference's order is passed to the screen's onItemClick as
                                // the list position, with null view and list arguments, to act as
                                // a tap on that row.
                                int preferenceMultiSelectMenuOrder =
                                        getPreferenceManager().findPreference(PREF_MULTI_TABS_SELECTION_KEY).getOrder();

                                preferenceScreen.onItemClick(null, null, preferenceMultiSelectMenuOrder, 0);
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
