package com.melbenex.mobi.utils.inapppurchase;

/**
 * Empty public class; it declares no fields, constructors or methods at all.
 */
public class SkuDetails {
}
