/*
 * Shows a skinned terms-of-use screen whose text comes from a bundled HTML asset, and sends the
 * user onward when they accept. onCreate tints the panels, logo, divider and buttons with
 * SkinsManager colors, fills the text view, and wires both buttons to analytics events. Accepting
 * records a timestamp in shared preferences, hands the package name carried by the launching
 * intent to StartHelper, and closes the screen; declining only closes it. A permissions result
 * with RC_PERMISSIONS sets a flag that onResume consumes to run the same acceptance path.
 */
package com.melbenex.mobi.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.analytics.Analytics;
import com.welrelor.brands.BrandManager;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TermsOfUseActivity extends KiboBaseActivity {

    /**
     * Request code compared in onRequestPermissionsResult; only results carrying it set the
     * pending-acceptance flag.
     */
    private static final int RC_PERMISSIONS = 10553620;
    private static final String EXTRA_ACTIVATE_PACKAGE = "89a77f52";
    /**
     * Set by onRequestPermissionsResult and cleared in onResume, so any number of matching results
     * received before a resume lead to one acceptance.
     */
    private boolean permissionsResultReceived;
    private long permissionsRequestedTimestamp;

    /**
     * Builds the explicit intent for this screen; activatePackage travels under
     * EXTRA_ACTIVATE_PACKAGE and is read back in doAcceptTermsOfUse, so a caller that skips this
     * method passes null to StartHelper.
     */
    public static Intent createIntent(Context aContext, String activatePackage) {
        Intent intent = new Intent(aContext, TermsOfUseActivity.class);
        intent.putExtra(EXTRA_ACTIVATE_PACKAGE, activatePackage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance(getApplicationContext()).setCurrentScreen(this, "terms");

        // Set some Colors from SkinsManager
        SkinsManager skinsManager = SkinsManager.getInstance();


        setContentView(R.layout.lo_term_of_use);

        findViewById(R.id.loRelInstMain).setBackgroundColor(skinsManager.getColor(R.color.terms_of_use_screen_background));


        // Both rounded panels use the same gradient start and end pair; each drawable is recolored
        // before it is set as a background.
        View v = findViewById(R.id.loLiNonTransparentImagePosBottom);
        Drawable d = skinsManager.getDrawable(R.drawable.terms_of_use_background_top_rounded_corners);
        DrawableUtils.setGradientDrawableColors(d,
                skinsManager.getColor(R.color.terms_of_use_background_gradient_start),
                skinsManager.getColor(R.color.terms_of_use_background_gradient_end));
        v.setBackground(d);

        v = findViewById(R.id.loRlInstStepsTermOfUse);
        d = skinsManager.getDrawable(R.drawable.terms_of_use_background_bottom_rounded_corners);
        DrawableUtils.setGradientDrawableColors(d,
                skinsManager.getColor(R.color.terms_of_use_background_gradient_start),
                skinsManager.getColor(R.color.terms_of_use_background_gradient_end));
        v.setBackground(d);


        ImageView v2 = (ImageView) findViewById(R.id.logo);
        Drawable d2 = skinsManager.getDrawable(R.drawable.logotype);
        v2.setImageDrawable(d2);


        // The logo's background shape takes the action bar color and sits behind the logotype
        // image set just above.
        d2 = skinsManager.getDrawable(R.drawable.terms_of_use_logo_bg);
        DrawableUtils.setShapeColor(d2, skinsManager.getColor(R.color.action_bar));
        v2.setBackground(d2);

        v2 = (ImageView) findViewById(R.id.divider);
        d2 = skinsManager.getDrawable(R.drawable.install_manager_divider);
        DrawableUtils.setShapeColor(d2, skinsManager.getColor(R.color.terms_of_use_divider_color));
        v2.setImageDrawable(d2);


        Button b = (Button) findViewById(R.id.install_btn_accept_step_start);
        d = skinsManager.getDrawable(R.drawable.btn_accept_term_of_use_background_shape);
        DrawableUtils.setGradientDrawableColors(d,
                skinsManager.getColor(R.color.btn_accept_terms_of_use_background_color_gradient_start_color),
                skinsManager.getColor(R.color.btn_accept_terms_of_use_background_color_gradient_end_color));
        b.setBackground(d);
        // Puts the arrow icon on the right side of the accept button (third argument); the layer
        // drawable is built from one layer id paired with one color id.
        b.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableUtils.createLayerDrawableIfPossible(R.drawable.icon_tutorial_arrow_right, new int[]{R.drawable.icon_tutorial_arrow_right}, new int[]{R.color.icon_tutorial_arrow_right_color}), null);
        b.setTextColor(skinsManager.getColor(R.color.btn_accept_terms_of_use_text_color));

        Button b2 = (Button) findViewById(R.id.install_btn_decline_step_start);
        d2 = skinsManager.getDrawable(R.drawable.btn_decline_terms_of_use_background_shape);
        DrawableUtils.setShapeColor(d2, skinsManager.getColor(R.color.btn_decline_terms_of_use_background_color));
        // getDimension returns pixels as a float and the int cast truncates, so 2.75px becomes a
        // 2px stroke.
        DrawableUtils.setGradientDrawableStroke(d2, (int) getResources().getDimension(R.dimen.btn_decline_terms_of_use_stroke_width_dimension), skinsManager.getColor(R.color.btn_decline_terms_of_use_stroke_color));
        b2.setBackground(d2);
        b2.setTextColor(skinsManager.getColor(R.color.btn_decline_terms_of_use_text_color));


        TextView textView = (TextView) findViewById(R.id.install_page_text_view_step_start);
        // The asset is read synchronously on the main thread while onCreate runs.
        textView.setText(getTermsOfUse());


        // Accept logs terms_accepted, then stores acceptance and leaves; decline logs
        // terms_declined and finishes without writing any preference.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance(getApplicationContext()).logEvent("terms_accepted");
                doAcceptTermsOfUse();
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance(getApplicationContext()).logEvent("terms_declined");
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission callback arrives before onResume; the flag is cleared before accepting so
        // a later resume does not repeat the acceptance.
        if (permissionsResultReceived) {
            permissionsResultReceived = false;
            doAcceptTermsOfUse();
        }
    }

    /**
     * Stores the acceptance time as epoch milliseconds; apply() writes asynchronously, so the
     * value is visible in memory at once but may reach disk after StartHelper runs. finish() then
     * removes this screen from the back stack.
     */
    protected void doAcceptTermsOfUse() {
        KiboSharedPreferences.getPrefs().edit()
                .putLong("kibo_terms_of_use_accepted_state", System.currentTimeMillis())
                .apply();
        StartHelper.start(this,getIntent().getStringExtra(EXTRA_ACTIVATE_PACKAGE));
        finish();
    }

    private Spanned getTermsOfUse() {
        InputStream is = null;
        try {
            try {
                is = getAssets().open("terms-of-use.html");
                if (is != null) {
                    StringBuilder sb = new StringBuilder();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String line;

                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    // Replaces each ${special_terms} placeholder with a special-terms address
                    // ending in the brand's channel id, then converts the HTML into styled text.
                    return Html.fromHtml(sb.toString().replace("${special_terms}", "http://www.keyboard-vendor.example/specialterms/" + BrandManager.getInstance().getChannelId()));
                } else {
                    throw new AssertionError();
                }
            } finally {
                if (is != null) {
                    // Closing in finally releases the stream even when reading or parsing throws;
                    // close() can itself throw IOException, which the outer catch handles.
                    is.close();
                }
            }
        } catch (IOException e) {
            // Any IOException, including a missing asset from open(), is rethrown as an
            // AssertionError, so a failed read crashes onCreate instead of showing empty terms.
            throw new AssertionError();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is checked; grant results are not read, so acceptance runs on the
        // next resume whether or not permissions were granted.
        if (requestCode == RC_PERMISSIONS) {
            permissionsResultReceived = true;
        }
    }
}
