/*
 * Keeps the list of catalogs chosen for a catalog component and edits it through a product picker
 * and an options sheet. addItems and launchSettings each start a coroutine in viewModelScope that
 * suspends until the user finishes. The coroutine then changes catalogs and fires updates with no
 * payload, so observers re-read the list.
 */
package com.valritor.android.themes.components.catalogs

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.CatalogSettingsActivity
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.models.Catalog
import com.valritor.android.options.ItemAction
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.repo.StoreRepo
import kotlinx.coroutines.launch

class CatalogCollectorViewModel : ViewModel() {
    private val catalogConfig by lazy { StoreRepo.getInstance() }
    val catalogs = mutableListOf<Catalog>()
    val updates = MutableLiveData<Unit>()

    fun addItems(context: AppCompatActivity) {
        val helper = ProductPickerHelper(context).apply {
            multiCatalog = true
            // The provider is a lambda, so the ids already in catalogs are read again each time it
            // is called and left out of the offered items.
            catalogProvider =
                { this.catalogPickerItems(toExclude = catalogs.map { it.id }) }
            updateLabels()
        }

        viewModelScope.launch {
            helper.pickCatalog()
            // An empty selection adds nothing, but updates still fires.
            catalogs.addAll(helper.selection.catalogs)
            updates.setValue(Unit)
        }
    }

    fun launchSettings(catalogIndex: Int, position: Int, view: AppCompatActivity) {
        val bottomSheet = OptionBottomSheet(ItemActions.getActions(), "Catalog Options")
        viewModelScope.launch {
            val result = bottomSheet.awaitSelection(view)
            dismissBottomSheetSafely(bottomSheet)
            if (result.isSuccess()) {
                when (result.data()!!) {
                    ItemAction.DELETE ->
                        if (catalogs.size <= position) return@launch
                        else {
                            catalogs.removeAt(position)
                            updates.setValue(Unit)
                        }
                    ItemAction.CHANGE_PHOTO ->
                        ActivityLauncher.launch(
                            view,
                            CatalogSettingsActivity::class.java,
                            false
                        ) {
                            // The settings activity receives catalogIndex, not position; the two
                            // parameters are separate.
                            it.putExtra("catalogIdx", catalogIndex)
                        }
                    else -> {
                    }
                }
            }
        }
    }
}
