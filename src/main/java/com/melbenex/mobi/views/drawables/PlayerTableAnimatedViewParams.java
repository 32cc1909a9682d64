/*
 * Adds no behaviour of its own: the constructor passes magic data, view height, container keyboard
 * manager and keyboard cover straight to SlidingAnimatedViewParams, giving player-table views a
 * distinct params type.
 */
package com.melbenex.mobi.views.drawables;

import com.melbenex.mobi.ContainerKeyboardManager;
import com.melbenex.mobi.classes.magicwords.IKeyboardCover;
import com.melbenex.mobi.classes.magicwords.MagicData;
import com.melbenex.mobi.views.SlidingAnimatedViewParams;

public class PlayerTableAnimatedViewParams extends SlidingAnimatedViewParams {

    public PlayerTableAnimatedViewParams(MagicData aMagicData, float aViewHeight, ContainerKeyboardManager aContainerKeyboardManager, IKeyboardCover aKeyboardCover) {
        super(aMagicData, aViewHeight, aContainerKeyboardManager, aKeyboardCover);
    }
}
