/*
 * Exposes the store held by StoreRepo and writes caller-supplied maps to the repository from
 * RepositoryProvider under the current store's catalogs path. Each write runs on the IO dispatcher
 * inside a main-dispatcher coroutine, with a progress dialog around it, and the activity finishes
 * after the write returns.
 */
package com.valritor.android.viewmodel

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.AppState
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.models.Store
import com.valritor.android.react_native.ReactNativeHelper
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.StoreActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap

class StoreViewModel : ViewModel() {
    private val storeRepository = StoreRepo.getInstance()

    /**
     * This is cached on first read, so unlike state it does not follow later reloads in the
     * repository.
     */
    val store by lazy { storeRepository.getStore() as Store }

    private val merchantRepository by lazy { CatalogState.getInstance() }

    private val reactNativeBridge by lazy { ReactNativeHelper.getInstance() }

    /**
     * It falls back to "Your Store" when meta or its name is null.
     */
    private val storeName by lazy { store?.meta?.name ?: "Your Store" }

    /** The store as the app last loaded it, or null before it loads. */
    val state: Store? get() = storeRepository.getStore()

    fun updateOrderIds(activity: AppCompatActivity, data: HashMap<String, Any>) {
        // The dialog is shown synchronously before the coroutine launches, so it appears before
        // any write starts.
        val progressDialog = ProgressDialog.show(activity, "", "Saving your data...")
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // The store id is read when the IO block runs, not when the method is called.
                val path = "/store/${AppState.instance.getStoreId()}/catalogs"
                RepositoryProvider.getRepository().update(path, data)
            }
            progressDialog.dismissSafely()
            activity.showMessageWithCallback("Successfully updated!") { activity.finish() }
        }
    }

    fun updateProductOrderIds(activity: AppCompatActivity,
                              catalogIdx: String,
                              data: HashMap<String, Any>) {
        // Dialog handling is delegated to StoreActions.runWithProgress. Unlike updateOrderIds,
        // this shows no success message and finishes the activity as soon as the write returns.
        StoreActions.runWithProgress(this, activity, "Saving your data") {
            withContext(Dispatchers.IO) {
                // For example, catalogIdx "3" targets the catalogs/3 child of the current store.
                val path = "/store/${AppState.instance.getStoreId()}/catalogs/$catalogIdx"
                RepositoryProvider.getRepository().update(path, data)
            }
            activity.finish()
        }
    }

    /**
     * The companion hands the no-argument constructor to SingletonHolder.
     */
    companion object : SingletonHolder<StoreViewModel>(::StoreViewModel)
}
