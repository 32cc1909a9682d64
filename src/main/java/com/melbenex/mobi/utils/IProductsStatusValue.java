/*
 * Integer codes for a product's status: not active, active, trial.
 */
package com.melbenex.mobi.utils;

public interface IProductsStatusValue {
   int NOT_ACTIVE = 0;
   int ACTIVE = 1;
   int TRIAL = 2;

}
