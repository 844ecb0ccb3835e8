/*
 * Immutable background holding a color and a content string. toString builds JSON-like text in
 * which the color appears through its own toString and the content sits between quotes as is.
 */
package com.moengage.inapp.model;

public class Background {

    public final InAppColor color;
    public final String content;

    public Background(InAppColor color, String content) {
        this.color = color;
        this.content = content;
    }

    @Override
    public String toString() {
        return "{" +
                "\"Background\":{" +
                "\"color\":" + color +
                ", \"content\":" + "\"" + content + "\"" +
                "}" +
                "}";
    }
}
