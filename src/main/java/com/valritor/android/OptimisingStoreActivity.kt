/*
 * Moves each non-empty item description in the current store into a separate blob, then clears it
 * from the item, starting as soon as the activity is created. Every catalog's items are flattened
 * into operations and processed in chunks of 100; each chunk runs concurrently on the default
 * dispatcher, with a 500 ms pause between chunks. A progress indicator advances after each chunk.
 * When it reaches the total, the current meta is flagged to use the new description
 * infrastructure, a success message is shown, and another activity is launched one second later.
 */
package com.valritor.android

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.ActivityLauncher
import com.valritor.android.common.ui.hideViews
import com.valritor.android.models.Blob
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.BlobViewModel
import com.valritor.android.viewmodel.ItemViewModel
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OptimisingStoreActivity : AppCompatActivity() {

    private lateinit var blobViewModel: BlobViewModel
    private lateinit var itemViewModel: ItemViewModel
    private val storeRepositoryLazy =
        lazy {
            StoreRepo.getInstance()
        }
    private val itemRepositoryLazy =
        lazy {
            MetaRepo.getInstance()
        }

    private fun getItemRepository(): MetaRepo {
        return itemRepositoryLazy.value
    }

    private fun getStoreRepository(): StoreRepo {
        return storeRepositoryLazy.value
    }

    /**
     * Returns without touching the UI when there is no store, so the completion step never runs in
     * that case. Each operation pairs an item with its owning catalog.
     */
    suspend fun migrateAllDescriptions() {
        val currentStore =
            getStoreRepository().getStore() ?: return
        val operations =
            currentStore.catalogs.flatMap { catalog ->
                catalog.items.map { item -> ItemOperation(item, catalog) }
            }
        DescriptionMigration().migrate(operations)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_optimising_store)

        blobViewModel = ViewModelProvider(this).get(BlobViewModel::class.java)
        itemViewModel = ViewModelProvider(this).get(ItemViewModel::class.java)

        // Runs on Main because migrate reads and updates views between chunks; only the per-item
        // work inside migrateBatch moves to Dispatchers.Default.
        lifecycleScope.launch(Dispatchers.Main) {
            migrateAllDescriptions()
        }
    }

    inner class DescriptionMigration {
        private val batchSize = 100
        private suspend fun migrateBatch(operations: List<ItemOperation>) {
            // Suspends until every operation in the chunk finishes, so progress is reported only
            // after a whole chunk completes.
            awaitAll(*operations.map { operation ->
                lifecycleScope.async(Dispatchers.Default) {
                    migrateSingle(operation)
                }
            }.toTypedArray())
        }

        private fun updateProgress(total: Int, current: Int) {
            val progressBar = findViewById<CircularProgressIndicator>(R.id.optimiseProgressBar)
            progressBar.progress = current

            // processed grows by batchSize, not by the real chunk size, hence the >= test. With
            // 250 operations the chunks are 100, 100 and 50, processed goes 100, 200, 300, and
            // only the third call (300 >= 250) completes.
            if (current >= total) {
                // The flag is changed on the meta object in place and then saved in the item view
                // model's scope. With no current meta, the success UI and launch are skipped.
                val currentMeta = getItemRepository().getCurrentMeta() ?: return
                currentMeta.migrationContext.useNewDescriptionInfra = true
                itemViewModel.viewModelScope.launch {
                    getItemRepository().updateMigrationContext(currentMeta)
                }
                val checkmarkView = findViewById<ImageView>(R.id.optimiseCheckImage)
                hideViews(checkmarkView)
                findViewById<TextView>(R.id.optimisingStoreText).text =
                    "Store optimised successfully"
                lifecycleScope.launch {
                    delay(1000)
                    ActivityLauncher.launch(this@OptimisingStoreActivity, RNModuleActivity::class.java)
                }
            }
        }

        private suspend fun migrateSingle(
            operation: ItemOperation
        ) {
            val (item, catalog) = operation
            val fullDescription = item.description
            // Items returned from here, or when addBlob yields null, are left unchanged but still
            // count toward progress.
            if (fullDescription.isNullOrEmpty()) return
            val catalogId = catalog.idx ?: return
            val itemId = item.idx ?: return

            val blob =
                Blob(
                    catalogIdx = catalogId,
                    itemIdx = itemId,
                    description = fullDescription
                )

            // The blob is stored and its id is saved on the item before the description is
            // cleared, so a failed addBlob leaves the original text in place.
            item.descriptionId = blobViewModel.addBlob(blob) ?: return
            itemViewModel.updateItem(item)

            item.description = ""
            itemViewModel.publishItem(item)
        }

        suspend fun migrate(operations: List<ItemOperation>) {
            var total = operations.size
            findViewById<CircularProgressIndicator>(R.id.optimiseProgressBar).max = total
            var processed = 0
            operations.chunked(batchSize).forEach { batchOperations ->
                migrateBatch(batchOperations)
                processed += batchSize
                updateProgress(total, processed)

                delay(500)
            }
            // With zero operations the loop never runs, so this call (0 >= 0) triggers completion
            // directly.
            if (total == 0) updateProgress(total, processed)
        }
    }
    data class ItemOperation(
        val item: Item,
        val catalog: Catalog,
    )
}
