/*
 * A text view that paints a filled circle behind single-line, centred text. The constructor only
 * stores the text, style and circle values and prepares the fill paint. onDraw draws the circle
 * first. It then reapplies the colour, size, gravity, optional typeface, one-line limit and text,
 * using a bold StyleSpan when asked. Only then does the superclass draw, so the text lands on top
 * of the circle.
 */
package com.melbenex.mobi.views.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;

import com.melbenex.mobi.classes.extensions.TextViewAutoFitText;

public class CustomCircleTextView extends TextViewAutoFitText {
    private float mRadius;
    private float mTextSize;
    private int mCircleColor;
    private int mTextUnit;
    private Paint paint;
    private int mtextColor;
    private String mText;
    private Typeface mTypeface;
    private boolean mIsBoldText;

    public CustomCircleTextView(Context aContext, String aText, boolean aIsBoldText, float aRadius, int aCircleColor,
                                int aTextUnit, float aTextSize, int aTextColor, Typeface aTypeface) {
        super(aContext);

        mIsBoldText = aIsBoldText;

        mText = aText;
        mTextUnit = aTextUnit;
        mTextSize = aTextSize;
        mRadius = aRadius;
        mCircleColor = aCircleColor;
        mtextColor = aTextColor;
    	mTypeface = aTypeface;

    	paint = new Paint();
        paint.setColor(mCircleColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is centred at (radius, radius), so it fills the view only when the view is at
        // least 2 × radius on each side.
        canvas.drawCircle(mRadius, mRadius, mRadius, paint);

        super.setTextColor(mtextColor);
        super.setTextSize(mTextUnit, mTextSize);
        super.setGravity(Gravity.CENTER);
        if (mTypeface != null) {
            super.setTypeface(mTypeface);
        }

        super.setLines(1);
        if (mIsBoldText) {
            SpannableString tSpannableString = new SpannableString(mText);
            // The bold span covers the whole text.
            tSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, mText.length(), 0);
            super.setText(tSpannableString);
        } else {
            super.setText(mText);
        }
        super.onDraw(canvas);
    }

    public void setLeftPadding(int aLeftPadding) {
        // Sets the other three paddings to zero, so calling this and setRightPadding keeps only
        // the later call's padding.
        setPadding(aLeftPadding, 0, 0, 0);
    }

    public void setRightPadding(int aRightPadding) {
        setPadding(0, 0, aRightPadding, 0);
    }

}
