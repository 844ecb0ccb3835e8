/*
 * Puts the catalog and item positions given at construction on each intent as two Int extras,
 * catalogIdx and itemIdx.
 */
package com.valritor.android.search

import android.content.Intent

internal class CatalogItemIndexExtras(
    private val catalogIdx: Int,
    private val itemIdx: Int
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("catalogIdx", catalogIdx)
        intent.putExtra("itemIdx", itemIdx)
    }
}
