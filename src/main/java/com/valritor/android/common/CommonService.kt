package com.valritor.android.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date parsing for screens. */
class CommonService {
    /** Parses [text] with [pattern] (for example "dd-MM-yyyy"); throws ParseException if it does not match. */
    fun parse(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.ENGLISH).parse(text)!!
}
