package com.valritor.android.common

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.onboarding.BusinessCategoryAdapter

/**
 * The app's root folder, kept as the storage path of [AppPaths]: App sets it at start-up and
 * creates the folders under it. [Companion] gives the defaults remote config falls back to.
 */
object AppStorage {
    var basePath: String
        get() = AppPaths.INSTANCE.storagePath
        set(value) {
            AppPaths.INSTANCE.storagePath = value
        }

    val rootPath: String
        get() = basePath

    @JvmField
    val Companion = Defaults

    /** The built-in business categories, for when remote config has none. */
    fun getBusinessCategory(context: AppCompatActivity): BusinessCategoryAdapter.BusinessCategory =
        Defaults.getDefaultBusinessCategory(context)

    object Defaults {
        fun getDefaultOnboardingSteps(): String = AppPaths.onboardingSteps

        fun getDefaultBusinessCategory(context: AppCompatActivity): BusinessCategoryAdapter.BusinessCategory =
            AppPaths.INSTANCE.getBusinessCategory(context)
    }
}
