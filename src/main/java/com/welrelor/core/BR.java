/*
 * Gives each property name a fixed integer id, from 0 for _all up to 8 for ui, in alphabetical
 * order.
 */
package com.welrelor.core;

public class BR {
  public static final int _all = 0;

  public static final int background = 1;

  public static final int dividerColor = 2;

  public static final int icon = 3;

  public static final int sm = 4;

  public static final int summary = 5;

  public static final int textColor = 6;

  public static final int title = 7;

  public static final int ui = 8;
}
