/*
 * Immutable border with a color, a radius and a width. equals needs the exact same class, and it
 * treats two null colors as equal.
 */
package com.moengage.inapp.model;

public class Border {

    public final InAppColor color;
    public final double radius;
    public final double width;

    public Border(InAppColor color, double radius, double width) {
        this.color = color;
        this.radius = radius;
        this.width = width;
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Border.class != o.getClass()) {
            return false;
        }

        Border border = (Border) o;

        // Double.compare is used rather than ==, so two NaN values count as equal while 0.0 and
        // -0.0 count as different.
        if (Double.compare(border.radius, radius) != 0) {
            return false;
        }
        if (Double.compare(border.width, width) != 0) {
            return false;
        }
        return color != null ? color.equals(border.color) : border.color == null;
    }

    @Override
    public String toString() {
        return "Border{" +
                "color='" + color + '\'' +
                ", radius=" + radius +
                ", width=" + width +
                '}';
    }
}
