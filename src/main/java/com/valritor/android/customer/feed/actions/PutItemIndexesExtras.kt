/*
 * Writes only the catalog and item indexes into an intent, under catalogIdx and itemIdx, with no
 * mode extra.
 */
package com.valritor.android.customer.feed.actions

import android.content.Intent

class PutItemIndexesExtras(private val catalogIdx: Int, private val itemIdx: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("catalogIdx", catalogIdx)
        intent.putExtra("itemIdx", itemIdx)
    }
}
