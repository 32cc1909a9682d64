/*
 * Declares an empty public class with no fields or methods.
 */
package com.welrelor.core;

public class DataBindingTriggerClass {

}
