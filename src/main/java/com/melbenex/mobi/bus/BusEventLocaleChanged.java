/*
 * Serializable marker event with no fields; subscribers match on its type alone.
 */
package com.melbenex.mobi.bus;

import java.io.Serializable;

public class BusEventLocaleChanged implements Serializable {

    public BusEventLocaleChanged() {
    }
}
