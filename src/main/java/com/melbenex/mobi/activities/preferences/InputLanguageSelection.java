/*
 * Empty preference screen that adds nothing to the platform's PreferenceActivity.
 */
package com.melbenex.mobi.activities.preferences;

import android.preference.PreferenceActivity;

public class InputLanguageSelection extends  PreferenceActivity
{
}
