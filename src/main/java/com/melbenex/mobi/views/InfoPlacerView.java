/*
 * A FrameLayout that hosts AnimatedView children. It adds them directly or with an open animation,
 * and removes them directly or when their close animation ends. For animated hiding it registers
 * its own close listener on the child, and that listener's onAnimationEnd removes the child; the
 * open listener's callbacks are empty. Back presses go to the topmost child if it is an
 * AnimatedView.
 */
package com.melbenex.mobi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

//this layoutcontaining all another anim relative view
public class InfoPlacerView extends FrameLayout {
    /**
     * One instance of each, shared by all children and registered again on every animated show or
     * hide.
     */
    private AnimatedViewOpenListener mAnimatedViewOpenListener;
    private AnimatedViewCloseListener mAnimatedViewCloseListener;

    public InfoPlacerView(Context context) {
        super(context);
        initListeners();
    }

    public InfoPlacerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public InfoPlacerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    public InfoPlacerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initListeners();
    }

    private void initListeners() {
        mAnimatedViewOpenListener = new AnimatedViewOpenListener();
        mAnimatedViewCloseListener = new AnimatedViewCloseListener();
    }

    /**
     * Adds without animation or listeners.
     */
    public void showView(AnimatedView aAnimatedView) {
        addView(aAnimatedView);
    }


    public void showView(AnimatedView aAnimatedView,
                         MarginLayoutParams aLayoutParams) {
        addView(aAnimatedView, aLayoutParams);
    }


    public void hideView(AnimatedView aAnimatedView) {
        removeView(aAnimatedView);


    }

    /**
     * Only this overload checks for null; the other animated overloads dereference the view
     * directly.
     */
    public void showViewWithAnimation(AnimatedView aAnimatedView,
                                      IAnimatedViewListener aAnimatedViewListener) {
        if (aAnimatedView != null) {
            aAnimatedView
                    .addGlobalOpenAnimationListener(aAnimatedViewListener);
            // The caller's listener is registered before this layout's own.
            aAnimatedView
                    .addGlobalOpenAnimationListener(mAnimatedViewOpenListener);

            openAnimatedView(aAnimatedView);
        }
    }

    public void showViewWithAnimation(AnimatedView aAnimatedView,
                                      MarginLayoutParams aLayoutParams,
                                      IAnimatedViewListener aAnimatedViewListener) {
        aAnimatedView.addGlobalOpenAnimationListener(aAnimatedViewListener);
        aAnimatedView
                .addGlobalOpenAnimationListener(mAnimatedViewOpenListener);

        openAnimatedView(aAnimatedView, aLayoutParams);
    }

    public void hideViewWithAnimation(
            AnimatedView aAnimatedView,
            IAnimatedViewListener aAnimatedViewListener) {
        aAnimatedView
                .addGlobalCloseAnimationListener(aAnimatedViewListener);
        aAnimatedView
                .addGlobalCloseAnimationListener(mAnimatedViewCloseListener);

        // The view stays attached until the close listener's onAnimationEnd removes it.
        aAnimatedView.startCloseAnimation();
    }

    void closeAnimatedViewAfterEndAnimation(AnimatedView aAnimatedView) {
        removeView(aAnimatedView);
    }

    /**
     * Added before the animation starts, so the view is attached while it runs.
     */
    private void openAnimatedView(AnimatedView aAnimatedView) {
        addView(aAnimatedView);
        aAnimatedView.startOpenAnimation();
    }

    private void openAnimatedView(AnimatedView aAnimatedView,
                                  MarginLayoutParams aLayoutParams) {
        addView(aAnimatedView, aLayoutParams);
        aAnimatedView.startOpenAnimation();
    }

    public void onBackCloseView(){
        if(getChildCount() > 0){
            // The last child is drawn topmost in a FrameLayout, so it is the one that receives
            // Back.
            View lastChild = getChildAt(getChildCount() - 1);

            if(null != lastChild && lastChild instanceof AnimatedView){
                ((AnimatedView) lastChild).onBackCloseView();
            }
        }
    }


    public class AnimatedViewOpenListener implements
            IAnimatedViewListener {
        @Override
        public void onAnimationStart(AnimatedView aAnimatedView) {
        }

        @Override
        public void onAnimationEnd(AnimatedView aAnimatedView) {
        }


    }

    /**
     * Non-static so that onAnimationEnd can call the enclosing layout's removal method.
     */
    public class AnimatedViewCloseListener implements
            IAnimatedViewListener {
        @Override
        public void onAnimationStart(AnimatedView aAnimatedView) {
        }

        @Override
        public void onAnimationEnd(AnimatedView aAnimatedView) {
            closeAnimatedViewAfterEndAnimation(aAnimatedView);
        }
    }
}
