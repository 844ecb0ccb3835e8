/*
 * Four poster type constants; @Keep preserves their names through code shrinking.
 */
package com.valritor.android.poster;

import androidx.annotation.Keep;

@Keep
public enum PosterType {
    STORY, WHATSAPP, WEBSITE_BANNER, SPECIAL
}
