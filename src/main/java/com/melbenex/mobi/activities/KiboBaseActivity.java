package com.melbenex.mobi.activities;

import android.app.Activity;

/**
 * Base of the app's own screens (terms of use, tutorial, onboarding and the test screens). It is a
 * framework Activity, so under a framework theme with an action bar getActionBar() is not null.
 */
public class KiboBaseActivity extends Activity {
}
