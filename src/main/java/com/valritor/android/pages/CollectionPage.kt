/*
 * Holds collection page display settings. Each is nullable and has a default: regular layout,
 * square images, visible buttons, inactive add-to-cart, and WhatsApp and wishlist set to TRUE.
 */
package com.valritor.android.pages

import androidx.annotation.Keep

@Keep
data class CollectionPage(
    var layoutSize: LAYOUT_SIZE? = LAYOUT_SIZE.REGULAR,
    var imageSize: IMAGE_SIZE? = IMAGE_SIZE.SQUARE,
    var buttons: BUTTONS? = BUTTONS.VISIBLE,
    var enableAddToCart: CHECKBOX_STATE? = CHECKBOX_STATE.INACTIVE,
    var enableWhatsapp: CHECKBOX_STATE? = CHECKBOX_STATE.TRUE,
    var enableAddToWishlist: CHECKBOX_STATE? = CHECKBOX_STATE.TRUE
)
