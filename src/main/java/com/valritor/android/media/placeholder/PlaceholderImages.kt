package com.valritor.android.media.placeholder

import com.valritor.android.assets.FbSettingItem
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.R
import com.valritor.android.media.MediaAsset

/** Placeholder art shown where a row has no image of its own. */
object PlaceholderImages {

    /** The general placeholder image (cached copy first, else its remote url). */
    @JvmStatic
    fun get(): FbSettingItem = RemoteAssets.ProductAssets.instance.productPlaceholder

    /** The picture of the store-switching card: the general placeholder's remote url. */
    object SELECT_STORE {
        fun url(): String = get().globalUrl.orEmpty()
    }

    /** The pictures of the theme builder's page cards. */
    object ThemePages {
        val homeImage = MediaAsset(R.drawable.theme_page_home)
        val collectionImage = MediaAsset(R.drawable.theme_page_collection)
        val productImage = MediaAsset(R.drawable.theme_page_product)
        val contactImage = MediaAsset(R.drawable.theme_page_contact)
    }
}
