/*
 * Click handler that ignores the clicked view and hands its stored activity and catalog to the
 * view model's launchAddOptions on each click.
 */
package com.valritor.android.customer.feed.actions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.models.Catalog

class CatalogOpenSecondClickListener(
    private val viewModel: CatalogViewModel,
    private val activity: AppCompatActivity,
    private val catalog: Catalog
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        viewModel.launchAddOptions(activity, catalog)
    }
}
