/*
 * Data-less event; subscribers react to its type alone.
 */
package com.melbenex.mobi.bus;

public class BusEventGTMContainerUpdated {

  public BusEventGTMContainerUpdated() {
  }
}
