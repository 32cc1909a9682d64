/*
 * Event describing a network operation: a name, an OkHttp request and a minute count, all fixed at
 * construction and read back unchanged by getters.
 */
package com.melbenex.mobi.bus;

import okhttp3.Request;

public class BusEventNetworkOperation {
  public String getOperationName() {
    return mOperationName;
  }

  public Request getBasicJsonRequest() {
    return mBasicJsonRequest;
  }

  /**
   * Returns the minutes exactly as passed in; there is no range check, so zero or negative values
   * reach subscribers as they are.
   */
  public int getNextUpdateInMinutes() {
    return mNextUpdateInMinutes;
  }

  private String mOperationName;
  private Request mBasicJsonRequest;

  private int mNextUpdateInMinutes;


  public BusEventNetworkOperation(String aOperationName, Request aBasicJsonRequest, int aNextUpdateInMinutes) {
    mOperationName = aOperationName;
    mBasicJsonRequest = aBasicJsonRequest;
    mNextUpdateInMinutes = aNextUpdateInMinutes;

  }

  /**
   * Includes all three fields; the request part comes from OkHttp's own Request.toString, so its
   * text depends on that library.
   */
  @Override public String toString() {
    return "BusEventNetworkOperation{" +
        "mOperationName='" + mOperationName + '\'' +
        ", mBasicJsonRequest=" + mBasicJsonRequest +
        ", mNextUpdateInMinutes=" + mNextUpdateInMinutes +
        '}';
  }
}
