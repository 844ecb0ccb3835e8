/*
 * Shows a bottom sheet for changing the status of one order or of every order in the current
 * catalog selection. Setup reads the selected items from the selection state to build a title and
 * a summary of their current statuses. Proceed turns the checked radio label into a status string.
 * A single order is then updated through the repository and the user is offered a customer
 * message; a bulk update is passed to the activity-scoped orders view model. filterHelperWrapper
 * must be assigned before the view is created, because selection reads it lazily.
 */
package com.valritor.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.intents.sendMessage
import com.valritor.android.common.ui.dismissBottomSheetSafely
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.showCustomConfirmationDialog
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper
import com.valritor.android.models.Order
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.OrderRepo
import com.valritor.android.store.processAction
import com.valritor.android.viewmodel.OrderViewModel
import com.valritor.android.viewmodel.OrdersViewModel
import com.valritor.android.viewmodel.findActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrderStatusBottomSheet : HiltBottomSheetFragment() {
    val analytics: AnalyticsTracker by lazy {
        AnalyticsTracker.getInstance()
    }
    /**
     * Must be assigned before selection is first read in onViewCreated, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filterHelperWrapper: MerchantFilterHelperWrapper
    val filterRepo: MetaRepo by lazy {
        MetaRepo.getInstance()
    }
    val statusRepo: OrderRepo by lazy {
        OrderRepo.getInstance()
    }
    /**
     * Lazy, so the state is captured on first access and reassigning filterHelperWrapper
     * afterwards has no effect here.
     */
    val selection: CatalogState by lazy {
        filterHelperWrapper.catalogState
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.order_status_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setCurvedBackground(view)
        // When no activity is found, setup stops early and the sheet shows the inflated layout
        // with no text or click listeners.
        val activity = view.context.findActivity() ?: return
        val orderViewModel =
            ViewModelProvider(activity).get(OrderViewModel::class.java)

        // A missing arguments bundle or a missing key both count as bulk mode.
        val isSingle = this.arguments?.getBoolean("isSingle", false) == true
        val orders: MutableList<Order> = mutableListOf()
        for (it in selection.getSelectedItems()){
            // Throws if any selected item has a null order.
            orders.add(it.order!!)
        }

        val title = requireView().findViewById<TextView>(R.id.editStatusText)
        title.text =
            if (isSingle) "Update Status" else "Edit Status of ${orders.size} orders"

        val subTitle = requireView().findViewById<TextView>(R.id.editStatusDescText)
        val statusList: MutableList<String> = mutableListOf()
        var message: String? = null

        // Collects the non-null statuses of the selected items for the bulk summary; items without
        // a status are skipped.
        selection.getSelectedItems().forEach {
            message = it.order?.status
            if (message != null) {
                statusList.add(message!!)
            }
        }

        // Single mode takes its text from the currentStatus argument rather than the selection, so
        // a missing argument renders as "Current status: null".
        subTitle.text = if (isSingle) {
            "Current status: " + this.arguments?.getString("currentStatus")?.capitalize()
        } else {
            // Counts each distinct status in order of first appearance, so DELIVERED, ORDERED,
            // ORDERED gives "1 delivered • 2 ordered".
            statusList.groupingBy { it }.eachCount()
                .map { (status, count) ->
                    "$count ${status.toLowerCase()}"
                }.joinToString(" \u2022 ")
        }

        val layout = view.findViewById<ConstraintLayout>(R.id.buttonCard)

        val proceed = view.findViewById<Button>(R.id.primaryButton)
        proceed.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The "Pending" option is stored as the ORDERED status
                val status = this@OrderStatusBottomSheet.dialog?.findViewById<RadioButton>(
                    this@OrderStatusBottomSheet.view?.findViewById<RadioGroup>(R.id.radioGroup)?.checkedRadioButtonId!!
                )?.text.toString().toUpperCase().let {
                    // The checked label becomes the stored status, so a label "Shipped" is sent as
                    // SHIPPED; labels must match the status values once upper-cased.
                    if (it == "PENDING") {
                        "ORDERED"
                    } else it
                }

                // Scoped to the activity, so this is the same instance that other screens in that
                // activity see.
                val ordersViewModel: OrdersViewModel =
                    ViewModelProvider(activity).get(OrdersViewModel::class.java)

                analytics.trackServiceOperation(
                    activity, "use", "status", "", ""
                )
                // Single mode updates orderViewModel.order, not the selection, so that view model
                // must already hold the intended order.
                if (isSingle) {
                    ordersViewModel.processAction(
                        activity,
                        layout, "Updating Order Status"
                    ) {
                        // The repository call runs off the main thread, and the UI work below
                        // switches back to Main.
                        withContext(Dispatchers.IO) {
                            statusRepo.updateStatus(orderViewModel.order.id, status)
                        }
                        withContext(Dispatchers.Main) {
                            // The sheet is dismissed before the follow-up dialog so the two are
                            // not shown together.
                            this@OrderStatusBottomSheet.dismissBottomSheetSafely()
                            activity.showCustomConfirmationDialog(
                                "Status updated, update customer as well?",
                                "Update", "Cancel",
                                callback = {
                                    filterRepo.getCurrentMeta()?.let {
                                        // A message is sent only when current meta is available;
                                        // otherwise confirming the dialog does nothing.
                                        activity.sendMessage(
                                            orderViewModel.order.phoneNumber,
                                            message = orderViewModel.composeOrderMessage(
                                                it
                                            )
                                        )
                                    }
                                }
                            )
                        }
                    }
                } else {
                    // Bulk mode hands the whole selection and the chosen status to the view model,
                    // with no confirmation or customer message.
                    ordersViewModel.updateBulkOrderStatus(
                        activity,
                        this@OrderStatusBottomSheet.dialog,
                        layout, selection.getSelectedItems(), status
                    )
                }
            }
        })

        val cancelButton = view.findViewById<ImageView>(R.id.cancelButton)
        cancelButton.setOnClickListener {
            // Closes the sheet without changing any order.
            this@OrderStatusBottomSheet.dialog?.dismissSafely()
        }
    }
}
