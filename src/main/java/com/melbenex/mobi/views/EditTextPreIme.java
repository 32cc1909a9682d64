/*
 * An EditText that lets its host take the Back key before the input method sees it. When a
 * callback is set, Back is consumed and the callback runs once, on key up. Without a callback,
 * Back takes the normal pre-IME path.
 */
package com.melbenex.mobi.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextPreIme extends EditText {
    /**
     * Null means Back is not handled here.
     */
    private Runnable mOnBack;

    public EditTextPreIme(Context context) {
        super(context);
    }

    public EditTextPreIme(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPreIme(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditTextPreIme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnBack(Runnable aOnBack) {
        mOnBack = aOnBack;
    }

    @Override
    public boolean onKeyPreIme(int aKeyCode, KeyEvent aEvent) {

        if(aKeyCode==KeyEvent.KEYCODE_BACK) {
            if (mOnBack != null) {
                if (aEvent.getAction() == KeyEvent.ACTION_UP) {
                    mOnBack.run();
                }
                // Returning true on ACTION_DOWN too keeps the input method from receiving half of
                // the Back key pair.
                return true;
            }
        }

        return super.onKeyPreIme(aKeyCode, aEvent);
    }
}
