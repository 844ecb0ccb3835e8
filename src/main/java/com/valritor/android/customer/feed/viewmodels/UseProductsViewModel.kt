/*
 * Adds picked products to a catalog behind a progress indicator. The repository write runs on the
 * IO dispatcher. Once withContext returns to the block's own context, the outcome is shown as a
 * short toast.
 */
package com.valritor.android.customer.feed.viewmodels

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.repo.CatalogRepo
import com.valritor.android.store.runWithProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Adds ready-made products (picked on the React Native side) to a catalog as new items. */
class UseProductsViewModel : ViewModel() {
    private val catalogRepo by lazy { CatalogRepo() }

    fun addProducts(activity: AppCompatActivity, catalog: Catalog, products: List<Item>) {
        runWithProgress(activity, "Adding your products") {
            val result = withContext(Dispatchers.IO) { catalogRepo.newItems(catalog, products) }
            // The count in the message is the number of products requested, so three picked items
            // give "3 products added"; it is not a count returned by the repository.
            val message = if (result.isSuccess) "${products.size} products added" else "Could not add the products"
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
