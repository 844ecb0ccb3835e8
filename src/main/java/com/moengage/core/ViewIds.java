/*
 * Holds a single view id as a public compile-time constant.
 */
package com.moengage.core;

/**
 * This class will have the compile-time reference to a view id
 */
public final class ViewIds {
    public static final int viewId = 2131363578;

}
