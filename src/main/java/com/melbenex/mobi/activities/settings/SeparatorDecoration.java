/*
 * The decoration keeps two passes in step: getItemOffsets reserves a strip of thickness pixels
 * under each row, and onDraw paints a rectangle into that same strip for each visible child. Both
 * apply the same position test, so a gap never lacks its line and a line never lands where no gap
 * was made. A row with no adapter position, such as one being removed, gets neither.
 */
package com.melbenex.mobi.activities.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line of the given colour and thickness (in dp) under every row but the last.
 */
public class SeparatorDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    /**
     * In whole pixels. For example, 0.5 dp at density 1.5 gives 0.75, which rounds to 1, and 1 dp
     * at density 2.625 rounds to 3.
     */
    private final int thickness;

    public SeparatorDecoration(Context context, int color, float thicknessDp) {
        paint = new Paint();
        paint.setColor(color);
        // At least one pixel, so a thin line still shows on low densities.
        thickness = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                thicknessDp, context.getResources().getDisplayMetrics())));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last index is getItemCount() - 1, so a list of one row gets no gap, and an empty
        // list gets none either.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, thickness);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's width inside its padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin and the translation keeps the line under the row while item
            // animations move it.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + thickness, paint);
        }
    }
}
