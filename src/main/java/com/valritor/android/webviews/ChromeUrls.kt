package com.valritor.android.webviews

import androidx.annotation.Keep

/**
 * Data class for Chrome urls.
 * @param urlTypes Url types.
 */
@Keep
data class ChromeUrls(
        val urlTypes: List<String> = emptyList()
)
