/*
 * Immutable pairing of a view dimension with an integer offset.
 */
package com.moengage.inapp;

import com.moengage.inapp.model.ViewDimension;

public class InAppDimensionOffset {

    public final ViewDimension dimension;
    public final int offset;

    public InAppDimensionOffset(ViewDimension dimension, int offset) {
        this.dimension = dimension;
        this.offset = offset;

    }
}
