package com.valritor.android

import androidx.core.text.HtmlCompat

/** Turns a server text that may hold HTML markup and entities into plain text. */
class TextFormatter {
    fun format(text: String): String = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
}
