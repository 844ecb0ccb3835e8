/*
 * Exposes product data to screens through a ViewModel that reads and writes through a lazily
 * created ProductInfoRepo. Read methods return a LiveData at once and fill it later from a
 * coroutine in viewModelScope, so callers observe the result rather than wait for it. Writes
 * either suspend in the caller or run under StoreActions.runWithLoader and then close the
 * activity.
 */
package com.valritor.android

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.models.ProductInfo
import com.valritor.android.repo.ItemRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.StoreActions
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProductInfoViewModel: ViewModel() {

    /**
     * Each private factory object below serves as a lazy initializer, so no repository is
     * constructed until first access.
     */
    private val repository: ProductInfoRepo by lazy(ProductInfoRepositoryFactory)
    private val apiClient: ItemRepo by lazy(ProductApiFactory)
    private val database: StoreRepo by lazy(DatabaseFactory)

    fun getItems(catalogId: Int) : LiveData<List<ProductInfo>> {
        val result = MutableLiveData<List<ProductInfo>>()
        viewModelScope.launch(Dispatchers.IO) {
            val items = repository.getItems(catalogId)
            // postValue is used because this runs on an IO thread, where setting the value
            // directly would throw.
            result.postValue(items)
        }
        return result
    }

    fun getProductInfo(catalogId: Int, itemId: Int) : LiveData<ProductInfo> {
        val result = MutableLiveData<ProductInfo>()
        viewModelScope.launch(Dispatchers.Main) {
            val productInfo = repository.getProductInfo(catalogId, itemId)
            result.postValue(productInfo)
        }
        return result
    }

    suspend fun updateProductInfo(catalogId: Int, itemId: Int,info: ProductInfo) {
        repository.saveProductInfo(catalogId, itemId, info)
    }

    fun updateProductInfoBulk(context: AppCompatActivity, catalogId: Int, infoMap: HashMap<String, ProductInfo>) {
        StoreActions.runWithLoader(this, context, "Saving your data") {
            withContext(Dispatchers.IO) {
                repository.saveProductInfoMap(catalogId, infoMap)
            }
            // finish runs only after the save returns, since withContext suspends until its block
            // completes; an exception in the save skips it.
            context.finish()
        }
    }

    private object ProductInfoRepositoryFactory: () -> ProductInfoRepo {
        override fun invoke(): ProductInfoRepo = ProductInfoRepo()
    }


    private object ProductApiFactory: () -> ItemRepo {
        override fun invoke(): ItemRepo = ItemRepo()
    }

    private object DatabaseFactory: () -> StoreRepo {
        /**
         * Unlike the other factories, this one returns StoreRepo's shared instance instead of
         * constructing a new one.
         */
        override fun invoke(): StoreRepo = StoreRepo.getInstance()
    }
}
