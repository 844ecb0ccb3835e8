/*
 * Loads a catalog or a single product through CatalogLoader and wraps the outcome in Result, which
 * is empty when the loader found nothing. getSingleProductSync runs the product load in
 * viewModelScope and publishes only a successful result to LiveData, so observers receive nothing
 * on failure. attachPickingAdapter wires a PickingAdapter to a RecyclerView with a vertical linear
 * layout and an ItemTouchHelper, so rows can be dragged to reorder them.
 */
package com.valritor.android.productpicker

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.catalog.CatalogLoader
import com.valritor.android.common.Result
import com.valritor.android.common.preferences.ItemSwipeDragCallback
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Catalog
import com.valritor.android.themes.components.core.Component
import com.valritor.android.themes.components.core.Component.ProductData.ProductInfo
import kotlinx.coroutines.launch

class ProductCollectorViewModel : ViewModel() {

    private val repository: StoreRepository by lazy { StoreRepository.getInstance() }

    /**
     * Each call builds a fresh loader, so nothing is cached between calls.
     */
    suspend fun getSingleCatalog(context: AppCompatActivity): Result<Catalog> {
        val catalogLoader = CatalogLoader(context)
        catalogLoader.load()
        if (!catalogLoader.hasResult()) return Result.Companion.empty()
        return Result.Companion.success(catalogLoader.result.catalog!!)
    }

    suspend fun getSingleProduct(context: AppCompatActivity): Result<ProductInfo> {
        val catalogLoader = CatalogLoader(context)
        catalogLoader.loadProduct()
        if (!catalogLoader.hasResult()) return Result.empty()
        // The catalog id may be null here, but the loaded item is required.
        return Result.Companion.success(
            Component.ProductData.ProductInfo(
                catalogLoader.result.catalog?.id,
                catalogLoader.result.item!!
            )
        )
    }

    fun getSingleProductSync(view: AppCompatActivity): LiveData<ProductInfo> {
        val data = MutableLiveData<ProductInfo>()
        // viewModelScope runs on the main thread, which is why the result can be assigned to value
        // directly rather than posted.
        viewModelScope.launch {
            val result = getSingleProduct(view)
            if (result.isSuccess) {
                data.value = result.data!!
            }
        }
        // Returned at once and still empty; the value arrives later, when the launched load
        // succeeds.
        return data
    }

    fun <T, Y> attachPickingAdapter(
        context: AppCompatActivity,
        recyclerView: RecyclerView,
        pickingRender: AdapterDelegate<T, Y>
    ):
            PickingAdapter<T, Y> {
        val adapter = PickingAdapter(context, pickingRender)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The callback is built around the adapter, which implements ItemMoveListener and reorders
        // the delegate's items when a row is moved.
        val itemTouchHelper = ItemTouchHelper(ItemSwipeDragCallback(adapter, true, null, null))
        itemTouchHelper.attachToRecyclerView(recyclerView)
        return adapter
    }

}
