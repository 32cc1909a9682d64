/*
 * Event carrying a product type and id; the constructor takes the type first, and only the id has
 * a getter.
 */
package com.melbenex.mobi.bus;

public class BusEventProductInfo {
    private String mProductId;
    private String mProductType;

    public BusEventProductInfo(String aProductType, String aProductId) {

        mProductId = aProductId;
        mProductType = aProductType;

    }

    public String getProductId() {
        return mProductId;
    }
}
