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

    /**
     * A stored 24-hour "H:mm" time (working hours keep "14:5" unpadded too) as the screens show it,
     * for example "2:05 PM"; text that is no such time is shown as it is.
     */
    fun formatTime(time: String): String {
        val parsed = try {
            SimpleDateFormat("H:m", Locale.ENGLISH).apply { isLenient = false }.parse(time)
        } catch (e: java.text.ParseException) {
            null
        } ?: return time
        return SimpleDateFormat("h:mm a", Locale.ENGLISH).format(parsed)
    }

    companion object {
        private val shared by lazy { CommonService() }

        @JvmStatic
        fun getInstance(): CommonService = shared
    }
}
