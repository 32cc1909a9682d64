/*
 * Manages two InfoPlacerView containers: a forward one it creates itself and attaches to the
 * window's content view in initForwardContainer, and an optional back one supplied later. An
 * animated view is shown in one container at a time, replacing that container's contents, and the
 * last one shown is held through a weak reference. Removal picks the container by comparing the
 * view's parent against both. getTouchableAreaTop reports the highest touchable top among animated
 * children while an animated view is still open.
 */
package com.melbenex.mobi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.melbenex.mobi.views.AnimatedView;
import com.melbenex.mobi.views.IAnimatedViewListener;
import com.melbenex.mobi.views.InfoPlacerView;

import java.lang.ref.WeakReference;

public class ContainerKeyboardManager {

    /**
     * The back container counts as zero children when it has not been set.
     */
    public int getChildCount() {
        return mInfoPlacerViewForward.getChildCount() + (mInfoPlacerViewBack != null ? mInfoPlacerViewBack.getChildCount() : 0);
    }

    public enum ContainerType {
        INFO_CONTAINER_BACK,
        INFO_CONTAINER_FORWARD
    }

    /**
     * Null until setInfoPlacerViewBack is called, so every use checks it first.
     */
    private InfoPlacerView mInfoPlacerViewBack;
    private final InfoPlacerView mInfoPlacerViewForward;
    /**
     * Null when nothing has been shown, or after the default hide listener finishes.
     */
    protected WeakReference<AnimatedView> openAnimatedView;

    public ContainerKeyboardManager(Context aContext) {
        mInfoPlacerViewForward = new InfoPlacerView(aContext);
    }

    public void setInfoPlacerViewBack(InfoPlacerView aInfoPlacerViewBack) {
        this.mInfoPlacerViewBack = aInfoPlacerViewBack;
    }

    public void onBackCloseView() {
        mInfoPlacerViewForward.onBackCloseView();

        if(mInfoPlacerViewBack != null)
            mInfoPlacerViewBack.onBackCloseView();
    }

    public void cleanAllContainers() {
        mInfoPlacerViewForward.removeAllViews();
        if(mInfoPlacerViewBack != null) {
            mInfoPlacerViewBack.removeAllViews();
        }
    }

    /**
     * True only when neither container has any children.
     */
    public boolean isEmpty(){
        return getChildCount() < 1;
    }

    /**
     * Does nothing for INFO_CONTAINER_BACK while no back container is set.
     */
    public void cleanContainer(ContainerType aContainerType) {
        InfoPlacerView container = getContainer(aContainerType);
        if (container != null)
            container.removeAllViews();
    }

    /**
     * INFO_CONTAINER_BACK can yield null when no back container has been set.
     */
    public InfoPlacerView getContainer(ContainerType aContainerType) {
        switch (aContainerType) {
            case INFO_CONTAINER_BACK:
                return mInfoPlacerViewBack;
            case INFO_CONTAINER_FORWARD:
                return mInfoPlacerViewForward;
            default:
                return null;
        }
    }

    /**
     * The container is emptied first so it holds only the new view; if the container is null,
     * nothing is shown and openAnimatedView keeps its old value.
     */
    public void addViewToContainerWithAnimation(ContainerType containerType, AnimatedView view, IAnimatedViewListener aAnimatedViewListener) {
        InfoPlacerView container = getContainer(containerType);
        if (container != null) {
            container.removeAllViews();
            container.showViewWithAnimation(view, aAnimatedViewListener);
            openAnimatedView = new WeakReference<>(view);
        }
    }

    /**
     * A view with no parent, or whose parent is neither container, is left untouched.
     */
    public void removeViewFromContainer(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            if (parent.equals(mInfoPlacerViewBack)) {
                mInfoPlacerViewBack.removeView(view);
            } else if (parent.equals(mInfoPlacerViewForward)) {
                mInfoPlacerViewForward.removeView(view);
            }
        }
    }

    /**
     * Without a listener, a default one cancels the close-button hint animation and clears
     * openAnimatedView when hiding ends; a caller-supplied listener does not clear it.
     */
    public void removeViewFromContainerWithAnimation(AnimatedView view, IAnimatedViewListener aAnimatedViewListener) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            if (aAnimatedViewListener == null) {
                aAnimatedViewListener = new IAnimatedViewListener() {
                    @Override
                    public void onAnimationStart(AnimatedView aAnimatedView) {

                    }

                    @Override
                    public void onAnimationEnd(AnimatedView aAnimatedView) {
                        if (aAnimatedView != null) {
                            aAnimatedView.cancelCloseButtonHintAnimation();
                        }
                        openAnimatedView = null;
                    }
                };
            }

            if (parent.equals(mInfoPlacerViewBack)) {
                mInfoPlacerViewBack.hideViewWithAnimation(view, aAnimatedViewListener);
            } else if (parent.equals(mInfoPlacerViewForward)) {
                mInfoPlacerViewForward.hideViewWithAnimation(view, aAnimatedViewListener);
            }

        }
    }

    public AnimatedView getOpenAnimatedView() {
        if (openAnimatedView != null) {
            return openAnimatedView.get();
        } else {
            return null;
        }
    }

    /**
     * Adds the forward container to the window's content frame only if it has no parent yet, since
     * adding a view that already has a parent throws.
     */
    public void initForwardContainer(LatinKeyboardView aLatinKeyboardView) {
        View rootView = null;
        rootView = aLatinKeyboardView.getRootView();

        if (rootView == null)
            return;

        ViewGroup contentView = (ViewGroup) rootView.findViewById(android.R.id.content);
        if (contentView != null) {
            if (mInfoPlacerViewForward.getParent() == null) {
                contentView.addView(mInfoPlacerViewForward);
                // Alpha 0 makes the background fully transparent whatever the color channels are.
                mInfoPlacerViewForward.setBackgroundColor(Color.argb(0, 0, 0, 250));
            }
        }
    }

    /**
     * Integer.MAX_VALUE means no touchable area; it is returned while no open animated view is
     * alive. Example: back child top 400 and forward child top 250 give 250.
     */
    public int getTouchableAreaTop() {
        int result = Integer.MAX_VALUE;
        if (openAnimatedView != null && openAnimatedView.get() != null) {
            result = Math.min(getTouchableAreaTop(mInfoPlacerViewBack), getTouchableAreaTop(mInfoPlacerViewForward));
        }
        return result;
    }

    /**
     * Non-AnimatedView children are skipped; a null or empty container yields Integer.MAX_VALUE.
     */
    private int getTouchableAreaTop(InfoPlacerView infoPlacerViews) {
        int result = Integer.MAX_VALUE;
        if (infoPlacerViews != null) {
            for(int i = 0; i < infoPlacerViews.getChildCount();i++){
                View child = infoPlacerViews.getChildAt(i);
                if (child instanceof AnimatedView) {
                    AnimatedView animatedView = (AnimatedView) child;
                    int top = animatedView.getTouchableAreaTop();
                    if (top < result) {
                        result = top;
                    }
                }
            }
        }
        return result;
    }
}
