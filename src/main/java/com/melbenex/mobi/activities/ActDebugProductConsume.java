/*
 * A debug activity with one consume button and a status text view. onCreate lays out the views,
 * attaches the button's click listener and then stores itself as its own purchase activator type.
 * A click only detaches the listener, so the button answers a single tap. getActivatorType returns
 * a fixed tag.
 */
package com.melbenex.mobi.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melbenex.mobi.common.AppKibo;
import com.welrelor.core.R;

/**
 * This class represents a test consume activity.
 */
public class ActDebugProductConsume extends KiboBaseActivity implements IPurchaseActivatorType {

    Context mContext;

    private Activity mActivity;
    private AppKibo mAppKibo;
    private IPurchaseActivatorType mIPurchaseActivatorType;

    private Button mBtnConsumePurchase;
    private View.OnClickListener mBtnConsumePurchaseOnClickListener;
    TextView mStatusTextView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControllers();
        initControllerListeners();
        mIPurchaseActivatorType = this;
    }

    /**
     * handle controllers
     */
    private void initControllers() {
        mActivity = this;
        mContext = this;

        // Must run before setContentView on the next line, because Android rejects a window
        // feature requested after content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lo_test_consume_activity);
        // The cast holds only while the application class is AppKibo, otherwise a
        // ClassCastException is thrown here.
        mAppKibo = (AppKibo)getApplicationContext();
        mBtnConsumePurchase = (Button)findViewById(R.id.testConsumeActivityButtonConsume);
        mStatusTextView = (TextView) findViewById(R.id.testConsumeActivitytextview);
    }


    void initControllerListeners() {

        mBtnConsumePurchaseOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Detaching here means later taps do nothing until setListenersToButtons is called
                // again.
                removeListenersFromButtons();
            }
        };

        // Depends on initControllers having run first, since mBtnConsumePurchase is null before
        // then.
        setListenersToButtons();
    }


    void setListenersToButtons() {
        mBtnConsumePurchase.setOnClickListener(mBtnConsumePurchaseOnClickListener);
    }

    void removeListenersFromButtons() {
        mBtnConsumePurchase.setOnClickListener(null);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public String getActivatorType(){
        return "debugProductConsume";
    }

}
