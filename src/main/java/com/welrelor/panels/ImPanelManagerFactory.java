/*
 * Builds the panel manager for an input method service and its content view, behind the public
 * interface.
 */
package com.welrelor.panels;

import android.inputmethodservice.InputMethodService;
import android.view.ViewGroup;

public class ImPanelManagerFactory {

    /**
     * @see {@link ImPanelManager}
     */
    public static <IMS extends InputMethodService> ImPanelManager<IMS> create(IMS ims, ViewGroup contentView) {
        return new ImPanelManagerImpl<>(ims, contentView);
    }

}
