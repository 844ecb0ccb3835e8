package com.valritor.android.search

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.CatalogPickerActivity
import com.valritor.android.OnboardingFeature

/** Opens the catalog picker in catalog-shuffle mode. */
internal class LaunchCatalogPickerAction(private val activity: AppCompatActivity) : () -> Unit {
    override fun invoke() {
        RouteHelperV2.startActivityWithExtras(
            activity,
            CatalogPickerActivity::class.java,
            false,
            fixedExtras = { it.putExtra("mode", OnboardingFeature.CATALOG_SHUFFLE.toString()) }
        )
    }
}
