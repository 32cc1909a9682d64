/*
 * Match-clip view params that add nothing to SlidingAnimatedViewParams; the constructor passes the
 * magic data, view height, container keyboard manager and keyboard cover straight through.
 */
package com.melbenex.mobi.views.drawables;

import com.melbenex.mobi.ContainerKeyboardManager;
import com.melbenex.mobi.classes.magicwords.IKeyboardCover;
import com.melbenex.mobi.classes.magicwords.MagicData;
import com.melbenex.mobi.views.SlidingAnimatedViewParams;

/**
 * View params for match clip
 */
public class MatchAnimatedViewParams extends SlidingAnimatedViewParams {

    public MatchAnimatedViewParams(MagicData aMagicData, float aViewHeight, ContainerKeyboardManager aContainerKeyboardManager, IKeyboardCover keyboardCover) {
        super(aMagicData, aViewHeight, aContainerKeyboardManager, keyboardCover);
    }
}
