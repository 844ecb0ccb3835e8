/*
 * Marks an intent as not being an edit by putting a false boolean under "isEdit".
 */
package com.valritor.android.search

import android.content.Intent

object IsEditFalseExtras: (Intent) -> Unit {
    fun putIsEditFalseExtra(intent: Intent) {
        intent.putExtra(
            "isEdit",
            false
        )
    }

    override fun invoke(intent: Intent) = putIsEditFalseExtra(intent)
}
