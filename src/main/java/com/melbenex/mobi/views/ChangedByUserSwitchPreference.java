/*
 * A SwitchPreference that reports clicks made by the user. On bind it finds the Switch in the row
 * and attaches click handlers to the Switch and to the row. Each handler calls the optional
 * SwitchPlusClickListener and then tells KiboTrayPreferenceManager that this preference's key
 * changed. The Switch's shown state is reloaded from SharedPreferences on every bind.
 */
package com.melbenex.mobi.views;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.melbenex.mobi.preferences.KiboTrayPreferenceManager;

public class ChangedByUserSwitchPreference extends SwitchPreference {

    /**
     * onCheckedChanged is called for taps on the Switch itself, and onClick for taps elsewhere on
     * the row.
     */
    public static interface SwitchPlusClickListener {
        void onCheckedChanged(Switch view,boolean check);
        void onClick(View view);
    }

    SwitchPlusClickListener listener = null;
    public void setSwitchClickListener(SwitchPlusClickListener l){
        listener = l;
    }


    public ChangedByUserSwitchPreference(Context context) {
        super(context);
    }

    public ChangedByUserSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangedByUserSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Depth-first search that returns the first Switch found, or null. Nested groups are searched
     * before a direct child is tested, so a Switch deeper in an earlier child wins over a later
     * sibling.
     */
    private Switch findSwitchWidget(View view) {
        if(view instanceof Switch)
        {
            return (Switch) view;
        }
        if(view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if(child instanceof ViewGroup) {
                    Switch res =  findSwitchWidget(child);
                    if(res != null)
                    {
                        return res;
                    }

                }

                if(child instanceof Switch)
                {
                    return (Switch) child;
                }

            }
        }
        return null;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        Switch switchWidget = findSwitchWidget(view);
        if (switchWidget != null) {
            switchWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time a click listener runs the Switch has already toggled, so
                    // isChecked gives the state after the tap.
                    if(listener != null)
                    {
                        listener.onCheckedChanged((Switch) view,((Switch) view).isChecked());
                    }
                    KiboTrayPreferenceManager.updateSettingsPrefsKeyStrings(getKey());
                }
            });
            // The saved boolean for this key, false if it is absent, is applied on every bind so
            // the widget matches the stored value.
            switchWidget.setChecked(getSharedPreferences().getBoolean(getKey(), false));
            switchWidget.setFocusable(true);
            switchWidget.setEnabled(true);
        }
        // Replaces any click handler on the row view, so a tap outside the Switch goes only to
        // listener.onClick and the key update.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                {
                    listener.onClick(view);
                }
                KiboTrayPreferenceManager.updateSettingsPrefsKeyStrings(getKey());
            }
        });
    }

}
