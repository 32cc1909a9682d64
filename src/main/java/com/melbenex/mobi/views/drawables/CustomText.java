package com.melbenex.mobi.views.drawables;

import android.content.Context;
import android.widget.TextView;

/**
 * TextView showing a whole number. The animation scripts count it up through the
 * "numberValue" property.
 */
public class CustomText extends TextView {

    public CustomText(Context context) {
        super(context);
    }

    public void setNumberValue(int aNumberValue) {
        setText(String.valueOf(aNumberValue));
    }
}
