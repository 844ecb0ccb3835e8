/*
 * Shows, in a bottom sheet, the line items of every selected order, with identical items merged
 * into one row whose quantity is the sum. onViewCreated reads the selection from
 * filterHelperWrapper.catalogState, builds the merged list, hands it to OrderItemAdapter in a
 * vertical RecyclerView, hides the button card and titles the sheet with the selection count.
 * filterHelperWrapper must be assigned before the view is created, because orderViewModel reads it
 * on first access.
 */
package com.valritor.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper
import com.valritor.android.models.Order
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.OrderRepo
import com.valritor.android.viewmodel.ActivityResolver

class OrderDetailsFragment : HiltBottomSheetDialogFragment() {
    private val analyticsDelegate = lazy { AnalyticsTracker.getInstance() }
    private val preferenceStoreDelegate = lazy { OrderRepo.getInstance() }
    private val settingsStoreDelegate = lazy { MetaRepo.getInstance() }

    lateinit var filterHelperWrapper: MerchantFilterHelperWrapper
    /**
     * Resolved once, on first read in onViewCreated; reading it while filterHelperWrapper is
     * unassigned throws UninitializedPropertyAccessException.
     */
    val orderViewModel by lazy { filterHelperWrapper.catalogState }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.v2_language_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCurvedBackground(this, view)
        // With no resolvable activity the method stops here, so the list, close button and title
        // stay unset.
        val caller = ActivityResolver.resolve(view.context) ?: return

        val rv = view.findViewById<RecyclerView>(R.id.storesRecylcerView)

        // Merge identical items across all orders, summing their quantities
        val orderItems = ArrayList<Order.OrderItem>()
        (orderViewModel.getSelectedItems().mapNotNull { it.order }.flatMap {
            it.items
        }.forEach { itemCurrent ->
            val orderItem = orderItems.find {
                // Rows merge only when all five fields match; two orders holding 2 and 3 of the
                // same product, colour and type give one row of 5.
                itemCurrent.catalogId == it.catalogId && itemCurrent.productId == it.productId &&
                        itemCurrent.name == it.name && itemCurrent.colorVariant == it.colorVariant &&
                        itemCurrent.typeVariant == it.typeVariant
            }
            if (orderItem != null) {
                orderItem.quantity += itemCurrent.quantity
            } else {
                // Adding a copy makes the later += change the merged row rather than the item
                // inside the source order.
                orderItems.add(itemCurrent.copy())
            }
        })
        val adapter = OrderItemAdapter(caller, orderItems)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(caller)

        val crossBtn = view.findViewById<ImageView>(R.id.cross)
        crossBtn.setOnClickListener {
            dialog?.dismissSafely()
        }

        val buttonCard = view.findViewById<ConstraintLayout>(R.id.buttonCard)
        buttonCard.hideViews()

        val title = view.findViewById<TextView>(R.id.title)
        // Counts every selected entry, including those whose order is null and so added no items.
        title.text = "Details of ${orderViewModel.getSelectedItems().size} orders"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
