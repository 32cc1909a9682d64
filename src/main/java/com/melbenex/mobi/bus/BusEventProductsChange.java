/*
 * Event naming one changed product; getProduct returns the stored name string, and toString wraps
 * it in quotes for readable output.
 */
package com.melbenex.mobi.bus;

public class BusEventProductsChange {
    private String mProductName;

    public BusEventProductsChange(String aProductName) {
        mProductName = aProductName;
    }

    public String getProduct() {
        return mProductName;
    }

    @Override
    public String toString() {
        return "BusEventProductsChange{" +
                "mProductName='" + mProductName + '\'' +
                '}';
    }
}
