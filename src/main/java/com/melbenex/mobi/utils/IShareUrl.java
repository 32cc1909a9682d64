/*
 * Callback that receives the URL string after it was shared.
 */
package com.melbenex.mobi.utils;

public interface IShareUrl {
    void onUrlWasShared(String url);
}
