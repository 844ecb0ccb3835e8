package com.valritor.android.promo_code

/** The rows of the promo list (PromoCodeAdapter), by their ordinal as the view type. */
enum class PromoViewType {
    CAROUSEL,
    PROMO_ADD,
    REFERRAL_ADD,
    PROMO,
    NEW_PROMO_ADD,
    PROMO2
}
