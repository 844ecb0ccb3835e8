/*
 * Renders one customer row in a RecyclerView, either from search metadata or from a stored contact
 * record. bind finds the hosting activity and picks a path: search results go through
 * bindSearchResult, which reads fields from a map and fetches or creates the customer through the
 * activity-scoped CustomerViewModel before navigating or opening options, while contact rows
 * render directly. Both paths compute initials the same way, and contact rows and option refreshes
 * use bindCustomerDetails to build the multi-line description. Row taps navigate only when the
 * session isUltimate or isVip.
 */
package com.valritor.android.merchant.customer_addition

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ActionType
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.hideKeyboard
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showProgressDialog
import com.valritor.android.customer.CustomerRepo
import com.valritor.android.customer.CustomerViewModel
import com.valritor.android.merchant.MerchantData
import com.valritor.android.models.SearchOrderCustomerMeta
import com.valritor.android.repo.StoreRepo
import com.valritor.android.search.RouteNavigator
import com.valritor.android.viewmodel.ActivityResolver

class CustomerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val analytics by lazy { AnalyticsTracker.getInstance() }
    /**
     * Resolved lazily on first use; session gates row navigation and the extra detail lines, and
     * store supplies the store flags for those lines.
     */
    val store by lazy { StoreRepo.getInstance() }
    val session by lazy { StoreLimits.getInstance() }
    private val customerRepository by lazy { CustomerRepo.getInstance() }

    /**
     * Fills the row from a search hit whose customerMeta is a map, so it must hold a String under
     * "name" for the cast below to succeed.
     */
    private fun bindSearchResult(activity: AppCompatActivity, meta: SearchOrderCustomerMeta) {
        val customerName = itemView.findViewById<TextView>(R.id.staffName)
        val customerInitialsCard = itemView.findViewById<CardView>(R.id.staffInitialsCard)
        val customerDescription = itemView.findViewById<TextView>(R.id.staffRole)
        val initialsText = itemView.findViewById<TextView>(R.id.initialsText)
        val threeDots = itemView.findViewById<ImageView>(R.id.threeDots)
        val customerMeta = meta.customerMeta
        val phone = meta.phone
        val name = customerMeta["name"] as String
        // ViewModelProvider keyed on the activity returns the same instance for every row in that
        // activity.
        val customerViewModel = ViewModelProvider(activity).get(
            CustomerViewModel::class.java
        )
        val background = ContextCompat.getDrawable(activity, R.drawable.circle_background_uibrandlight5)
        customerInitialsCard.background = background
        initialsText.setTextColor(ContextCompat.getColor(activity, R.color.textBrand))
        // Initials from the first letters of up to two words of the name
        val result =
            name.split(" ").take(2).map { if (it.isNotEmpty()) it.first().toString().capitalize() else "C" }
                .joinToString("")
        // For "asha rao" this sets "AR"; a double space yields an empty word mapped to "C", so "A
        // B" gives "AC".
        initialsText.text = result

        customerName.text = name
        // Phone is added only when present, so without it the counts line is the first line;
        // counts come straight from map entries.
        val customerList = ArrayList<String?>()
        phone?.let { customerList.add(it) }
        customerList.add(
            "${customerMeta["orderCount"]} Orders • ${customerMeta["enquiryCount"]} Enquiries • ${customerMeta["viewCount"]} Visitors"
        )
        customerDescription.text = customerList.joinToString("\n")

        itemView.setOnClickListener {
            if ((session.isUltimate() || session.isVip())) {
                // The id is read only when the key exists; otherwise the tap falls through to the
                // not-found message.
                val customerId = if (customerMeta.containsKey("userId")) {
                    customerMeta["userId"]
                } else null
                if (customerId != null) {
                    // The dialog is shown before the asynchronous fetch and dismissed in the
                    // observer on every emission, including a null result.
                    val progress = activity.showProgressDialog("Please wait")
                    progress.show()
                    customerViewModel.fetchOrCreateCustomerV2(customerId as String, name, phone)
                        .observe(activity, Observer {
                            progress.dismissSafely()
                            // A null customer just closes the dialog; a customer without an id
                            // navigates with an empty userId.
                            it?.let { customer ->
                                RouteNavigator.navigate(
                                    activity,
                                    ActionType.CREATE_CUSTOMER,
                                    mapOf("userId" to (customer.id ?: ""))
                                )
                            }
                        })
                } else {
                    activity.run {
                        showMessageWithCallback(
                            this,
                            resources.getString(R.string.search_result_not_found)
                        )
                    }
                }
            }
        }

        // Unlike the row tap, the options menu is not gated by session tier, and the safe cast
        // turns a non-String userId into the not-found message.
        threeDots.setOnClickListener {
            val userId = customerMeta["userId"] as? String
            if (userId == null) {
                activity.run {
                    showMessageWithCallback(
                        this,
                        resources.getString(R.string.search_result_not_found)
                    )
                }
                return@setOnClickListener
            }
            val progress = activity.showProgressDialog("Please wait")
            progress.show()
            it.hideKeyboard()
            customerViewModel.fetchOrCreateCustomerV2(userId, name, phone).observe(activity, Observer { customer ->
                progress.dismissSafely()
                customer?.let {
                    // Each emission from the options sheet re-renders the description from the
                    // same customer object, picking up any changes it made.
                    val saveResult = customerViewModel.launchBottomSheetOptions(activity, customer)
                    saveResult.observe(activity, Observer {
                        bindCustomerDetails(customer, customerDescription)
                    })
                }
            })
        }
    }

    fun bind(item: MerchantData) {
        // If no activity can be resolved from the view's context, the row is left unbound.
        ActivityResolver.findActivity(itemView.context)?.let { activity ->
            val searchMetaData = item.searchOrderCustomerMeta
            // Search metadata takes precedence; a row carrying it never renders its contact.
            if (searchMetaData != null) {
                bindSearchResult(activity, searchMetaData)
                return
            }

            val customerViewModel = ViewModelProvider(activity).get(
                CustomerViewModel::class.java
            )
            item.contact?.let { customer ->
                if (customer.name.isEmpty() || customer.name == "Not provided") customer.name =
                    "Not provided"
                val customerName = itemView.findViewById<TextView>(R.id.staffName)
                val customerInitialsCard = itemView.findViewById<CardView>(R.id.staffInitialsCard)
                val customerDescription = itemView.findViewById<TextView>(R.id.staffRole)
                val initialsText = itemView.findViewById<TextView>(R.id.initialsText)
                val threeDots = itemView.findViewById<ImageView>(R.id.threeDots)
                val background = ContextCompat.getDrawable(activity, R.drawable.circle_background_uibrandlight5)
                customerInitialsCard.background = background
                initialsText.setTextColor(ContextCompat.getColor(activity, R.color.textBrand))
                val result =
                    customer.name.split(" ")
                        .take(2)
                        .map { if (it.isNotEmpty()) it.first().toString().capitalize() else "C" }
                        .joinToString("")
                initialsText.text = result
                customerName.text = customer.name
                bindCustomerDetails(customer, customerDescription)

                // Re-renders the description after the options sheet reports a result.
                threeDots.setOnClickListener {
                    customerViewModel.launchBottomSheetOptions(activity, customer).observe(activity, Observer {
                        bindCustomerDetails(customer, customerDescription)
                    })
                }

                // Outside the Ultimate and VIP tiers a tap does nothing and shows no message.
                itemView.setOnClickListener {
                    if ((session.isUltimate() || session.isVip())) {
                        RouteNavigator.navigate(
                            activity,
                            ActionType.CREATE_CUSTOMER,
                            mapOf("userId" to (customer.id ?: ""))
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the description as newline-joined lines: phone, counts, referral status, then
     * store-dependent flags, and overwrites the TextView at the end.
     */
    private fun bindCustomerDetails(customer: CustomerV2, customerDescription: TextView) {
        // Enquiries are the sum of two fields, so enquiry 3 and enquiryCount 2 print "5
        // Enquiries".
        val totalEnquiries = customer.enquiry + customer.enquiryCount
        val customerList = ArrayList<String?>()
        customerList.add(customer.phone)
        customerList.add(
            "${customer.orderCount} Orders • ${totalEnquiries} Enquiries • ${customer.viewCount} Visitors"
        )

        val referralCode = customer.referralDetails.referralCode
        // An empty referral code means the program is not set; bonus and count lines appear only
        // once at least one referral exists.
        if (referralCode.isNotEmpty()) {
            val referralDetails = customer.referralDetails
            customerList.add("Referral program has been set")
            if (referralDetails.referralCount != (0).toLong()) {
                customerList.add(
                    "Referral Bonus:  ${referralDetails.referralBonus} INR"
                )
                customerList.add("Paid Bonus: ${referralDetails.paidBonus} INR")
                customerList.add("Total referrals: ${referralDetails.referralCount}")
            }
        } else {
            customerList.add("Referral program not set")
        }

        // These lines need a loaded store and the Ultimate tier; otherwise the description stops
        // at the referral lines.
        store.getStore()?.let {
            val meta = it.meta
            if (session.isUltimate()) {
                if (customer.abandonedCartId.isNotEmpty() && customer.lastUpdatedCartTime.isNotEmpty()) {
                    // Keeps only the part of the timestamp before "T", so an ISO date-time shows
                    // as its date.
                    val date = customer.lastUpdatedCartTime.split("T")[0]
                    customerList.add(
                        "Abandoned Cart ${customer.noOfItems} items • $date"
                    )
                }
                // Each flag line needs both the store-level setting and the matching customer
                // flag.
                if (meta.isWholeSaleEnabled && customer.showB2BPricing) {
                    customerList.add("B2B pricing enabled")
                }

                if (meta.isPrivateStoreEnabled && customer.allowAccess) {
                    customerList.add("Has access to your store")
                }
            }
        }

        customerDescription.text = customerList.joinToString("\n")

    }
}
