/*
 * Base for overlays: a subclass attaches with setDrawingView, requests redraws through
 * invalidateDrawingView, and should draw only while isPreviewEnabled holds, which needs the
 * enabled flag and a non-empty keyboard size.
 */
package com.melbenex.mobi.swipe;

import android.graphics.Canvas;

/**
 * Something drawn over the keyboard in the SwipeExperimentalView, in keyboard coordinates.
 */
public abstract class AbstractDrawingPreview {

    private SwipeExperimentalView mDrawingView;
    private boolean mPreviewEnabled;
    private boolean mHasValidGeometry;

    public void setDrawingView(SwipeExperimentalView drawingView) {
        mDrawingView = drawingView;
        // Registering with the view calls into drawingView, so it must not be null.
        drawingView.addPreview(this);
    }

    protected SwipeExperimentalView getDrawingView() {
        return mDrawingView;
    }

    protected void invalidateDrawingView() {
        if (mDrawingView != null) {
            mDrawingView.invalidate();
        }
    }

    protected boolean isPreviewEnabled() {
        return mPreviewEnabled && mHasValidGeometry;
    }

    public void setPreviewEnabled(boolean enabled) {
        mPreviewEnabled = enabled;
    }

    /**
     * @param originCoords the keyboard's origin in the drawing view's window
     */
    public void setKeyboardGeometry(int[] originCoords, int width, int height) {
        // Only the size is checked and originCoords is not kept; a zero width or height disables
        // drawing even when enabled.
        mHasValidGeometry = (width > 0) && (height > 0);
    }

    public abstract void onDeallocateMemory();

    public abstract void drawPreview(Canvas canvas);
}
