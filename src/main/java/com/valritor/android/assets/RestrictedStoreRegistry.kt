package com.valritor.android.assets

/** Ids of the stores that are offered the additional languages. None are listed. */
object RestrictedStoreRegistry {
    private val ids: Set<String> = emptySet()

    @JvmStatic
    fun restrictedIds(): Set<String> = ids
}
