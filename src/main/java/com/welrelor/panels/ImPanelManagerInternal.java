/*
 * Declares the package-internal add and remove steps that transactions call, and the animation
 * options passed along with them.
 */
package com.welrelor.panels;

import android.inputmethodservice.InputMethodService;

import java.lang.ref.WeakReference;

/*package*/ interface ImPanelManagerInternal<IMS extends InputMethodService> {

    void add(Options options, ImPanel<IMS> panel);

    void add(Options options, ImPanel<IMS> panel, int containerId);

    void remove(Options options, int containerId);

    void remove(Options options, ImPanel<IMS> panel);

    class Options {

        int enterAnim;
        int exitAnim;
        WeakReference<AnimationEndListener> listener;

        /**
         * Resets to no animations and no listener; a transaction does this after commit.
         */
        void clear() {
            enterAnim = 0;
            exitAnim = 0;
            listener = null;
        }
    }
}
