package com.valritor.android.common

import android.content.Context
import com.valritor.android.models.Meta

/** The message that invites people to the store of [meta], with the app footer for non-premium stores. */
object StoreShareHelper {
    @JvmStatic
    fun getShareText(context: Context, meta: Meta): String {
        val text = StringBuilder("Please check out my store \uD83D\uDE4C ").append(meta.url()).append(" ")
        if (meta.isPremium != true) {
            text.append(ShareTextHelper.INSTANCE.footer)
        }
        return text.toString()
    }
}
