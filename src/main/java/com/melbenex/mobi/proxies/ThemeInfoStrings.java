/*
 * Holds a theme's package name, display name and an int status. The constructor and
 * setThemeInfoStrings each overwrite all three fields together, and the getters return them as
 * stored.
 */
package com.melbenex.mobi.proxies;

public class ThemeInfoStrings {
    private String mThemePackageName, mThemeDisplayName;
    private int mCurrentStatus;

    public ThemeInfoStrings(String aThemePackageName, String aThemeDisplayName, int aStatus) {
        mThemePackageName = aThemePackageName;
        mThemeDisplayName = aThemeDisplayName;
        mCurrentStatus = aStatus;
    }

    /**
     * Replaces all three fields in one call, so one instance can be reused for another theme.
     * Nothing is checked, so nulls are stored as given.
     */
    public void setThemeInfoStrings(String aThemePackageName, String aThemeDisplayName, int aStatus) {
        mThemePackageName = aThemePackageName;
        mThemeDisplayName = aThemeDisplayName;
        mCurrentStatus = aStatus;
    }

    public String getThemePackageName() {
        return mThemePackageName;
    }

    public String getThemeDisplayName() {
        return mThemeDisplayName;
    }

    public int getThemeCurrentStatus() {
        return mCurrentStatus;
    }
}
