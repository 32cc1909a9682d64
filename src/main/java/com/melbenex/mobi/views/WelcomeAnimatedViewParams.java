/*
 * Holds just the container keyboard manager given to its constructor and returns that same
 * reference from its getter. There is no setter.
 */
package com.melbenex.mobi.views;

import com.melbenex.mobi.ContainerKeyboardManager;

public class WelcomeAnimatedViewParams {

    private ContainerKeyboardManager mContainerKeyboardManager;

    public WelcomeAnimatedViewParams(ContainerKeyboardManager aContainerKeyboardManager) {
        mContainerKeyboardManager = aContainerKeyboardManager;
    }

    public ContainerKeyboardManager getContainerKeyboardManager() {
        return mContainerKeyboardManager;
    }
}
