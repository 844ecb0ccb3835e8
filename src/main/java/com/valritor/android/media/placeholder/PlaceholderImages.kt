package com.valritor.android.media.placeholder

import com.valritor.android.assets.FbSettingItem
import com.valritor.android.assets.RemoteAssets

/** Placeholder art shown where a row has no image of its own. */
object PlaceholderImages {

    /** The general placeholder image (cached copy first, else its remote url). */
    @JvmStatic
    fun get(): FbSettingItem = RemoteAssets.ProductAssets.instance.productPlaceholder

    /** The picture of the store-switching card: the general placeholder's remote url. */
    object SELECT_STORE {
        fun url(): String = get().globalUrl.orEmpty()
    }
}
