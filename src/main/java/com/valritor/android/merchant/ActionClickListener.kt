/*
 * Click handler that, on any tap, asks the catalogs view model to show its reorder option menu for
 * the held activity.
 */
package com.valritor.android.merchant

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.viewmodel.CatalogsViewModel

class ActionClickListener(
    private val catalogsViewModel: CatalogsViewModel,
    private val activity: AppCompatActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        catalogsViewModel.showReorderOptionMenu(activity)
    }
}
