package com.valritor.android.analytics2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.models.Catalog
import com.valritor.android.viewmodel.CatalogViewModel

/**
 * Builds the catalog settings screen's image view model (viewmodel.CatalogViewModel) around the
 * given catalog. [position] is the catalog's place in the screen's list; the view model does not
 * need it.
 */
class CatalogSettingsViewModelFactory(val position: Int, private val catalog: Catalog) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CatalogViewModel(catalog) as T
}
