/*
 * Transformation kinds; SCALE is the only constant declared here.
 */
package com.melbenex.mobi.utils;

public enum ETransformationType
{
    SCALE;
}
