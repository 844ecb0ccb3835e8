package com.valritor.android.customer.feed.analytics

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.customer.feed.actions.CatalogViewModel
import com.valritor.android.models.Catalog

/**
 * Feed events of the owner's own catalogs, reported to analytics. A screen that only needs a
 * coroutine scope for feed work (the text pickers) uses its viewModelScope.
 */
class CustomerFeedViewModel : ViewModel() {

    /**
     * A catalog was added to the store: counted as catalog usage, mode "add", then the product
     * editor opens on it, as the feed's add button does.
     */
    fun onCatalogAdded(context: Context, catalog: Catalog) {
        AnalyticsTracker.getInstance().trackCatalogUsage(context, "add")
        val activity = context as AppCompatActivity
        activity.runOnUiThread { ViewModelProvider(activity)[CatalogViewModel::class.java].openItemEditor(activity, catalog) }
    }
}
