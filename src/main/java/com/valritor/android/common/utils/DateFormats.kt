package com.valritor.android.common.utils

/** The day-first date (dd-MM-yyyy) of [time], as common.ui formats it. */
fun formatDateDayFirst(time: Long): String = com.valritor.android.common.ui.formatDateDayFirst(time)
