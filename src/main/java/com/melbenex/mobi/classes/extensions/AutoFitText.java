package com.melbenex.mobi.classes.extensions;

import android.text.Layout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Text size search shared by TextViewAutoFitText and ButtonAutoFitText.
 */
final class AutoFitText {

    private static final float MIN_TEXT_SIZE = 1f;

    private AutoFitText() {
    }

    /**
     * Returns the largest size, at most aMaxTextSize (px), at which every line of the view's text
     * fits the view's width and all lines fit its height, both less padding. A view not laid out
     * yet keeps aMaxTextSize.
     */
    static float getFittingTextSize(TextView aView, float aMaxTextSize) {
        int width = aView.getWidth() - aView.getCompoundPaddingLeft() - aView.getCompoundPaddingRight();
        int height = aView.getHeight() - aView.getCompoundPaddingTop() - aView.getCompoundPaddingBottom();
        CharSequence text = aView.getText();
        if (width <= 0 || text == null || text.length() == 0) {
            return aMaxTextSize;
        }

        TextPaint paint = new TextPaint(aView.getPaint());
        float size = aMaxTextSize;
        while (size > MIN_TEXT_SIZE) {
            paint.setTextSize(size);
            if (fits(text, paint, width, height)) {
                break;
            }
            size = Math.max(MIN_TEXT_SIZE, size - 1f);
        }
        return size;
    }

    private static boolean fits(CharSequence aText, TextPaint aPaint, int aWidth, int aHeight) {
        int lines = 0;
        int start = 0;
        while (start <= aText.length()) {
            int end = start;
            while (end < aText.length() && aText.charAt(end) != '\n') {
                end++;
            }
            if (Layout.getDesiredWidth(aText, start, end, aPaint) > aWidth) {
                return false;
            }
            lines++;
            start = end + 1;
        }
        return aHeight <= 0 || lines * aPaint.getFontMetricsInt(null) <= aHeight;
    }
}
