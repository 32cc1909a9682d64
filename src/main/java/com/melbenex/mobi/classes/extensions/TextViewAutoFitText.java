package com.melbenex.mobi.classes.extensions;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView whose text shrinks from the size set on it until it fits the view.
 */
public class TextViewAutoFitText extends TextView {

    /**
     * The size last set by a caller, in px; the text is never drawn larger.
     */
    private float mMaxTextSize;

    public TextViewAutoFitText(Context context) {
        super(context);
        mMaxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        mMaxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    private void fitText() {
        // Text set by the TextView constructor arrives before the size is known.
        if (mMaxTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoFitText.getFittingTextSize(this, mMaxTextSize));
        }
    }
}
