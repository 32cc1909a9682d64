/*
 * An ImageView that keeps a text start, a text length and an emoji size. Every constructor saves
 * the context and calls init, which reads attributes only when inflation supplies them.
 */
package com.melbenex.mobi.emojicon.emojiconClasses;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrelor.core.R;

public class EmojiconImageView extends ImageView {

    private int mTextStart;
    private int mTextLength;
    private int mEmojiconSize;
    private Context mContext;

    public EmojiconImageView(Context context) {
        super(context);
        mContext = context;
        // With no attributes the fields keep Java defaults, so mTextLength is 0 here rather than
        // the -1 used when an attribute is absent.
        init(null);
    }

    public EmojiconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public EmojiconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            mTextStart = ta.getInteger(2, 0);
            mTextLength = ta.getInteger(1, -1);
            // The TypedArray must be recycled once read so the platform can reuse it.
            ta.recycle();
        }
    }

    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }


}
