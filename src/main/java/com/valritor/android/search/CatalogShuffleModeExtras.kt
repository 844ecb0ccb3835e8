/*
 * Marks an intent with the catalog shuffle onboarding feature as its "mode". The enum's string
 * form is sent, not the enum value itself.
 */
package com.valritor.android.search

import android.content.Intent
import com.valritor.android.OnboardingFeature

object CatalogShuffleModeExtras : (Intent) -> Unit {
    fun putCatalogShuffleModeExtra(intent: Intent) {
        intent.putExtra(
            "mode",
            OnboardingFeature.CATALOG_SHUFFLE.toString()
        )
    }

    override fun invoke(intent: Intent) = putCatalogShuffleModeExtra(intent)
}
