package com.melbenex.mobi.views;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Has only the Context constructor, so subclasses are built in code rather than inflated from XML;
 * init() supplies the item.
 */
public abstract class MenuItemViewBase extends FrameLayout {

    public MenuItemViewBase(Context context) {
        super(context);
    }

    /**
     * Perform initial auto preparations.
     *
     * @param menuItem Menu item to be displayed.
     */
    protected abstract void init(MenuItem menuItem);

    /**
     * Callback method for menu item click events.
     *
     * @param menuItem Clicked menu item.
     */
    protected abstract void doOnMenuItemClick(MenuItem menuItem);

    /**
     * Sets dimensions for menu item layouts.
     *
     * @param params Menu item layout params.
     */
    protected abstract void setViewDimens(AbsListView.LayoutParams params);
}
