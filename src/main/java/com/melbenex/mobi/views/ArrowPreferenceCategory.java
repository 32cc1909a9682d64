/*
 * A preference category header whose bound layout contains a back view. Clicks on that view are
 * logged and passed to the listener given through setOnClickListener.
 */
package com.melbenex.mobi.views;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.welrelor.core.R;

public class ArrowPreferenceCategory extends PreferenceCategory {
    private static final String TAG = ArrowPreferenceCategory.class.getSimpleName();

    private View.OnClickListener onClickListener;

    public ArrowPreferenceCategory(Context context, AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ArrowPreferenceCategory(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public ArrowPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowPreferenceCategory(Context context) {
        super(context);
    }

    /**
     * The field is read when a click happens, so a listener set after binding still receives
     * clicks; passing null stops forwarding.
     */
    public void setOnClickListener(View.OnClickListener l) {
        onClickListener = l;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // The layout must contain R.id.back. If it does not, findViewById returns null and the
        // next call throws a NullPointerException.
        View backView = view.findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "Back");
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
    }

}
