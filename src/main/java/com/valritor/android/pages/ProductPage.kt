/*
 * Holds product page display settings. Each is nullable and has a default: thumbnails BELOW,
 * WhatsApp and wishlist TRUE, CHIP_BUTTONS variant selection, and recommended combos DISABLE.
 */
package com.valritor.android.pages

import androidx.annotation.Keep

@Keep
data class ProductPage(
    var thumbNailPlacement: THUMB_NAIL_PLACEMENT? = THUMB_NAIL_PLACEMENT.BELOW,
    var enableWhatsapp: CHECKBOX_STATE? = CHECKBOX_STATE.TRUE,
    var enableAddToWishlist: CHECKBOX_STATE? = CHECKBOX_STATE.TRUE,
    var variantSelection: VARIANT_SELECTION? = VARIANT_SELECTION.CHIP_BUTTONS,
    var recommendedCombos: RECOMMENDED_COMBOS? = RECOMMENDED_COMBOS.DISABLE

)
