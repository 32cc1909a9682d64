/*
 * Serializable event carrying one flag, set at construction, that tells subscribers whether the
 * network is available.
 */
package com.melbenex.mobi.bus;

import java.io.Serializable;

public class BusEventNetworkConnectionChange implements Serializable {


    private boolean mIsNetWorkAvailaible;

    public boolean isNetWorkAvailaible() {
        return mIsNetWorkAvailaible;
    }

    public BusEventNetworkConnectionChange(boolean aIsNetworkAvailaible) {
        mIsNetWorkAvailaible = aIsNetworkAvailaible;

    }
}
