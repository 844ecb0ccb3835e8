/*
 * Holds two fixed integer layout id constants.
 */
package com.moengage.inapp;

public final class InAppLayoutIds {
  public static final int inAppLayoutId = 2131034122;
  public static final int inAppLayoutIdAlt = 2131034123;
}
