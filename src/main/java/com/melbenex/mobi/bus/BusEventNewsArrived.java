/*
 * Process event that adds a reload flag; the one-argument constructor leaves it true, while the
 * two-argument one sets it explicitly.
 */
package com.melbenex.mobi.bus;

import java.io.Serializable;

public class BusEventNewsArrived extends BusEventFromProcesss implements Serializable {

  public boolean getNeedReload() {
    return mNeedReload;
  }

  private boolean mNeedReload = true;


  public BusEventNewsArrived(String aProcess) {
    super(aProcess);
  }

  public BusEventNewsArrived(String aProcess, boolean aNeedReload) {
    super(aProcess);
    mNeedReload = aNeedReload;
  }


}
