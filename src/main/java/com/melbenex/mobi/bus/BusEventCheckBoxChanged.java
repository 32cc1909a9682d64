/*
 * Event carrying a single string key, set once at construction and read back through getKey.
 */
package com.melbenex.mobi.bus;

import java.io.Serializable;

public class BusEventCheckBoxChanged implements Serializable {

    private String mKey;

    public BusEventCheckBoxChanged(String aKey) {
        mKey = aKey;
    }

    public String getKey() {
        return mKey;
    }
}
