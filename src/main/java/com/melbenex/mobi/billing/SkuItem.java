package com.melbenex.mobi.billing;

/**
 * Something sold in the store under a SKU, e.g. a sticker pack.
 */
public interface SkuItem {
    /**
     * The store's product id; null or empty for an item that is not sold.
     */
    String getSku();
}
