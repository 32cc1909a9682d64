/*
 * Builds layout parameters that suit a parent's type, and changes the height or gravity of a
 * window or view in place. Each update method reads the current parameters, changes the field only
 * when the value differs, and writes the same object back through setAttributes or
 * setLayoutParams, which is what makes the window or view apply the change.
 */
package com.melbenex.mobi.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Changes the layout parameters of the input method's window and views.
 */
public class ViewLayoutUtils {

    /**
     * @return layout parameters of the given size for a child of the given view group
     */
    public static ViewGroup.LayoutParams newLayoutParam(ViewGroup placer, int width, int height) {
        // Subclasses of these three layouts match too; any other group gets plain
        // ViewGroup.LayoutParams, which carry only width and height and no margins or gravity.
        if (placer instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(width, height);
        } else if (placer instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(width, height);
        } else if (placer instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(width, height);
        }
        return new ViewGroup.LayoutParams(width, height);
    }

    public static void updateLayoutHeightOf(Window window, int layoutHeight) {
        final WindowManager.LayoutParams params = window.getAttributes();
        // Skipping an unchanged height spares a setAttributes call and the window update it
        // brings.
        if (params != null && params.height != layoutHeight) {
            params.height = layoutHeight;
            window.setAttributes(params);
        }
    }

    public static void updateLayoutHeightOf(View view, int layoutHeight) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout parameters yet, such as one not added to a parent, is left as it
        // is.
        if (params != null && params.height != layoutHeight) {
            params.height = layoutHeight;
            view.setLayoutParams(params);
        }
    }

    /** Sets the gravity of a view laid out in a LinearLayout or FrameLayout. */
    public static void updateLayoutGravityOf(View view, int layoutGravity) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Parameters of any other type, such as those of a RelativeLayout, have no gravity field,
        // so the view is left unchanged.
        if (params instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            if (lp.gravity != layoutGravity) {
                lp.gravity = layoutGravity;
                view.setLayoutParams(lp);
            }
        } else if (params instanceof FrameLayout.LayoutParams) {
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
            if (lp.gravity != layoutGravity) {
                lp.gravity = layoutGravity;
                view.setLayoutParams(lp);
            }
        }
    }
}
