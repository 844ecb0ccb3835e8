/*
 * Backs one catalog item row: at construction it decides whether the row's image placeholder
 * shows, and it can clone an item into a catalog. Cloning runs on the main dispatcher and moves
 * only the repository write to the IO dispatcher. It then shows a message whose callback finishes
 * the activity.
 */
package com.valritor.android.viewmodel

import android.app.ProgressDialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.CartManager
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.models.Catalog
import com.valritor.android.models.Item
import com.valritor.android.repo.CatalogRepo
import com.valritor.android.repo.ItemRepo
import com.valritor.android.repo.StoreRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CatalogItemListViewModel(private val position: Int, private var item: Item) : ViewModel() {

    private val storeRepository by lazy { StoreRepo.getInstance() }

    private val itemService by lazy { CatalogRepo() }

    private val appHelper by lazy { CartManager.instance }

    private val itemHelper by lazy { ItemRepo() }

    /**
     * This is set once, in the init block below, to View.VISIBLE or View.GONE, and must stay
     * declared above that block because Kotlin runs initializers top to bottom.
     */
    private val _itemImageVisibility = MutableLiveData<Int>()
    init {
        // visible only when some photo has no image URL and the item is not selected
        val photo = item.photos.firstOrNull { it.imageUrl.isEmpty() }
        val isPhotoEnabled = photo != null
        // For example, one photo lacking a URL with no cart entry for this position and id gives
        // VISIBLE, while the same item with a cart entry gives GONE.
        val isItemSelected = appHelper.containsItem(position, item.id)
        _itemImageVisibility.value = if (isPhotoEnabled && !isItemSelected) View.VISIBLE else View.GONE
    }

    /**
     * The item parameter shadows the constructor's item, so the clone comes from the argument.
     */
    fun cloneItem(context: AppCompatActivity,
                  item: Item,
                  catalog: Catalog,
                  copyImages: Boolean,
                  cloneName: String,
                  cloneSkuId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val progressDialog = ProgressDialog.show(context, "", "Saving your data")
            // The clone starts with fresh empty lists so the copies added below never go into the
            // source item's lists.
            val tempItem = item.copy(
                id = -1,
                orderId = -1,
                name = cloneName,
                combinations = ArrayList(),
                customFields = ArrayList(),
                skuId = cloneSkuId,
                photos = ArrayList())
            // The combinations also receive copyImages, and when copyImages is false the clone
            // gets no photos of its own.
            item.combinations.forEach { tempItem.combinations.add(it.copyCombination(copyImages)) }
            item.customFields.forEach { tempItem.customFields.add(it.copy()) }
            if (copyImages) {
                item.photos.forEach { tempItem.photos.add(it.copy()) }
            }
            withContext(Dispatchers.IO) { itemService.newItem(catalog, tempItem) }
            progressDialog.dismissSafely()
            context.showMessageWithCallback("Item copied to ${catalog.name}") {
                context.finish()
            }
        }
    }
}
