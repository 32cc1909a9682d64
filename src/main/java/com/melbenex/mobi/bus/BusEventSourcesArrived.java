/*
 * Process event that adds nothing to its base; subscribers tell it apart by its type.
 */
package com.melbenex.mobi.bus;

public class BusEventSourcesArrived extends BusEventFromProcesss {
  public BusEventSourcesArrived(String aProcess) {
    super(aProcess);
  }
}
