/*
 * Adapts the customers view model to the MerchantFeed interface. Each loadItems call asks the view
 * model for up to 10 customers matching the query and an optional status, then returns a new
 * LiveData. A FilteredCustomersObserver, bound to the lifecycle owner, fills that LiveData.
 * hasMore always returns false, so the feed reports a single page.
 */
package com.valritor.android.merchant.customer_addition

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.assets.logging
import com.valritor.android.merchant.MerchantData
import com.valritor.android.merchant.MerchantFeed
import com.valritor.android.repo.StoreRepo
import timber.log.Timber

class ContactCustomersSource(
    private val context: LifecycleOwner,
    private val customersViewModel: CustomersViewModel
) : MerchantFeed {
    private val stateProvider = lazy { StoreRepo.getInstance() }

    override fun loadItems(
        query: String?,
        page: Int,
        extraContext: Map<String, Any>
    ): LiveData<List<MerchantData>> {
        val result = MutableLiveData<List<MerchantData>>()
        Timber.tag(logging.tag).d("contact fetch form called")
        // The status comes only from the "status" key, and its value must be a String or the cast
        // throws; without the key the status is null.
        val status = if (extraContext.containsKey("status")) {
            extraContext["status"] as String
        } else null
        val apiResult = customersViewModel.getCustomers(context, query, 10, status)
        apiResult.observe(context, FilteredCustomersObserver(status, query, result))
        return result
    }

    override fun hasMore(): Boolean {
        return false
    }
}
