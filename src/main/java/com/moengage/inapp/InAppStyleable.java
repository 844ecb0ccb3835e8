/*
 * Holds a one-element attribute array and index 0 into it.
 */
package com.moengage.inapp;

public final class InAppStyleable {
  public static final int defaultIndex = 0;
  public static final int[] styleableAttrs = {
          2130969836
  };
}
