/*
 * A function object that puts the catalog index and the COPY_ITEM_BULK_EDIT mode name into an
 * Intent's extras.
 */
package com.valritor.android.bulk_edit

import android.content.Intent
import com.valritor.android.ProductFeature

internal class CatalogIdxIntentSetter(private val catalogIdx: Int) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        intent.putExtra("catalogIdx", catalogIdx)
        intent.putExtra("mode", ProductFeature.COPY_ITEM_BULK_EDIT.toString())
    }
}
