/*
 * Writes field updates to a catalog through the repository and then queues a background upload for
 * the chosen items. Each save launches one coroutine that shows a progress dialog, writes on the
 * IO dispatcher, dismisses the dialog, optionally confirms and closes the activity, and finally
 * enqueues a one-time upload request carrying the catalog id and item ids.
 */
package com.valritor.android.viewmodel

import android.app.ProgressDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.UploadWorker
import com.valritor.android.common.firebase.RepositoryProvider.getRepository
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.models.Catalog
import com.valritor.android.premium.ResultCode as PremiumResultCode
import com.valritor.android.repo.StoreRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemSaveViewModel : ViewModel() {

    private val merchantRepository by lazy { CatalogState.getInstance() }
    private val analytics by lazy { StoreRepo.getInstance() }
    private val catalogService by lazy { AnalyticsTracker.getInstance() }

    fun saveItems(
        context: AppCompatActivity,
        catalog: Catalog,
        itemIds: List<Int>,
        updates: HashMap<String, Any>,
        shouldShowMessage: Boolean = true
    ) {
        // With a null path nothing happens: no dialog, no write and no upload.
        catalog.path?.let { catalogPath ->
            viewModelScope.launch {
                // viewModelScope runs on the main thread, so the dialog appears before the write
                // moves to IO.
                val progress: ProgressDialog = ProgressDialog.show(context, "", "Uploading your products")
                withContext(Dispatchers.IO) {
                    // If this update throws, the coroutine stops here, so the dialog stays and no
                    // upload is queued.
                    getRepository().update(catalogPath, updates)
                }
                progress.dismissSafely()
                if (shouldShowMessage) {
                    // The result is set and the activity finished only after the user acknowledges
                    // the message; with shouldShowMessage false the activity stays open.
                    context.showMessageWithCallback("Products Saved!") {
                        context.setResult(PremiumResultCode.ADD_ITEM_SUCCESS.value)
                        context.finish()
                    }
                }
                // This runs right after the message appears, without waiting for the user, whether
                // or not a message was shown.
                withContext(Dispatchers.IO) {
                    val data = Data.Builder().apply {
                        put("catalog_id", catalog.id)
                        // Item ids go in as an IntArray because Data stores primitive arrays, not
                        // lists.
                        put("item_ids", itemIds.toIntArray())
                    }.build()
                    val uploadWorkRequest = OneTimeWorkRequestBuilder<UploadWorker>()
                        .setInputData(data)
                        .build()
                    WorkManager.getInstance(context).enqueue(uploadWorkRequest)
                }
            }
        }
    }
}
