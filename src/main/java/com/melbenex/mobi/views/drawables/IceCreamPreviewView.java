/*
 * Previews a key popup: a filled round head with a stem below it, and text centred on the head.
 * init must run before the view draws. It sets the head size to twice the radius on each side, the
 * stem size and horizontal position, the colour and the text style. On each draw, onDraw builds a
 * fresh bitmap through KeyboardPopupDrawable.create and draws it at the top-left, then draws the
 * text over it.
 */
package com.melbenex.mobi.views.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class IceCreamPreviewView extends View {
    private int mColor;
    private int mWidth;
    private int mHeight;
    private int mStipeWidth;
    private int mStipeHeight;
    private int mStipeX;
    private String mText;
    private Typeface mTypeface;
    private float mTextSize;
    private int mTextColor;
    private final Paint paint = new Paint();
    private final Rect rect = new Rect();

    public IceCreamPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public IceCreamPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IceCreamPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceCreamPreviewView(Context context) {
        super(context);
    }

    public void init(int radius, int stipeWidth, int stipeHeight, int iceShift, int color,
                     String aText, Typeface aTypeface, float textSize, int textColor) {
        mWidth = radius * 2;
        mHeight = radius * 2;

        mStipeWidth = stipeWidth;
        mStipeHeight = stipeHeight;

        // The stem's centre x depends on the sign of the shift: a negative shift puts it at the
        // left edge, a positive one at the right edge, and zero at the middle. With radius 40 and
        // stem width 20, that gives 10, 70 or 40.
        if (iceShift < 0) {
            mStipeX = stipeWidth / 2;
        } else if (iceShift > 0) {
            mStipeX = mWidth - stipeWidth / 2;
        } else {
            mStipeX = radius;
        }
        mColor = color;
        mText = aText;
        mTypeface = aTypeface;
        mTextSize = textSize;
        mTextColor = textColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = KeyboardPopupDrawable.create(mWidth, mHeight,
                mStipeWidth, mStipeHeight, mStipeX, mColor);
        // The bounds include the stem height, so the drawable keeps its full bitmap size.
        drawable.setBounds(0, 0, mWidth, mHeight + mStipeHeight);
        drawable.draw(canvas);

        paint.setTypeface(mTypeface);
        paint.setTextSize(mTextSize);
        paint.setColor(mTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        //drawing the mText
        if (mText != null) {
            // The text bounds are used to centre the text vertically, with the baseline at (head
            // height + text height) / 2. An 80 px head and 30 px-tall text give a baseline of 55.
            // Horizontal centring comes from Align.CENTER.
            paint.getTextBounds(mText, 0, mText.length(), rect);
            float x = ((mWidth) / 2f) ;
            float y = (((mHeight) + rect.height()) / 2f);
            canvas.drawText(mText, x, y, paint);
        }
    }
}
