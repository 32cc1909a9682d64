/*
 * Serializable base event holding one process string, fixed at construction; subclasses pass it up
 * through super.
 */
package com.melbenex.mobi.bus;

import java.io.Serializable;

public class BusEventFromProcesss implements Serializable {
  private String mProcess;

  public BusEventFromProcesss(String aProcess) {
    mProcess = aProcess;
  }

  public String getProcess() {
    return mProcess;
  }
}
