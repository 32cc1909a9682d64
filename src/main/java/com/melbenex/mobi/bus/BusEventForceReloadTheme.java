/*
 * Serializable event with no data; its class alone is the signal subscribers match on.
 */
package com.melbenex.mobi.bus;

import java.io.Serializable;

public class BusEventForceReloadTheme implements Serializable {


    public BusEventForceReloadTheme() {
    }

}
