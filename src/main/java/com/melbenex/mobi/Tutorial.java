package com.melbenex.mobi;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrelor.core.R;

/**
 * The tutorial the setup wizard asks for: a bubble over the keyboard that shows the tutorial's
 * steps one by one. Its button moves to the next step; on the last step it reads Done and ends the
 * tutorial.
 */
public class Tutorial {

    private static final int[] STEPS = {
            R.drawable.tutorial_1_completion,
            R.drawable.tutorial_2_prediction,
            R.drawable.tutorial_3_grammar,
    };

    private final LatinIME mIme;
    private final LatinKeyboardView mInputView;
    private final PopupWindow mPopup;
    private final ImageView mImage;
    private final TextView mButton;
    private int mStep;

    public Tutorial(LatinIME ime, LatinKeyboardView inputView) {
        mIme = ime;
        mInputView = inputView;
        final LinearLayout bubble = new LinearLayout(ime);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setGravity(Gravity.CENTER_HORIZONTAL);
        bubble.setBackgroundResource(R.drawable.btn_keyboard_key_preview_background_shape);
        mImage = new ImageView(ime);
        mImage.setAdjustViewBounds(true);
        bubble.addView(mImage);
        mButton = new TextView(ime);
        mButton.setGravity(Gravity.CENTER);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        bubble.addView(mButton);
        mPopup = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setTouchable(true);
    }

    public void start() {
        mStep = 0;
        showStep();
    }

    /**
     * Hides the bubble.
     *
     * @return true: the tutorial is over
     */
    public boolean close() {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
        return true;
    }

    private void next() {
        mStep++;
        if (mStep < STEPS.length) {
            showStep();
        } else {
            close();
            mIme.tutorialDone();
        }
    }

    private void showStep() {
        mImage.setImageResource(STEPS[mStep]);
        if (mStep == STEPS.length - 1) {
            mButton.setText(R.string.tutorial_btn_text_done);
            mButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mButton.setText(null);
            mButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_tutorial_arrow_right, 0);
        }
        if (!mPopup.isShowing()) {
            // Over the middle of the keyboard.
            mPopup.showAtLocation(mInputView, Gravity.CENTER, 0, 0);
        }
    }
}
