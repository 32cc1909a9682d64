/*
 * Describes one onboarding chat row: its type, its strings and a layout name fixed at creation,
 * plus a click listener and a new flag that the adapter changes later. Factories build each type;
 * empty and delay rows carry no strings, and a button's title becomes texts[0].
 */
package com.melbenex.mobi.onboarding.implementation;

import android.view.View;

public class OnBoardingItem {

    private final ItemType mItemType;
    private final String[] mTexts;
    private final String mLayout;

    private View.OnClickListener mClickListener;
    private boolean mNew;

    private OnBoardingItem(ItemType aItemType, String[] aTexts, String aLayout) {
        mItemType = aItemType;
        mTexts = aTexts;
        mLayout = aLayout;
        // Every item starts new, so the adapter slides it in the first time it is bound.
        mNew = true;
    }

    public static OnBoardingItem empty() {
        return new OnBoardingItem(ItemType.EMPTY, null, null);
    }

    public static OnBoardingItem delay() {
        return new OnBoardingItem(ItemType.DELAY, null, null);
    }

    public static OnBoardingItem texts(String[] aTexts, String aLayout) {
        return new OnBoardingItem(ItemType.TEXT, aTexts, aLayout);
    }

    public static OnBoardingItem button(String aText) {
        return new OnBoardingItem(ItemType.BUTTON, new String[]{aText}, null);
    }

    public ItemType getItemType() {
        return mItemType;
    }

    public String[] getTexts() {
        // Returns the stored array itself; null for empty and delay items.
        return mTexts;
    }

    public String getLayout() {
        return mLayout;
    }

    public void setOnClickListener(View.OnClickListener aClickListener) {
        mClickListener = aClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return mClickListener;
    }

    public boolean isNew() {
        return mNew;
    }

    public void setNew(boolean aNew) {
        mNew = aNew;
    }

    public enum ItemType {
        EMPTY, DELAY, TEXT, BUTTON
    }
}
