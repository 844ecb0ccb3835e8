/*
 * Supplies the enquiry feed as LiveData lists of MerchantData. loadItems reads status, customerId
 * and hiddenItems from the extra context and observes the enquiry list from EnquiryViewModel once.
 * It then emits a filter row plus the matching enquiries, or, when nothing came back on the
 * unfiltered top-level list, a promotional card built from the current store. hasMore answers from
 * a refresh flag held in the shared CatalogState.
 */
package com.valritor.android.merchant.enquiry

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.channels.steps.ChannelStep
import com.valritor.android.merchant.CardData
import com.valritor.android.merchant.MerchantAction
import com.valritor.android.merchant.MerchantActionType
import com.valritor.android.merchant.MerchantComponentType
import com.valritor.android.merchant.MerchantData
import com.valritor.android.merchant.MerchantFeed
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.EnquiryViewModel

class EnquiryItemsProvider (
    private val lifecycleOwner: LifecycleOwner,
    private val enquiryViewModel: EnquiryViewModel
) : MerchantFeed {

    val storeService: StoreRepo by lazy {
        StoreRepo.getInstance()
    }

    val viewModel : CatalogState by lazy {
        CatalogState.getInstance()
    }

    /**
     * Returns an empty list when the store repo has no store. Otherwise it returns one card whose
     * button opens the store URL, with openIfEmpty set to false in the action payload.
     */
    private fun buildEnquiryCards(): List<MerchantData> {
        return storeService.getStore()?.let { store ->
            listOf(
                ChannelStep(
                    "Get direct leads from your customers",
                    "Customers are asked to enter their phone number when they open your store.",
                    RemoteAssets.AskPhoneAsset.instance.getAskPhone()
                )
            ).map {
                CardData(
                    title = it.title,
                    summary = it.summary,
                    image = it.image
                ).apply {
                    buttonText = "Try Test Enquiry"
                    action = MerchantAction(
                        MerchantActionType.OPEN_URL,
                        hashMapOf(
                            "url" to store.url(),
                            "openIfEmpty" to false,
                        )
                    )
                }
            }.map {
                MerchantData(
                    card = it,
                    type = MerchantComponentType.CARD
                )
            }
        } ?: emptyList()
    }

    override fun loadItems(
        screen: String?,
        pageNum: Int,
        extraContext: Map<String, Any?>
    ): LiveData<List<MerchantData>> {
        val data = MutableLiveData<List<MerchantData>>()
        val status = extraContext.mapStatusToReplied()
        // A missing hiddenItems key counts as false, so only enquiries that aren't hidden are
        // listed by default. A present value that isn't a Boolean makes the cast throw.
        val customerId = extraContext["customerId"] as String?
        val isHiddenItems = (extraContext["hiddenItems"] ?: false) as Boolean
        // Only the first emission of the enquiries is handled
        var isAlreadyProcessed = false
        // Every call adds a new observer tied to lifecycleOwner. The flag makes later emissions
        // return early, so the returned LiveData is set at most once.
        enquiryViewModel.fetchEnquiries(screen, status, customerId).observe(lifecycleOwner, Observer {
            if (isAlreadyProcessed) {
                return@Observer
            }
            isAlreadyProcessed = true
            with(ArrayList<MerchantData>()) {
                // The filter row appears only on the top-level list, not when the feed is opened
                // for a screen id or a customer.
                if (screen == null && customerId == null) {
                    // Adding Enquiry Filters
                    MerchantData(
                        type = MerchantComponentType.ENQUIRY_FILTER,
                        key = MerchantComponentType.ENQUIRY_FILTER.toString(),
                        options = listOf("ALL", "REPLIED", "NOT REPLIED")
                    ).run {
                        add(this)
                    }
                }
                // Adding enquiries data
                if (it != null && it.isNotEmpty()) {
                    // Drops the enquiry whose id equals screen and keeps only those whose hidden
                    // flag matches isHiddenItems. Only a true status narrows the list further, to
                    // replied enquiries, while a false or null status keeps them all. Example:
                    // with status true and isHiddenItems false, replied enquiries that aren't
                    // hidden are kept.
                    val enquiries = it
                        .filter { enquiry ->
                            enquiry.id != screen &&
                                    status.run {
                                        if (status == true) {
                                            return@run enquiry.replied
                                        }
                                        return@run true
                                    } && (enquiry.isHidden == isHiddenItems)
                        }
                        .map { enquiry ->
                            MerchantData(
                                enquiry = enquiry,
                                type = MerchantComponentType.ENQUIRY,
                                key = enquiry.id
                            )
                        }
                    addAll(enquiries)
                    data.setValue(this)
                }
                else if(screen == null && status == null){
                    // An empty or null result on the unfiltered top-level list shows the promo
                    // card alone, without the filter row. With a status or screen set, the else
                    // branch emits just the filter row, or an empty list.
                    data.setValue(buildEnquiryCards())
                }
                else {
                    data.setValue(this)
                }
            }
        })
        return data
    }

    /**
     * An absent key or "ALL" gives null, "REPLIED" gives true, and any other string, such as "NOT
     * REPLIED", gives false. A present value that is null or not a String makes the cast throw.
     */
    fun Map<String, Any?>.mapStatusToReplied(): Boolean? {
        return if (containsKey("status") && this["status"] != "ALL") {
            this["status"] as String
        } else {
            null
        }?.let {
            when (it) {
                "REPLIED" -> {
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    // Consumes a pending refresh request
    override fun hasMore(): Boolean {
        // Returns true once per request. The flag is cleared before returning, so the next call
        // gives false until something sets it again.
        if (viewModel.isRefreshPending()) {
            viewModel.setRefreshPending(false)
            return true
        }
        return false
    }
}
