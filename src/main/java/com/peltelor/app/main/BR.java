/*
 * Data-binding property ids; only the catch-all id 0 is defined.
 */
package com.peltelor.app.main;

public class BR {
  public static final int _all = 0;
}
