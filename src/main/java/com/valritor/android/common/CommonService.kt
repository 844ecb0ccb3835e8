package com.valritor.android.common

import com.valritor.android.viewmodel.MetaViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date parsing for screens. */
class CommonService {
    /** Parses [text] with [pattern] (for example "dd-MM-yyyy"); throws ParseException if it does not match. */
    fun parse(text: String, pattern: String): Date = SimpleDateFormat(pattern, Locale.ENGLISH).parse(text)!!

    /** The store-meta view model that screens without their own pass to safeLaunch. */
    val metaViewModel: MetaViewModel by lazy { MetaViewModel() }

    companion object {
        private val shared by lazy { CommonService() }

        @JvmStatic
        fun getInstance(): CommonService = shared
    }
}
