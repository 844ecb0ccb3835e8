/*
 * Marks a poster component as text or image; @Keep preserves the names.
 */
package com.valritor.android.poster;

import androidx.annotation.Keep;

@Keep
public enum PosterComponentType {
    TEXT, IMAGE
}
