/*
 * Writes the catalog and item indexes into an intent under catalogIdx and itemIdx, and sets its
 * mode extra to EDIT.
 */
package com.valritor.android.customer.feed.actions

import android.content.Intent

class PutEditIndexesExtras(private val catalogIdx: Int, private val itemIdx: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("catalogIdx", catalogIdx)
        intent.putExtra("itemIdx", itemIdx)
        intent.putExtra("mode", "EDIT")
    }
}
