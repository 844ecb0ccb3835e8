package com.valritor.android.common.utils

import com.facebook.drawee.view.SimpleDraweeView
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.models.ItemPhoto

/** Shows an item's photo in the view, fetched at the given size. */
fun SimpleDraweeView.showItemPhoto(photo: ItemPhoto?, width: Int, height: Int) =
    UiExtensions.loadItemPhoto(this, photo, width, height)
