package com.melbenex.mobi.utils.inapppurchase;

/**
 * Exception thrown when something goes wrong with in-app billing.
 */
@SuppressWarnings("serial")
public class IabException extends Exception {
}
