/*
 * Callback notified once the products database has been updated.
 */
package com.melbenex.mobi.utils;

public interface IProductsDBUpdate {
    void onProductsDBUpdated();
}
