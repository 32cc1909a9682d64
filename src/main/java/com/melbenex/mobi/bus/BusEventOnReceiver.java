/*
 * Event wrapping one event id string, set at construction and returned unchanged.
 */
package com.melbenex.mobi.bus;

public class BusEventOnReceiver {
  private String mEventId;

  public BusEventOnReceiver(String aEventId) {
    mEventId = aEventId;
  }

  public String getEventId() {
    return mEventId;
  }
}
