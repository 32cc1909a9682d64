/*
 * Single callback that receives data as a string.
 */
package com.melbenex.mobi.common;

public interface IReceive {
    public void onReceive(String data);
}
