/*
 * Image or text source kinds with an int code; valueOf(int) picks by declaration position.
 */
package com.melbenex.mobi.utils;

public enum EVisualSourceType
{
    IMAGE(0),
    TEXT(1);
    public final int mValue;
    EVisualSourceType(int aValue)
    {
        mValue = aValue;
    }

    public static EVisualSourceType valueOf(int aValue)
    {
        return values()[aValue];
    }
}
