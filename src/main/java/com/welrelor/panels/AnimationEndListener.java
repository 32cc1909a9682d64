package com.welrelor.panels;

/**
 * Listen for animation end. This is a callback invoked when an enter or exit animation of a panel
 * finishes. It allows you to update logical state (like showing or hiding views) in conjunction
 * with animation. The listener is only held weakly by the transaction.
 */
public interface AnimationEndListener {

    /**
     * ADD is reported after an enter animation and REMOVE after an exit animation. No call is made
     * when no animation was loaded.
     */
    enum Action {
        ADD, REMOVE
    }

    /**
     * An animation started by adding or removing a panel has finished.
     *
     * @param panel  panel that was added or removed
     * @param action whether the panel was added or removed
     */
    void onAnimationEnd(ImPanel<?> panel, Action action);

}
