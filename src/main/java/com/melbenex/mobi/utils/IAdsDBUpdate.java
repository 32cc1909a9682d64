/*
 * Callback notified once the ads database has been updated.
 */
package com.melbenex.mobi.utils;

public interface IAdsDBUpdate {
    void onAdsDBUpdated();
}
