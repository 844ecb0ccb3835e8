/*
 * Mutable pair of width and height. The constructor takes width first, so new ViewDimension(1080,
 * 1920) gives width 1080 and height 1920.
 */
package com.moengage.inapp.model;

public class ViewDimension {

    public int height;
    public int width;

    public ViewDimension(int width, int height) {
        this.height = height;
        this.width = width;
    }

    @Override
    public String toString() {
        return "ViewDimension{" +
                "height=" + height +
                ", width=" + width +
                '}';
    }
}
