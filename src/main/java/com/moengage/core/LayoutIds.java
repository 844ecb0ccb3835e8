/*
 * Holds a single layout id as a public compile-time constant.
 */
package com.moengage.core;

/**
 * This class will have the compile-time reference to a layout id
 */

public final class LayoutIds {
    public static final int layoutId = 2131558471;
}
