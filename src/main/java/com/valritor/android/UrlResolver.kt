package com.valritor.android

import java.net.URLDecoder

/** Turns a link that came URL-encoded in an intent extra back into a plain URL. */
class UrlResolver {
    fun resolve(url: String): String = URLDecoder.decode(url, "UTF-8")
}
