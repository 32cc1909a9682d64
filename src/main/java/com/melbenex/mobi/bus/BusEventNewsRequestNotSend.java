/*
 * Serializable event with no data; its type alone signals subscribers.
 */
package com.melbenex.mobi.bus;

import java.io.Serializable;

public class BusEventNewsRequestNotSend implements Serializable {


  public BusEventNewsRequestNotSend() {
  }

}
