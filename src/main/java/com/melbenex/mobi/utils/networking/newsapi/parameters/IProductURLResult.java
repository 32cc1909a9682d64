/*
 * Callback that receives the download status and package URL from a product package URL response.
 */
package com.melbenex.mobi.utils.networking.newsapi.parameters;

public interface IProductURLResult {
    void onProductURLResult(String downloadStatus, String packageUrl);
}
