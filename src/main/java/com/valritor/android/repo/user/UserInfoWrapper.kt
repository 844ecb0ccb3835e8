package com.valritor.android.repo.user

/**
 * Where the merchant's order list notes whether it found any orders.
 */
interface UserInfoWrapper {
    fun setOrdersLoaded(loaded: Boolean)
}
