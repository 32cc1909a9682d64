/*
 * Bundles what is needed to build a statistics match view: the keyboard view and its container
 * manager, the match list, the match view itself, overall width and height, close-button size and
 * left margin, and a keyboard cover. The constructor stores each argument as given, and each
 * getter returns that same reference or value. There are no setters, so nothing changes after
 * construction.
 */
package com.melbenex.mobi.views;

import android.view.View;

import com.melbenex.mobi.ContainerKeyboardManager;
import com.melbenex.mobi.LatinKeyboardView;
import com.melbenex.mobi.classes.magicwords.IKeyboardCover;
import com.melbenex.mobi.classes.magicwords.MatchInfo;

import java.util.List;

public class StatisticsMatchViewParams {

    private View mMatchView;
    private int mWidth;
    private int mHeight;
    /**
     * The list reference is kept as passed, so later changes the caller makes to it are visible
     * through getMatchInfoList.
     */
    private List<MatchInfo> mMatchInfoList;
    private ContainerKeyboardManager mContainerKeyboardManager;
    private LatinKeyboardView mLatinKeyboardView;
    private int mCloseButtonLeftMargin;
    private int mCloseButtonWidth;
    private int mCloseButtonHeight;
    private IKeyboardCover keyboardCover;

    /**
     * The arguments come in a different order from the fields, with the close-button left margin
     * after its width and height, so callers must follow this parameter order. No argument is
     * checked for null or range.
     */
    public StatisticsMatchViewParams(LatinKeyboardView aLatinKeyboardView,
                                     int aWidth,
                                     int aHeigth,
                                     List<MatchInfo> aMatchInfoList,
                                     ContainerKeyboardManager aContainerKeyboardManager,
                                     View aMatchView,
                                     int aCloseButtonWidth,
                                     int aCloseButtonHeight,
                                     int aCloseButtonLeftMargin,
                                     IKeyboardCover aKeyboardCover){

        mLatinKeyboardView = aLatinKeyboardView;
        mWidth = aWidth;
        mHeight = aHeigth;
        mMatchInfoList = aMatchInfoList;
        mContainerKeyboardManager = aContainerKeyboardManager;
        mMatchView = aMatchView;
        mCloseButtonWidth = aCloseButtonWidth;
        mCloseButtonHeight = aCloseButtonHeight;
        mCloseButtonLeftMargin = aCloseButtonLeftMargin;
        keyboardCover = aKeyboardCover;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public LatinKeyboardView getLatinKeyboardView() {
        return mLatinKeyboardView;
    }

    public List<MatchInfo> getMatchInfoList() {
        return mMatchInfoList;
    }

    public ContainerKeyboardManager getContainerKeyboardManager() {
        return mContainerKeyboardManager;
    }

    public View getMatchView() {
        return mMatchView;
    }

    public int getCloseButtonHeight() {
        return mCloseButtonHeight;
    }

    public int getCloseButtonWidth() {
        return mCloseButtonWidth;
    }

    public int getCloseButtonLeftMargin() {
        return mCloseButtonLeftMargin;
    }

    public IKeyboardCover getKeyboardCover() {
        return keyboardCover;
    }
}
