package com.valritor.android.common

/** The catalogs tab of the home screen, as its fragment is tagged in the fragment manager. */
object CatalogTab {
    const val tag = "CatalogTab"
}
