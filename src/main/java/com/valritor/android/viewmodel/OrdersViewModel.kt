/*
 * Drives the orders screen's actions through a shared filter and selection state, CatalogState,
 * plus repository and user-info objects created lazily on first use. The options menu opens a
 * popup, waits for a choice in a coroutine and routes it to a date-range filter, report
 * navigation, bulk status editing or hidden orders. Most of these routes run only when
 * orderChecker.isEnabledInPrefs returns true. Changes are published by setting LiveData values on
 * CatalogState, and the filter selections are set last so observers refresh once everything else
 * is set. The class also handles the store picker's result by updating delegate roles and syncing
 * them.
 */
package com.valritor.android.viewmodel

import android.app.Dialog
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.valritor.android.analytics.AnalyticsFeature
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.assets.logging.logTag
import com.valritor.android.common.ActionType
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.dismissSafely
import com.valritor.android.common.ui.showMessage
import com.valritor.android.options.BottomSheetOption
import com.valritor.android.options.BottomSheetOptions
import com.valritor.android.options.ExportAction as OrderOptionKey
import com.valritor.android.menu.MenuPopup
import com.valritor.android.menu.PopupPosition
import com.valritor.android.merchant.MerchantData
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.models.Order
import com.valritor.android.models.PremiumType
import com.valritor.android.repo.OrderRepo
import com.valritor.android.repo.user.UserInfoRepo
import com.valritor.android.roles.ActionItemsViewModel
import com.valritor.android.roles.StorePickerDialog
import com.valritor.android.search.RouteNavigator
import com.valritor.android.store.StoreActions
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class OrdersViewModel : ViewModel(), StorePickerDialog.StorePickerCallback {

    /**
     * Created on first access, and each instance of this ViewModel holds its own repository.
     */
    private val orderRepository by lazy {
        OrderRepo()
    }
    val orderChecker by lazy {
        UserInfoRepo.getInstance()
    }
    val orderListState by lazy {
        CatalogState.getInstance()
    }
    val premiumManager by lazy {
        StoreLimits.getInstance()
    }
    val analytics by lazy {
        AnalyticsTracker.getInstance()
    }

    fun getOrder(key: String): LiveData<Order> = orderRepository.observeOrder(key)

    /**
     * Non-premium users get the upgrade nudge instead of the PDF route; the menu path has already
     * checked the preference flag before reaching here.
     */
    fun exportPaymentReport(view: AppCompatActivity) {
        if(!premiumManager.isPremium()){
            premiumManager.showPremiumNudge(view,PremiumType.vip,AnalyticsFeature.ANALYTICS )
        }else{
            RouteNavigator.navigate(view, ActionType.ORDERS_PAYMENT_PDF)
        }

    }

    fun exportPdfReport(view: AppCompatActivity) {
        RouteNavigator.navigate(view, ActionType.ORDERS_PDF_REPORT)
    }

    /**
     * Uses default calendar constraints and the picker's own toString as the fragment tag. An
     * IllegalArgumentException from building or showing the picker simply drops the request.
     */
    fun showDateRangePicker(view: AppCompatActivity) {
        val dateRangePickerBuilder = MaterialDatePicker.Builder.dateRangePicker()
        val constraintsBuilderRange = CalendarConstraints.Builder()
        try {
            dateRangePickerBuilder.setCalendarConstraints(constraintsBuilderRange.build())
            val datePickerSelector = dateRangePickerBuilder.build()
            attachDateRangeListener(datePickerSelector,view)
            datePickerSelector.show(view.supportFragmentManager, datePickerSelector.toString())
        } catch (ex: IllegalArgumentException) {
            // picker is not shown
        }
    }
    /**
     * The filter changes only when the positive button is pressed and the start is non-null; the
     * start date is stored even if the end is missing. With both ends present, an end of t becomes
     * t + 86,400,000 ms, so a one-day selection spans a full 24 hours. setDateFilter receives
     * null, an analytics event is sent, and the filter LiveData is set last so observers read both
     * dates.
     */
    private fun attachDateRangeListener(picker: MaterialDatePicker<*>,activity : AppCompatActivity){
            picker.addOnPositiveButtonClickListener(MaterialPickerOnPositiveButtonClickListener<Any> {
            val range = it as Pair<Long, Long>
            if (range.first != null) {
                orderListState.setStartDate(range.first)
                range.second?.let { it2 ->
                    // end of the selected day
                    orderListState.setEndDate(it2 + 86400000)
                    orderListState.setDateFilter(null)
                    orderListState.getStartDate()!!
                    orderListState.getEndDate()!!
                    analytics.trackServiceOperation(activity, "use", "filter", "", "")
                    orderListState.getFilterLiveData().value = orderListState.getFilterSelections()
                }
            }
        })
    }
    /**
     * When limited is true, only the first two export options are offered.
     */
    fun showOrderItemOptionMenu(
        activity: AppCompatActivity,
        button: ImageButton,
        limited: Boolean = false
    ) {
        // Uses the main dispatcher because the popup is a UI element and LiveData.value may only
        // be set on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            var options = BottomSheetOptions.getExportOptions()
            if (limited) {
                options = options.take(2) as MutableList<BottomSheetOption<OrderOptionKey>>
            }
            val menu = MenuPopup(
                button, options, PopupPosition.BOTTOM_LEFT
            )
            // Suspends until the popup reports a result. Anything other than a success leaves all
            // state unchanged.
            val selected = menu.awaitSelection(activity)
            Timber.tag(logTag()).d("hasOrder: ${orderChecker.isEnabledInPrefs(activity)}")
            if (selected.isSuccess) {
                val action = selected.data!! as OrderOptionKey
                when (action) {
                    OrderOptionKey.FILTER -> {
                        // Shows the picker through the activity-scoped OrdersViewModel instance
                        // rather than calling this instance directly.
                        val model = ViewModelProviders.of(activity).get(OrdersViewModel::class.java)
                        model.showDateRangePicker(activity)
                    }
                    OrderOptionKey.PDF -> {
                        if (orderChecker.isEnabledInPrefs(activity)) {
                            exportPdfReport(activity)
                        } else {
                            activity.showMessage("No orders to perform this operation")
                        }
                    }
                    OrderOptionKey.CSV -> {
                        if (orderChecker.isEnabledInPrefs(activity)) {
                            RouteNavigator.navigate(activity, ActionType.ORDERS_CSV_REPORT)
                        } else {
                            activity.showMessage("No orders to perform this operation")
                        }
                    }
                    OrderOptionKey.PAYMENT_REPORT -> {
                        if (orderChecker.isEnabledInPrefs(activity)) {
                            exportPaymentReport(activity)
                        } else {
                            activity.showMessage("No orders to perform this operation")
                        }
                    }
                    // Turns on bulk editing, fires the status trigger, republishes filters and
                    // shows loading. updateBulkOrderStatus later turns the flag and the loading
                    // state back off.
                    OrderOptionKey.BULK_EDIT_ORDER_STATUS -> {
                        if (orderChecker.isEnabledInPrefs(activity)) {
                            orderListState.setBulkEditing(true)
                            orderListState.getBulkStatusUpdateTrigger().value = Unit
                            orderListState.getFilterLiveData().value = orderListState.getFilterSelections()
                            orderListState.getLoadingLiveData().value = true
                        } else {
                            activity.showMessage("No orders to perform this operation")
                        }
                    }
                    // Unlike the other options, this one shows no message when the preference
                    // check fails.
                    OrderOptionKey.HIDDEN_ORDERS -> {
                        if (orderChecker.isEnabledInPrefs(activity)) {
                            orderListState.setHiddenOrders(true)
                            orderListState.getHiddenOrdersLiveData().value = true
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Runs inside StoreActions.withLoading with a wait message on buttonCard. The toast text is
     * built before saving, so three orders with status "shipped" give "3 orders marked as
     * Shipped".
     */
    fun updateBulkOrderStatus(
        activity: AppCompatActivity,
        dialog: Dialog?,
        buttonCard: ConstraintLayout,
        orders: List<MerchantData>,
        status : String
    ) {
        StoreActions.withLoading(
            this,
            activity,
            buttonCard,
            "Please wait, saving your data"
        ) {
            val msg =  "${orders.size} orders marked as ${status.capitalize()}"
            // Only the batch write moves to the IO dispatcher, and the steps after it resume on
            // the block's original dispatcher.
            withContext(Dispatchers.IO) {
                orderRepository.updateStatusBatch(orders,status)
            }
            // Clears the selection and the editing flag before the trigger and filters are
            // republished, so observers see the finished state. Loading is set to false once the
            // refresh has been published.
            orderListState.getSelectedOrders().clear()
            orderListState.setBulkEditing(false)
            orderListState.getBulkStatusUpdateTrigger().value = Unit
            orderListState.getFilterLiveData().value = orderListState.getFilterSelections()
            orderListState.getLoadingLiveData().value = false
            if (dialog != null) {
                dialog.dismissSafely()
            }
            activity.showMessage(msg)
        }
    }

    /**
     * Called by StorePickerDialog with the chosen store ids. The delegate changes are written back
     * onto the cached roles object, which is then synced in the background.
     */
    override fun onStoresSelected(activity: AppCompatActivity, storeIds: List<String>) {
        val model = ViewModelProviders.of(activity).get(ActionItemsViewModel::class.java)
        // Nothing changes when the user info the app loaded at start has no roles.
        val rolesInfo = orderChecker.getCachedUserInfo()?.roles ?: return
        val allUsers = rolesInfo.delegates
        // Each delegate's flag is replaced, not just set when its store is picked. With storeIds
        // ["a"], a delegate in store "a" gets true and one in store "b" gets false; an empty list
        // turns every delegate off.
        allUsers.forEach { (k, v) ->
            v.sendWhatsAppMessage = storeIds.contains(v.storeId)
        }
        rolesInfo.delegates = allUsers
        // The roles are saved, so the picked staff get WhatsApp messages from now on.
        viewModelScope.launch(Dispatchers.IO) { model.syncRoles(activity, rolesInfo) }
    }


    /** The edit screen's name for [getOrder]. */
    fun getOrderLiveData(orderId: String): LiveData<Order> = getOrder(orderId)
}
