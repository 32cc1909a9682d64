/*
 * A step-by-step tutorial shown as stacked panels, one visible at a time. onCreate finds the
 * views, wires each Next button to move to the following panel, and loads the step images through
 * SkinsManager. Branded apps get four steps ending in a Done button. Other apps stop at step
 * three, whose Next button is relabelled and closes the tutorial. A theme flag chooses whether the
 * brand appears as a logo image or as text.
 */
package com.melbenex.mobi.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbenex.mobi.proxies.ThemesProxy;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

public class ActTutorial extends KiboBaseActivity
{
    ImageView           mImgTutorialStep1;
    ImageView           mImgTutorialStep2;
    ImageView           mImgTutorialStep3;
    ImageView           mImgTutorialStep4;
    ImageView           mLogoKibo;
    TextView            mBrandText;
    TextView            mPowerByText;

    /**
     * The four step panels. Each transition hides the current panel and shows the next, so these
     * calls assume the panels are visited in order.
     */
    RelativeLayout      lolinTutStep1;
    RelativeLayout      lolinTutStep2;
    RelativeLayout      lolinTutStep3;
    RelativeLayout      lolinTutStep4;

    Button              btnNext1;
    Button              btnNext2;
    Button              btnNext3;
    Button              btnDone;

    Context             mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // Order matters: the listeners and images use the buttons and image views that
        // initControllers looks up, and these are null before it runs.
        initControllers();
        initControllersListeners();
        initData();
    }

    private void initControllers() {
        setContentView(R.layout.lo_act_tutorial);
        lolinTutStep1       = (RelativeLayout)findViewById(R.id.lolinTutStep1);
        lolinTutStep2       = (RelativeLayout)findViewById(R.id.lolinTutStep2);
        lolinTutStep3       = (RelativeLayout)findViewById(R.id.lolinTutStep3);
        lolinTutStep4       = (RelativeLayout)findViewById(R.id.lolinTutStep4);
        btnNext1            = (Button)findViewById(R.id.btnNext1);
        btnNext2            = (Button)findViewById(R.id.btnNext2);
        btnNext3            = (Button)findViewById(R.id.btnNext3);
        btnDone             = (Button)findViewById(R.id.btnDone);

        mImgTutorialStep1   = (ImageView)findViewById(R.id.imgTutorialStep1);
        mImgTutorialStep2   = (ImageView)findViewById(R.id.imgTutorialStep2);
        mImgTutorialStep3   = (ImageView)findViewById(R.id.imgTutorialStep3);
        mImgTutorialStep4   = (ImageView)findViewById(R.id.imgTutorialStep4);

        mLogoKibo        = (ImageView)findViewById(R.id.install_tutorial_kibo_official_brand_image);
        mBrandText       = (TextView)findViewById(R.id.lo_act_tutorial_text_kibo_official_brand);
        mPowerByText = (TextView)findViewById(R.id.lo_act_tutorial_text_kibo_official_brand_powered_by);

        // When the theme flag is set, only the logo shows. Otherwise both brand text views show
        // and the logo is hidden.
        if (ThemesProxy.getConfigByThemeBoolean("config_installer_activity_show_power_by_as_image")) {
            mLogoKibo.setVisibility(View.VISIBLE);
            mBrandText.setVisibility(View.GONE);
            mPowerByText.setVisibility(View.GONE);
        } else {
            mLogoKibo.setVisibility(View.GONE);
            mBrandText.setVisibility(View.VISIBLE);
            mPowerByText.setVisibility(View.VISIBLE);
        }
    }

    private void initControllersListeners(){
        btnNext1.setOnClickListener(OnClickStep1);
        btnNext2.setOnClickListener(OnClickStep2);

        // Non-branded apps end the tutorial at step 3
        if (SystemUtils.isBrandedApp()) {
            btnNext3.setOnClickListener(OnClickStep3);
            btnDone.setOnClickListener(OnClickDone);
        } else {
            btnNext3.setOnClickListener(OnClickDone);
            // Relabelling is needed because the same button now ends the tutorial instead of
            // advancing.
            btnNext3.setText(R.string.tutorial_btn_text_done);
        }
    }

    private void initData() {
        mImgTutorialStep1.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.tutorial_1_completion));
        mImgTutorialStep2.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.tutorial_2_prediction));

        // This must branch the same way as initControllersListeners so the images match the steps
        // users can reach. The step 4 image is left unset when step 4 is unreachable.
        if (SystemUtils.isBrandedApp()) {
            mImgTutorialStep3.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.tutorial_3_banner));
            mImgTutorialStep4.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.tutorial_4_full_feed));
        } else {
            mImgTutorialStep3.setImageDrawable(SkinsManager.getInstance().getDrawable(R.drawable.tutorial_3_grammar));
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so these listeners
     * already exist when initControllersListeners attaches them.
     */
    private View.OnClickListener OnClickStep1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doStepVisible2();
        }
    };
    private View.OnClickListener OnClickStep2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doStepVisible3();
        }
    };

    private View.OnClickListener OnClickStep3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doStepVisible4();
        }
    };
    private View.OnClickListener OnClickDone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doDone();
        }
    };

    /**
     * Hides step 1 only. If another panel were visible, two panels would show at once.
     */
    void doStepVisible2(){
        lolinTutStep1.setVisibility(View.GONE);
        lolinTutStep2.setVisibility(View.VISIBLE);
    }

    void doStepVisible3(){
        lolinTutStep2.setVisibility(View.GONE);
        lolinTutStep3.setVisibility(View.VISIBLE);
    }

    void doStepVisible4(){
        lolinTutStep3.setVisibility(View.GONE);
        lolinTutStep4.setVisibility(View.VISIBLE);
    }


    /**
     * Ending the activity is all that finishing the tutorial does here. No state is saved.
     */
    void doDone(){
        finish();
    }
}
