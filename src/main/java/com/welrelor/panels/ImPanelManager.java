package com.welrelor.panels;

import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;

/**
 * This class is used to manage panels on top of your content view within the frame of an input
 * method. It works for any content, or combination of content. Note that this is not a ViewGroup.
 *
 * @param <IMS> the input method service type you are working with.
 */
public interface ImPanelManager<IMS extends InputMethodService> {


    /**
     * Begin a new transaction.
     *
     * @throws IllegalStateException if the manager has been destroyed
     */
    ImPanelTransaction<IMS> beginTransaction();

    /**
     * Compute the union of the visible rects of all panel views. Panels that are not visible are
     * skipped.
     *
     * @param r output parameter for the visible rect
     * @return true if at least one panel is visible
     * @see android.view.View#getGlobalVisibleRect(android.graphics.Rect)
     */
    boolean getGlobalVisibleRect(Rect r);

    /**
     * Compute the union of the visible rects of all content insets panel views. Panels that are
     * not visible <b>or</b> are excluded from content insets are skipped.
     *
     * @param r output parameter for the content rect, left unchanged if nothing matched
     * @return true if at least one visible content insets panel was found
     * @see android.view.View#getGlobalVisibleRect(android.graphics.Rect)
     */
    boolean getGlobalContentRect(Rect r);

    /**
     * Destroy all panels.
     */
    void destroy();

    /**
     * Return the first panel that matches the predicate, or null.
     */
    ImPanel<IMS> getPanel(Predicate<ImPanel<IMS>> predicate);

    /**
     * Input method service this panel manager is manipulating
     */
    IMS getIms();

    /**
     * Attempt to filter back button click. If {@link #onBackClick()} returns false, the back button should do its
     * default action.
     *
     * @return true if a panel consumed the back button click
     */
    boolean onBackClick();
}
