/*
 * Event carrying one flag, set at construction, that subscribers read through isSwipeInput.
 */
package com.melbenex.mobi.bus;

public class BusEventSlidingInput {

    private boolean mIsSwipeInput = false;

    public boolean isSwipeInput() {
        return mIsSwipeInput;
    }

    public BusEventSlidingInput(boolean aIsSwipeInput) {
        mIsSwipeInput = aIsSwipeInput;
    }

}
