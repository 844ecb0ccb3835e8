/*
 * Lets a screen hide, rename or delete the one catalog held by this view model. Each action shows
 * a progress dialog, runs the repository write on the IO dispatcher inside viewModelScope, then
 * goes back to the main thread to dismiss the dialog. Hide and rename then post a new
 * SingleUseValue on the result LiveData, while delete opens RNModuleActivity instead.
 */
package com.valritor.android.viewmodel

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.SingleUseValue
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.ClickDebouncer
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showConfirmationDialog
import com.valritor.android.common.ui.showSingleInputDialog
import com.valritor.android.models.Catalog
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.repo.CatalogRepo
import com.valritor.android.repo.StoreRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CatalogDashboardViewModel(val catalog: Catalog) : ViewModel() {
    val storeRepository: StoreRepo by lazy { StoreRepo.getInstance() }
    val catalogRepository: CatalogRepo by lazy { CatalogRepo() }
    private val resourceProvider by lazy { StoreLimits() }
    /**
     * Each finished hide or rename posts a fresh SingleUseValue here, and the value carries
     * nothing beyond Unit.
     */
    private val resultLiveData = MutableLiveData<SingleUseValue<Unit>>()

    val result: MutableLiveData<SingleUseValue<Unit>>
        get() = resultLiveData

    /**
     * The result is posted only after updateIsHidden returns, so observers hear of the change once
     * the write is done.
     */
    fun hideCatalog(context: AppCompatActivity) {
        viewModelScope.launch(Dispatchers.Main) {
            val pd = ProgressDialog.show(context, "", "Saving your data")
            withContext(Dispatchers.IO) {
                catalogRepository.updateIsHidden(catalog)
            }
            resultLiveData.value = SingleUseValue(Unit)
            dismissSafely(pd)
        }
    }

    fun renameCatalog(context: AppCompatActivity) {
        // The entered name is set on the catalog object before updateName runs, so the in-memory
        // catalog already shows the new name while the save is in progress.
        showSingleInputDialog(
            context,
            "Please enter catalog name",
            catalog.name,
            "Catalog name",
            onSubmit = {
                catalog.name = it
                val pd = ProgressDialog.show(context, "", "Saving your data")
                viewModelScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        catalogRepository.updateName(catalog)
                    }
                    resultLiveData.value = SingleUseValue(Unit)
                    dismissSafely(pd)
                }
            })
    }

    fun confirmDeleteCatalog(context: AppCompatActivity) {
        showConfirmationDialog(context, "Are you sure you want to delete?") {
            // A null result from the debouncer ends the handler at once, so that click deletes
            // nothing.
            if (ClickDebouncer.INSTANCE.shouldHandleClick(
                    "catalog",
                    "delete"
                ) == null
            ) return@showConfirmationDialog
            // If the repository returns no store, no dialog is shown and nothing is deleted.
            storeRepository.getStore()?.let {
                val progressDialog =
                    ProgressDialog.show(context, "", "Saving your data")
                viewModelScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        val catalogIndex = it.catalogIdx(catalog)
                        // An index of -1 skips the delete, but the dialog is still dismissed and
                        // the activity is still launched.
                        if (catalogIndex != -1) storeRepository.deleteCatalog(it, catalogIndex)
                    }
                    dismissSafely(progressDialog)
                    ActivityLauncher.INSTANCE.launch(
                        context,
                        RNModuleActivity::class.java,
                        true, -1, HashMap()
                    ) {}
                }
            }
        }
    }
}
