/*
 * Lets an activity report a string tag naming its purchase activator type.
 */
package com.melbenex.mobi.activities;

public interface IPurchaseActivatorType {

    public String getActivatorType();
}
