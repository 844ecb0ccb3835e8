/*
 * Builds a new PromoRepository on every call, exposed as a no-argument function.
 */
package com.valritor.android.promo_code

internal object DefaultInstanceProvider : () -> PromoRepository {
    override fun invoke(): PromoRepository = PromoRepository()
}
