/*
 * Event that hands a list of swipe raw data to subscribers; the getter returns the same list
 * reference the constructor received.
 */
package com.melbenex.mobi.bus;

import com.melbenex.mobi.swipe.SwipeRawData;

import java.util.List;

public class BusEventEndSlidingInput {

    public String mTest;

    public List<SwipeRawData> getSwipeRawDataList() {
        return mSwipeRawDataList;
    }

    private List<SwipeRawData> mSwipeRawDataList;

    public BusEventEndSlidingInput(List<SwipeRawData> aSwipeRawDataList) {
        mSwipeRawDataList = aSwipeRawDataList;
        // This call iterates the list, so a null list throws NullPointerException from the
        // constructor.
        printPointSlidingInputList();

    }

    public void printPointSlidingInputList() {
        for (SwipeRawData lSwipeRawData : mSwipeRawDataList) {
        }
    }
}
