/*
 * Callback notified once the news database has been updated.
 */
package com.melbenex.mobi.utils;

public interface INewsDBUpdate {
    void onNewsDBUpdated();
}
