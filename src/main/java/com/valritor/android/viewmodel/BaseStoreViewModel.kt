/*
 * Gives the store-editing view models one repository, analytics tracker and limits object each,
 * all lazily taken from the providers on MetaViewModel, and switches the app's language. Each lazy
 * field resolves on its accessor's first call and then stays for that view model's life.
 * usernameRepository instead asks UsernameRepo.getInstance() on every call.
 */
package com.valritor.android.viewmodel

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.AppState
import com.valritor.android.common.StoreLimits
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.repo.UsernameRepo
import com.valritor.android.storemeta.StoreMetaRepo
import java.util.Locale

/** Base of the view models that edit the signed-in store: the repositories they write through. */
abstract class BaseStoreViewModel : ViewModel() {
    /**
     * lazy takes each provider as its initializer, so the provider runs at most once per view
     * model, on first use.
     */
    private val metaRepo by lazy(MetaViewModel.MetaRepositoryProvider)
    private val storeRepo by lazy(MetaViewModel.StoreServiceProvider)
    private val storeMetaRepo by lazy(MetaViewModel.UserServiceProvider)
    private val analyticsTracker by lazy(MetaViewModel.AnalyticsProvider)
    private val storeLimits by lazy(MetaViewModel.AppConfigProvider)

    fun repositoryProvider(): MetaRepo = metaRepo

    fun usernameRepository(): UsernameRepo = UsernameRepo.getInstance()

    fun analytics(): AnalyticsTracker = analyticsTracker

    fun paymentRepositoryProvider(): StoreMetaRepo = storeMetaRepo

    fun storeRepositoryProvider(): StoreRepo = storeRepo

    fun storeHelper(): StoreLimits = storeLimits

    /** Switches the app's language to [languageCode] for the activity's resources. */
    fun applyLocale(activity: AppCompatActivity, languageCode: String) {
        AppState.instance.setLanguageCode(languageCode)
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        // Copying the configuration leaves the resources' own object untouched until
        // updateConfiguration applies the copy. For "fr", Locale.getDefault() and the activity's
        // resources both turn French.
        val config = Configuration(activity.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
    }
}
