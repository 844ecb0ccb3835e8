package com.valritor.android.common

/** Constants shared across screens. */
object CommonConstants {
    /** Fragment tag of the share sheet. */
    val shareTab = "share_tab"
}
