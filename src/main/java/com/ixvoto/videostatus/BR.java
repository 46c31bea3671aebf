/*
 * Holds the binding-resource ids, whose only entry, _all, is index 0.
 */
package com.ixvoto.videostatus;

public class BR {
  public static final int _all = 0;
}
