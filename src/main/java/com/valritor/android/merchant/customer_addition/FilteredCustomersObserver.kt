/*
 * Turns each customer list the view model emits into feed items. It optionally filters to
 * customers with orders and maps each customer to a CUSTOMER item. When there is no search query,
 * it adds a filter header and, if nothing is left, an empty-state card. The finished list replaces
 * the value of the MutableLiveData passed in by the source.
 */
package com.valritor.android.merchant.customer_addition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.merchant.CardData
import com.valritor.android.merchant.MerchantAction
import com.valritor.android.merchant.MerchantActionType
import com.valritor.android.merchant.MerchantComponentType
import com.valritor.android.merchant.MerchantData

class FilteredCustomersObserver(
    private val status: String?,
    private val query: String?,
    private val result: MutableLiveData<List<MerchantData>>
) : Observer<List<CustomerV2>> {
    override fun onChanged(t: List<CustomerV2>) {
        var resultList = t
        // Only the "ORDERS" status narrows the list, keeping customers with orderCount above zero.
        // Any other status leaves the list unchanged.
        if (status == "ORDERS") resultList = t.filter { it.orderCount > 0 }
        val filteredCustomers =
            resultList.map { MerchantData(type = MerchantComponentType.CUSTOMER, key = it.id ?: "", contact = it) }.toMutableList()
        // The header goes first only when there is no search query and either customers remain or
        // a status is set. For example, status "ORDERS" with no ordering customers still gets the
        // header, followed by the empty-order card.
        if (query == null && (resultList.isNotEmpty() || !status.isNullOrEmpty())) {
            filteredCustomers.add(
                0,
                MerchantData(
                    type = MerchantComponentType.ORDER_FILTER2,
                    key = MerchantComponentType.ORDER_FILTER2.toString(),
                    options = listOf("All", "Abandoned cart", "ORDERS", "ENQUIRIES", "REFERRALS", "B2b Pricing", "Private store access", "Clear filter")
                )
            )
        }
        if (resultList.isEmpty() && query == null) {
            // With no status the empty state is the import thumbnail card; with a status it is a
            // card keyed "EMPTY_ORDER_CARD".
            if (status.isNullOrEmpty()) {
                val assetLink = RemoteAssets.ProductAssets.instance.getCustomersImportCardThumbnailLink()
                filteredCustomers.add(
                    MerchantData(
                        type = MerchantComponentType.VIDEO_THUMBNAIL_CARD,
                        card = CardData(
                            image = assetLink,
                            dataType = "SHARE_STORE",
                            action = MerchantAction(MerchantActionType.ADD_PRODUCTS, hashMapOf())
                        )
                    )
                )
            } else {
                filteredCustomers.add(
                    MerchantData(
                        type = MerchantComponentType.VIDEO_THUMBNAIL_CARD,
                        key = "EMPTY_ORDER_CARD"
                    )
                )
            }
        }
        // LiveData calls observers on the main thread, so setting value directly is allowed here.
        result.value = filteredCustomers
    }
}
