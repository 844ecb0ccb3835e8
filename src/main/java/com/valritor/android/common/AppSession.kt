/*
 * Holds the signed-in user's details in process memory, so vendorId, vendorLinked and the
 * onboarding flag start as null or false on every process start.
 */
package com.valritor.android.common

/** The signed-in user's state for this process. */
object AppSession {
    object CurrentUser {
        var vendorId: String? = null
        var vendorLinked: Boolean = false
        private var onboarding = false

        @JvmStatic
        fun getStoreId(): String? = AppState.storeId

        /**
         * Returns AppState.storeId, the same value that getStoreId returns.
         */
        @JvmStatic
        fun getUserId(): String? = AppState.storeId

        @JvmStatic
        fun setOnboarding(value: Boolean) {
            onboarding = value
        }

        @JvmStatic
        fun isOnboarding(): Boolean = onboarding
    }

    @JvmStatic
    fun getUserId(): String? = CurrentUser.getUserId()
}
