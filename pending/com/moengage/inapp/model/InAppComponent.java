/*
 * Pairs a content string with its style. It does not override equals, so two components are equal
 * only when they are the same object.
 */
package com.moengage.inapp.model;

import com.moengage.inapp.model.style.InAppStyle;

public class InAppComponent {

    public final InAppStyle style;
    public final String content;

    public InAppComponent(String content, InAppStyle style) {
        this.content = content;
        this.style = style;
    }

    @Override
    public String toString() {
        return "InAppComponent{" +
                "content='" + content + '\'' +
                ", style=" + style +
                '}';
    }
}
