package com.valritor.android.common

/** The catalogs tab of the home screen. */
object CatalogTab {
    /** Fragment tag of the catalogs tab. */
    const val tag = "catalog_tab"
}
