/*
 * Immutable font with a name, a size and a color. The constructor takes an int size and widens it
 * to float, so 14 is stored as 14.0 and printed that way by toString.
 */
package com.moengage.inapp.model;

public class Font {

    public final String name;
    public final float size;
    public final InAppColor color;

    public Font(String name, int size, InAppColor color) {
        this.name = name;
        this.size = size;
        this.color = color;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Font\":{" +
                "\"name\":" + "\"" + name + "\"" +
                ", \"size\":" + size +
                ", \"color\":" + color +
                "}" +
                "}";
    }
}
