/*
 * Event reporting a purchase with a product object, a boolean and an SKU string, all set at
 * construction and exposed through getters.
 */
package com.melbenex.mobi.bus;

import com.melbenex.mobi.classes.products.CProduct;

public class BusEventProductsPurchased {
    private CProduct mProduct;
    private boolean mIsPurchasedNow;
    private String mSkuString;

    /**
     * Argument order is product, flag, SKU; all three are stored as given, with no null checks.
     */
    public BusEventProductsPurchased(CProduct aProduct, boolean aIsPurchasedNow, String skuString) {
        mProduct = aProduct;
        mIsPurchasedNow = aIsPurchasedNow;
        mSkuString = skuString;
    }

    public CProduct getProduct() {
        return mProduct;
    }

    public boolean isPurchasedNow() {
        return mIsPurchasedNow;
    }

    public String getSKUString() {
        return mSkuString;
    }

    /**
     * Output shows the product and the flag; the SKU string is not part of it.
     */
    @Override
    public String toString() {
        return "BusEventProductsPurchased{" +
                "mProduct=" + mProduct +
                ", mIsPurchasedNow=" + mIsPurchasedNow +
                '}';
    }
}
