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

    object Defaults {
        fun getDefaultOnboardingSteps(): String = AppPaths.onboardingSteps

        fun getDefaultBusinessCategory(context: AppCompatActivity): BusinessCategoryAdapter.BusinessCategory =
            AppPaths.INSTANCE.getBusinessCategory(context)
    }
}
