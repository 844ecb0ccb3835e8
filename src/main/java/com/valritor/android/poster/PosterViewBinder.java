/*
 * Callbacks that fill a poster's title, description, text and image views; the text and image
 * callbacks also take a boolean flag.
 */
package com.valritor.android.poster;

import android.widget.ImageView;
import android.widget.TextView;

public interface PosterViewBinder {
    void bindDescription(TextView textView, String str);

    void bindImage(ImageView imageView, boolean enabled);

    void bindText(TextView textView, boolean enabled, String str);

    void bindTitle(TextView textView, String str);
}
