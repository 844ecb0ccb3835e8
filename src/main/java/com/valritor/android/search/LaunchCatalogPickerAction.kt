/*
 * Action that starts CatalogPickerActivity from the held activity and tags the intent with a mode
 * string.
 */
package com.valritor.android.search

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.CatalogPickerActivity
import com.valritor.android.OnboardingFeature
import com.valritor.android.common.ActivityNavigator

/** Opens the catalog picker in catalog-shuffle mode. */
internal class LaunchCatalogPickerAction(private val activity: AppCompatActivity) : () -> Unit {
    override fun invoke() {
        ActivityNavigator.navigate(
            activity,
            CatalogPickerActivity::class.java,
            false,
            block = { it.putExtra("mode", OnboardingFeature.CATALOG_SHUFFLE.toString()) }
        )
    }
}
