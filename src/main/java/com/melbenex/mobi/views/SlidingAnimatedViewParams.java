/*
 * Carries what a SlidingAnimatedView needs at setup: the first MagicData item, the content height,
 * the container manager that removes the view with animation, and the keyboard cover whose
 * drawable fills the keyboard area.
 */
package com.melbenex.mobi.views;

import com.melbenex.mobi.ContainerKeyboardManager;
import com.melbenex.mobi.classes.magicwords.IKeyboardCover;
import com.melbenex.mobi.classes.magicwords.MagicData;

public class SlidingAnimatedViewParams {

    private MagicData magicData;
    private float viewHeight;
    private ContainerKeyboardManager containerKeyboardManager;
    private IKeyboardCover keyboardCover;

    public SlidingAnimatedViewParams(MagicData aMagicData, float aViewHeight, ContainerKeyboardManager aManager, IKeyboardCover aKeyboardCover) {
        magicData = aMagicData;
        viewHeight = aViewHeight;
        containerKeyboardManager = aManager;
        keyboardCover = aKeyboardCover;
    }

    public MagicData getMagicData(){
        return magicData;
    }

    public float getViewHeight(){
        return viewHeight;
    }

    public ContainerKeyboardManager getContainerKeyboardManager(){
        return containerKeyboardManager;
    }

    /**
     * initView copies the height into the view, so a change here only affects views initialized
     * afterwards.
     */
    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    public IKeyboardCover getKeyboardCover() { return  keyboardCover; }
}
