/*
 * Holds the data for one main-menu entry: a label id, an optional icon, enabled and
 * special-background flags, and one action target. The target is a URL, an activity class or a
 * preferences subsection. Each of the three short constructors sets one target and fills the
 * others with "" or null, so callers can tell the target by which field is non-empty. All fields
 * are set only in the constructors.
 */
package com.melbenex.mobi.views;

/**
 * These objects correspond to data used for menu items of main menu
 */
public class MenuItem {

    private int mMenuItemName;
    /**
     * An Integer, so it can be null when the item has no icon.
     */
    private Integer mMenuItemDrawable;

    private String mUrlToOpen;
    private Class mActivityToOpen;
    private String mSubsectionInPrefs;
    private boolean mIsEnabled;
    private boolean mIsSpecialBackgroundDrawable;

    /**
     * Stores every argument as given, with no checks, so more than one target may be set here.
     */
    public MenuItem(int aMenuItemName, Integer aMenuItemDrawable, String aUrlToOpen,
            Class aActivityToOpen, String aSubsectionInPrefs,
            boolean aIsEnabled, boolean aIsSpecialBackgroundDrawable) {
        mMenuItemName = aMenuItemName;
        mMenuItemDrawable = aMenuItemDrawable;
        mUrlToOpen = aUrlToOpen;
        mActivityToOpen = aActivityToOpen;
        mSubsectionInPrefs = aSubsectionInPrefs;
        mIsEnabled = aIsEnabled;
        mIsSpecialBackgroundDrawable = aIsSpecialBackgroundDrawable;
    }
    /**
     * URL item; the activity is null and the subsection is "".
     */
    public MenuItem(int aMenuItemName, Integer aMenuItemDrawable,
            boolean aIsEnabled, boolean aIsSpecialBackgroundDrawable,
            String aUrlToOpen) {
        this(aMenuItemName, aMenuItemDrawable, aUrlToOpen, null, "",
                 aIsEnabled, aIsSpecialBackgroundDrawable);
    }
    /**
     * Activity item; the URL and subsection are "". A bare null third argument does not compile,
     * because it matches this constructor and the String one below.
     */
    public MenuItem(int aMenuItemName, Integer aMenuItemDrawable,
            Class aActivityToOpen, boolean aIsEnabled,
            boolean aIsSpecialBackgroundDrawable) {
        this(aMenuItemName, aMenuItemDrawable, "", aActivityToOpen, "",
             aIsEnabled, aIsSpecialBackgroundDrawable);
    }
    /**
     * Preferences item; the URL is "" and the activity is null.
     */
    public MenuItem(int aMenuItemName, Integer aMenuItemDrawable,
            String aSubsectionInPrefs, boolean aIsEnabled,
            boolean aIsSpecialBackgroundDrawable) {
        this(aMenuItemName, aMenuItemDrawable, "", null,
        		aSubsectionInPrefs, aIsEnabled, aIsSpecialBackgroundDrawable);
    }

    public int getMenuItemName() {
        return mMenuItemName;
    }

    public Integer getMenuItemDrawable() {
        return mMenuItemDrawable;
    }

    public String getUrlToOpen() {
        return mUrlToOpen;
    }

    public Class getActivityToOpen() {
        return mActivityToOpen;
    }

    public String getSubsectionInPrefs() {
        return mSubsectionInPrefs;
    }

    public boolean isSpecialBackgroundDrawable() {
        return mIsSpecialBackgroundDrawable;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

}
