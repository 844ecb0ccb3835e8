package com.valritor.android.settings.checkout

import com.valritor.android.common.SingletonHolder

/**
 * The store's abandoned-cart settings and carts, one shared instance. Its only caller,
 * CreateCustomerActivity, takes the instance and calls nothing on it yet.
 */
class AbandonedCartRepository {
    companion object : SingletonHolder<AbandonedCartRepository>(::AbandonedCartRepository)
}
