/*
 * Immutable serializable holder for one purchase: product id, confirmation id, signature and
 * activator type. AddPurchaseParameters reads these fields when building the request.
 */
package com.melbenex.mobi.utils.networking.newsapi.parameters;

import java.io.Serializable;

public class ProductTransaction implements Serializable {

    private final String mProductId;
    private final String mConfirmationId;
    private final String mActivatorType;
    private final String mSignature;

    /**
     * The signature comes third and the activator type fourth, unlike the field declaration order.
     * Both are Strings, so swapping them at a call site still compiles.
     */
    public ProductTransaction(String productId, String confirmationId, String aSignature, String aActivatorType) {
        super();
        mProductId = productId;
        mConfirmationId = confirmationId;
        mActivatorType = aActivatorType;
        mSignature = aSignature;
    }

    public String getActivatorType() {
        return mActivatorType;
    }

    public String getConfirmationId() {
        return mConfirmationId;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getSignature() {
        return mSignature;
    }
}
