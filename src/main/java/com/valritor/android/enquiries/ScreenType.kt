package com.valritor.android.enquiries

import com.valritor.android.common.SingletonHolder

/**
 * The name of the screen the merchant is on, shared app-wide.
 */
class ScreenType {

    var current: String? = null

    companion object : SingletonHolder<ScreenType>(::ScreenType)
}
