/*
 * Groups providers that are no-argument functions returning dependencies. The repository,
 * analytics, cleanup and promo repository providers are stateless objects. The store and factory
 * providers wrap a given activity and return its ViewModelStore and default
 * ViewModelProvider.Factory.
 */
package com.valritor.android.promo_code

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.uiComponents.CleanupHelper

class PromoCreateActivity {

    object PromoCreateModelProvider : () -> PromoListRepository {
        /**
         * Builds a new PromoListRepository on every call, while the other object providers return
         * whatever get() gives.
         */
        override fun invoke(): PromoListRepository = PromoListRepository()
    }

    object PromoCreateAnalyticsProvider : () -> AnalyticsTracker {
        override fun invoke(): AnalyticsTracker = AnalyticsTracker.get()
    }

    object PromoCreateUiProvider : () -> CleanupHelper {
        override fun invoke(): CleanupHelper = CleanupHelper.get()
    }

    object PromoCreateRepositoryProvider : () -> PromoRepository2 {
        override fun invoke() = PromoRepository2.get()
    }

    class PromoCreateStoreProvider(private val activity: ComponentActivity) :
        () -> ViewModelStore {
        /**
         * Reads the store each time it is invoked, so the wrapped activity must still be alive.
         */
        override fun invoke(): ViewModelStore = activity.viewModelStore
    }

    class PromoCreateFactoryProvider(private val activity: ComponentActivity) :
        () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
    }
}
