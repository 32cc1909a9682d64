/*
 * Serializable event pairing a language code with a download state; both fields are final, so each
 * instance describes one fixed step.
 */
package com.melbenex.mobi.bus;

import java.io.Serializable;

public class BusEventLanguageDownloading implements Serializable {

    /**
     * START, DONE and ERROR are the only states a subscriber has to handle.
     */
    public enum State {START,DONE,ERROR}

    private final String mLanguageCode;
    private final State mState;

    public BusEventLanguageDownloading(String aLanguageCode, State aState) {
        mLanguageCode = aLanguageCode;
        mState = aState;
    }

    public String getLanguageCode() {
        return mLanguageCode;
    }

    public State getState() {
        return mState;
    }

}
