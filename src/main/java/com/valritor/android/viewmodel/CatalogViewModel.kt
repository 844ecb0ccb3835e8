/*
 * Holds one Catalog and saves changes to its images and sub-categories in the background. Each
 * image update shows a progress dialog and runs on Dispatchers.IO in viewModelScope. It either
 * clears the URL or compresses the picked file, uploads it with FirebaseUploader and stores the
 * returned URL on the held catalog. It then persists through CatalogRepo and posts the outcome to
 * a LiveData created for that call.
 */
package com.valritor.android.viewmodel

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.AppState
import com.valritor.android.common.MediaHelper
import com.valritor.android.common.firebase.FirebaseUploader
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.models.Catalog
import com.valritor.android.repo.CatalogRepo
import com.valritor.android.repo.MetaRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CatalogViewModel(catalog: Catalog) : ViewModel() {

    private val storage: MetaRepo by lazy { MetaRepo.getInstance() }
    private val repository: CatalogRepo by lazy { CatalogRepo() }

    /**
     * Update methods mutate this one instance in place, and getCatalog hands out the same
     * reference, so callers see new URLs after a save.
     */
    private var catalog: Catalog = catalog

    init {
        if (catalog.isHidden == true) {
        }
    }

    fun getCatalog(): Catalog {
        return catalog
    }

    /**
     * Each call returns a new LiveData that receives one value: false if the upload fails, or true
     * once the repository has been updated. A null or empty path skips the upload, sets the URL to
     * null and still saves.
     */
    fun updateCatalogBannerImage(activity: AppCompatActivity, path: String?): LiveData<Boolean> {
        return MutableLiveData<Boolean>().also { liveData ->
            val progressDialog = ProgressDialog.show(activity, "", "Please wait")
            viewModelScope.launch(Dispatchers.IO) {
                if (path.isNullOrEmpty()) {
                    catalog.catalogBannerImageUrl = null
                } else {
                    val cachedFile = MediaHelper.cachedPath("catalog_banner_image_${catalog.id}")
                    MediaHelper.compressAndCopy(activity, path, cachedFile)
                    // With store id s1 and catalog id c9 this gives
                    // images/s1_catalog_banner_image_c9, so a new banner for the same catalog
                    // reuses the same storage path.
                    val storagePath = "images/${AppState.instance.getStoreId()}_catalog_banner_image_${catalog.id}"
                    FirebaseUploader.INSTANCE.upload(cachedFile, storagePath).also {
                        if (it.isSuccess()) {
                            catalog.catalogBannerImageUrl = it.data() as String
                        } else {
                            // On failure the catalog keeps its previous URL and the repository is
                            // not called.
                            liveData.postValue(false)
                            progressDialog.dismissSafely()
                            return@launch
                        }
                    }
                }
                // Reached both after clearing and after a successful upload.
                repository.updateBannerImageUrl(catalog)
                liveData.postValue(true)
                progressDialog.dismissSafely()
            }
        }
    }


    /**
     * Follows the banner flow, but uses catalog_image names and updateCatalogImageUrl.
     */
    fun updateCatalogImage(activity: AppCompatActivity, path: String?): LiveData<Boolean> {
        return MutableLiveData<Boolean>().also { liveData ->
            val progressDialog = ProgressDialog.show(activity, "", "Please wait")
            viewModelScope.launch(Dispatchers.IO) {
                if (path.isNullOrEmpty()) {
                    catalog.catalogImageUrl = null
                } else {
                    val cachedFile = MediaHelper.cachedPath("catalog_image_${catalog.id}")
                    MediaHelper.compressAndCopy(activity, path, cachedFile)
                    val storagePath = "images/${AppState.instance.getStoreId()}_catalog_image_${catalog.id}"
                    FirebaseUploader.INSTANCE.upload(cachedFile, storagePath).also {
                        if (it.isSuccess()) {
                            catalog.catalogImageUrl = it.data() as String
                        } else {
                            liveData.postValue(false)
                            progressDialog.dismissSafely()
                            return@launch
                        }
                    }
                }
                repository.updateCatalogImageUrl(catalog)
                liveData.postValue(true)
                progressDialog.dismissSafely()
            }
        }
    }


    /**
     * A dialog is shown only when an activity is passed, and no result is reported to the caller.
     */
    fun updateSubCategories(activity: AppCompatActivity? = null) {
        val dialog = activity?.let {
            ProgressDialog.show(activity, "", "Saving your data...")
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Saves the same instance that getCatalog returns, so edits made through that
            // reference are the ones written.
            repository.saveSubCategories(this@CatalogViewModel.catalog)
            dialog?.dismissSafely()
        }
    }

}
