package com.valritor.android.enquiries

import com.valritor.android.common.SingletonHolder

/** The shared cart store; screens take the one instance through [get] or [getInstance]. */
class CartRepository {
    companion object : SingletonHolder<CartRepository>(::CartRepository) {
        fun get(): CartRepository = getInstance()
    }
}
