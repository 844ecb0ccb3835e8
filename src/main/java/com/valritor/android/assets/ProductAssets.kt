package com.valritor.android.assets

/** The illustration of the "add products" card. */
object ProductAssets {
    private const val ADD_PRODUCTS = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2FOneStepAwayApp.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"

    @JvmStatic
    fun create(): String = ADD_PRODUCTS
}
