/*
 * Lets a merchant edit an existing order's items, prices, quantities and adjustment, then save it.
 * onCreate observes the order by id and, on each non-null emission, runs setUp, which binds the
 * toolbar, item rows, charges, subtotal, change summary and totals in that order. setupSummary
 * must come before bindTotals because it creates the originalOrder baseline and the summary
 * adapter. Row watchers, the add-item sheet and the adjustment sheet change order and orderItems
 * in place, then call recalculateTotals. That call ends in updateSummary, which rebuilds the
 * change list against the baseline and sets hasChanges.
 */
package com.valritor.android

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.analytics.AnalyticsEvent
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.catalog.CatalogItem
import com.valritor.android.common.ViewUtilities.DialogUtils
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.common.firebase.AuthHelper
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.merchant.orders.OrderAdjustmentBottomSheet as AdjustmentBottomSheet
import com.valritor.android.models.Meta
import com.valritor.android.models.Order
import com.valritor.android.models.Store
import com.valritor.android.react_native.ReactNativeBridge
import com.valritor.android.store.safeLaunch
import com.valritor.android.store.events.AddItemBottomSheet
import com.valritor.android.uiComponents.CleanupHelper
import com.valritor.android.uiComponents.FeedbackSheetListener
import com.valritor.android.uiComponents.InputFieldHelper
import com.valritor.android.viewmodel.ItemViewModel
import com.valritor.android.viewmodel.OrderViewModel
import com.valritor.android.viewmodel.OrdersViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import java.util.Date
import java.util.HashMap
import kotlin.math.abs

/**
 * Hosts the edit screen and receives results from AddItemBottomSheet through AddItemListener and
 * from the adjustment sheet through FeedbackSheetListener.
 */
class EditOrderActivity : AppCompatActivity(),
    AddItemBottomSheet.AddItemListener,
    FeedbackSheetListener {
    /**
     * Set to true only by updateSummary, so any recalculation marks the order changed. While it is
     * false, the save button closes without saving and back closes without a prompt.
     */
    private var hasChanges: Boolean = false

    /**
     * Once an order arrives, this is the same list object as order.items, so row edits, additions
     * and removals change the order directly.
     */
    private lateinit var orderItems: MutableList<Order.OrderItem>
    private lateinit var editOrderAdapter: OrderItemsAdapter
    /**
     * Created in setupSummary with the initial change list; updateSummary later replaces its list.
     */
    private lateinit var summaryChangesAdapter: SummaryChangesAdapter

    private lateinit var store: Store
    private lateinit var meta: Meta
    /**
     * Replaced on every non-null emission of the observed order. It is lateinit, so nothing that
     * reads it may run before the first emission.
     */
    private lateinit var order: Order
    private var orderId: String = ""
    /**
     * Baseline that the change summary and the "earlier" total compare against. setupSummary sets
     * it from the stored original order or from a copy of the loaded one.
     */
    private lateinit var originalOrder: Order
    private val reactNative by lazy { ReactNativeBridge.getInstance() }
    private val analytics by lazy { AnalyticsTracker.getInstance() }
    private val storeRepo by lazy { StoreRepository.getInstance() }
    /**
     * Currency prefix for displayed amounts, set from the store's meta in onCreate.
     */
    private var currency: String = ""
    private val uiManager by lazy { CleanupHelper.getInstance() }

    /**
     * Loads and saves the edited order and launches work through safeLaunch; ordersViewModel
     * supplies the observed order by id.
     */
    private lateinit var orderViewModel: OrderViewModel
    private lateinit var ordersViewModel: OrdersViewModel

    /**
     * Adds the integer adjustment to a total, counting a missing adjustment as 0; a null total
     * yields 0.0 whatever the adjustment. For example, 200.0 with -15 gives 185.0, while null with
     * -15 gives 0.0.
     */
    private fun totalWithAdjustment(total: Double?, adjustedAmount: Int?) =
        if (total != null) total + (adjustedAmount ?: 0) else 0.0

    /**
     * Lists readable differences between two orders: an adjustment entry, entries for items of the
     * first order with no equal item in the second, and "Item removed" for items of the second
     * with no counterpart in the first. Callers pass the edited order first and the baseline
     * second, so "added" and "removed" are relative to the baseline.
     */
    private fun buildSummaryChanges(originalOrder: Order, updatedOrder: Order): List<SummaryChange> {
        val changes = mutableListOf<SummaryChange>()

        // An adjustment entry needs a changed amount or reason and a non-null amount on the first
        // order, so clearing an adjustment to null produces no entry.
        if ((originalOrder.adjustedAmount != updatedOrder.adjustedAmount || originalOrder.adjustmentReason != updatedOrder.adjustmentReason) && originalOrder.adjustedAmount != null) {
            val reason = "${originalOrder.adjustmentReason}:"
            // Zero and positive amounts get a plus sign, negatives a minus, before the absolute
            // value. With currency "₹", reason "Promo" and -20, the detail reads "Promo:-₹20"; a
            // null reason prints as the text "null".
            val amount = originalOrder.adjustedAmount!!.let { offset ->
                if (offset >= 0) "+$currency${abs(offset)}" else "-$currency${abs(offset)}"
            }
            changes.add(SummaryChange("Adjustment", "$reason$amount"))
        }

        // Items that are new or differ from the other order
        (originalOrder.items.asSequence() - updatedOrder.items).forEach { orderItem ->
            if (orderItem.isCustom) {
                // Custom items are matched by name, and catalog items below by productId and
                // catalogId. With no counterpart the item counts as new; otherwise the detail is
                // the rate and quantity text from describeChange.
                val correspondingItem = updatedOrder.fetchByName(orderItem.name)
                var detail = ""
                detail = if (correspondingItem == null) "Custom item added" else detail + describeChange(orderItem, correspondingItem)
                changes.add(SummaryChange(orderItem.name, detail))
            } else {
                val correspondingItem = updatedOrder.fetchById(orderItem.productId, orderItem.catalogId)
                var detail = ""
                detail = if (correspondingItem == null) "Item added from my products" else detail + describeChange(orderItem, correspondingItem)
                changes.add(SummaryChange(orderItem.name, detail))
            }
        }

        // Items of the other order that are no longer present
        (updatedOrder.items.asSequence() - originalOrder.items).forEach { orderItem ->
            if (orderItem.isCustom) {
                // A removed item that still has a counterpart by name or id was already reported
                // as changed by the loop above, so only items with no counterpart are listed here.
                val correspondingItem = originalOrder.fetchByName(orderItem.name)
                if (correspondingItem == null) {
                    changes.add(SummaryChange(orderItem.name, "Item removed"))
                }
            } else {
                val correspondingItem = originalOrder.fetchById(orderItem.productId, orderItem.catalogId)
                if (correspondingItem == null) {
                    changes.add(SummaryChange(orderItem.name, "Item removed"))
                }
            }
        }

        return changes
    }

    /**
     * Builds up to two parts, rate then quantity, each printed as updatedItem's value followed by
     * previousItem's; trimming leaves "" when neither differs. Because callers pass the edited
     * item as previousItem, a price going from 100.0 to 120.0 reads "Rate: ₹100.0 -> ₹120.0".
     */
    private fun describeChange(previousItem: Order.OrderItem, updatedItem: Order.OrderItem): String {
        var changes = ""
        if (updatedItem.price != previousItem.price) changes += " Rate: $currency${updatedItem.price} -> $currency${previousItem.price}\n"
        if (updatedItem.quantity != previousItem.quantity) changes += " Quantity: ${updatedItem.quantity} -> ${previousItem.quantity}"
        return changes.trim()
    }

    /**
     * Runs after every recalculation. It rebuilds the summary against the baseline and shows the
     * card only when there are entries; the whole adapter is notified because its list is swapped
     * wholesale.
     */
    private fun updateSummary() {
        hasChanges = true
        // Makes sure the comparison sees the current rows, including additions and removals.
        order.items = orderItems
        val summaryChangeList = buildSummaryChanges(order, originalOrder)
        summaryChangesAdapter.setSummaryChanges(summaryChangeList)
        summaryChangesAdapter.notifyDataSetChanged()
        if (summaryChangeList.isEmpty()) {
            ViewUtils.hide(findViewById(R.id.summaryCard))
        } else {
            ViewUtils.show(findViewById(R.id.summaryCard))
        }
    }

    /**
     * Needs order, orderItems, store and currency already set. It runs again on every emission of
     * the observed order, rebuilding adapters and click listeners each time.
     */
    private fun setUp() {
        setupToolbar()
        setupItemsList()
        bindCharges()
        bindSubtotal()
        setupSummary()
        bindTotals()
        findViewById<ConstraintLayout>(R.id.feedbackButton).let { feedback ->
            val saveButton = feedback.findViewById<AppCompatButton>(R.id.primaryButton)
            val secondary = feedback.findViewById<AppCompatButton>(R.id.cancelButton)

            saveButton.text = "Save changes"
            secondary.setOnClickListener { finish() }
            // With no changes the screen just closes. Otherwise the edit is logged with the order
            // id, edit time and user before the save runs inside safeLaunch.
            saveButton.setOnClickListener {
                if (!hasChanges) {
                    finish()
                    return@setOnClickListener
                }
                val props = HashMap<String, Any?>()
                order.uid?.let { props["id"] = it }
                props["order edited datetime"] = ViewUtils.formatDate(Date())
                props["order edited by"] = AuthHelper.getUserId()
                analytics.logEvent(
                    AnalyticsEvent.order_edited,
                    props,
                    null
                )
                orderViewModel.safeLaunch(
                    context = this,
                    feedbackButton = findViewById<ConstraintLayout>(R.id.feedbackButton)
                ) {
                    // An order with no items is never saved; the user stays on the screen and sees
                    // a snackbar.
                    when {
                        order.items.isEmpty() -> {
                            ViewUtils.showSnackbar(this, "Please add an item before saving the order", findViewById<ConstraintLayout>(R.id.feedbackButton))
                        }
                        else -> {
                            // Stamps the edit time, saves through the ViewModel, passes the same
                            // order to the React Native bridge, hides the keyboard for the view
                            // safeLaunch supplies, then closes.
                            order.lastUpdated = Date()
                            orderViewModel.saveOrder(order)
                            reactNative.bridge.updateOrder(order)
                            ViewUtils.hideKeyboard(it)
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Wires the item list and both add routes: the catalog picker through OrderViewModel, with
     * this activity passed along, and AddItemBottomSheet for manually entered items, which reports
     * back through onItemAdded.
     */
    private fun setupItemsList() {
        editOrderAdapter = OrderItemsAdapter(this)
        findViewById<RecyclerView>(R.id.editItemsRecyclerView).adapter = editOrderAdapter
        findViewById<RecyclerView>(R.id.editItemsRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<MaterialButton>(R.id.orderAddItemFromCatalog).setOnClickListener {
            orderViewModel.openItemPicker(this, store, this)
        }
        findViewById<MaterialButton>(R.id.orderAddItemFromDetails).setOnClickListener {
            val addItemBottomSheet = AddItemBottomSheet()
            addItemBottomSheet.setListener(this)
            addItemBottomSheet.show(supportFragmentManager, "addOrderBottomSheet")
        }

        // The extra-charges row is shown only when a value exists, prefixed with "+".
        if (order.extraCharges != null) {
            ViewUtils.show(findViewById(R.id.extraChargesTxt), findViewById(R.id.extraChargesValue))
            findViewById<TextView>(R.id.extraChargesValue).text = "+ $currency${order.extraCharges}"
        } else {
            ViewUtils.hide(findViewById(R.id.extraChargesValue), findViewById(R.id.extraChargesTxt))
        }
    }

    /**
     * Binds the shipping, tax, adjustment and discount rows from the order; onSheetResult runs it
     * again after an adjustment changes. The shipping and tax rows hide when the value is null or
     * 0.0.
     */
    private fun bindCharges() {
        if (order.shippingCost != null) {
            if (order.shippingCost != 0.0) {
                findViewById<TextView>(R.id.deliveryChargeValue).text = "$currency ${order.shippingCost}"
            } else {
                ViewUtils.hide(findViewById(R.id.deliveryChargeValue), findViewById(R.id.shippingChargesLabel))
            }
        } else {
            ViewUtils.hide(findViewById(R.id.deliveryChargeValue), findViewById(R.id.shippingChargesLabel))
        }
        if (order.tax != null) {
            if (order.tax != 0.0) {
                findViewById<TextView>(R.id.taxesValue).text = "$currency ${order.tax}"
            } else {
                ViewUtils.hide(findViewById(R.id.taxLabel), findViewById(R.id.taxesValue))
            }
        } else {
            ViewUtils.hide(findViewById(R.id.taxLabel), findViewById(R.id.taxesValue))
        }
        if (order.adjustedAmount == null) {
            ViewUtils.hide(findViewById(R.id.adjustmentTxt), findViewById(R.id.adjustmentValue))
        } else {
            ViewUtils.show(findViewById(R.id.adjustmentTxt), findViewById(R.id.adjustmentValue))
            findViewById<TextView>(R.id.adjustmentTxt).text = String.format("%s", order.adjustmentReason)
            // Only strictly positive amounts get "+". Zero and negatives show "-" with the
            // absolute value, so -30 shows "- ₹ 30".
            findViewById<TextView>(R.id.adjustmentValue).text = if (order.adjustedAmount!! > 0) {
                "+ $currency ${abs(order.adjustedAmount!!)}"
            } else {
                "- $currency ${abs(order.adjustedAmount!!)}"
            }
        }
        // The discount row is shown for any non-null value, including zero.
        if (order.discount == null) {
            ViewUtils.hide(findViewById(R.id.discountValue), findViewById(R.id.discountLabel))
        } else {
            findViewById<TextView>(R.id.discountValue).text = "- $currency ${order.discount}"
        }
        findViewById<MaterialButton>(R.id.orderAddAdjustmentButton).setOnClickListener {
            val ob = AdjustmentBottomSheet()
            val args = Bundle()
            // The sheet opens prefilled with the current amount (0 when none) and reason ("" when
            // none). onSheetResult applies an "ORDER_UPDATE" result back to the order.
            args.putInt("amount", if (order.adjustedAmount != null) order.adjustedAmount!! else 0)
            args.putString("reason", if (order.adjustmentReason != null) order.adjustmentReason else "")
            ob.arguments = args
            ob.show(supportFragmentManager, "OrderEditBottomSheet")
        }
    }

    /**
     * Sums price times quantity over the items and leaves out charges and tax. For example, 2 ×
     * 50.0 plus 1 × 30.0 gives 130.0, formatted by ViewUtils.formatCurrency.
     */
    private fun bindSubtotal() {
        var subtotal = 0.0
        orderItems.forEach { orderItem ->
            subtotal += orderItem.price * orderItem.quantity
        }
        findViewById<TextView>(R.id.subtotalValue).text = ViewUtils.formatCurrency(subtotal)
    }

    /**
     * Fixes the baseline for comparison and creates the summary adapter with the initial change
     * list.
     */
    private fun setupSummary() {
        if (order.originalOrder == null) {
            ViewUtils.hide(findViewById(R.id.summaryCard))
            // Items are copied one by one because the row watchers change quantity and price on
            // the live items in place. Sharing them would make the baseline follow every edit.
            originalOrder = order.copy(items = order.items.map { it.copy() }.toMutableList())
        } else {
            originalOrder = order.originalOrder!!
            // When a stored original exists, the card shows at once if the items, adjustment
            // amount or reason already differ from it.
            if (order.items != originalOrder.items || order.adjustedAmount != originalOrder.adjustedAmount || order.adjustmentReason != originalOrder.adjustmentReason) {
                ViewUtils.show(findViewById(R.id.summaryCard))
            } else {
                ViewUtils.hide(findViewById(R.id.summaryCard))
            }
        }
        val summaryChangeList = buildSummaryChanges(order, originalOrder)
        summaryChangesAdapter = SummaryChangesAdapter(this, summaryChangeList)
        findViewById<RecyclerView>(R.id.summaryRecyclerView).adapter = summaryChangesAdapter
        findViewById<RecyclerView>(R.id.summaryRecyclerView).layoutManager = LinearLayoutManager(this)
    }

    /**
     * Binds one editable row per entry of the activity's orderItems. It reads that list directly,
     * so the row count always matches it.
     */
    inner class OrderItemsAdapter(private val activity: AppCompatActivity) :
        RecyclerView.Adapter<OrderItemsAdapter.ItemViewHolder>() {
        private val uiManager by lazy { CleanupHelper.getInstance() }

        override fun getItemCount(): Int = orderItems.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = orderItems[position]
            val view = holder.itemView
            val itemName = view.findViewById<TextView>(R.id.itemName)
            val itemColor = view.findViewById<MaterialCardView>(R.id.itemColor)
            val itemVariants = view.findViewById<TextView>(R.id.itemVariants)
            val delete = view.findViewById<ImageView>(R.id.deleteIcon)
            val quantityInputLayout = view.findViewById<ConstraintLayout>(R.id.quantityInput)
            val rateInputLayout = view.findViewById<ConstraintLayout>(R.id.rateInput)
            val totalAmount = view.findViewById<TextView>(R.id.totalAmount)
            val checkBoxConfirmationLayout = view.findViewById<ConstraintLayout>(R.id.checkBoxConfirmationLayout)
            if (!item.colorVariant.isNullOrEmpty()) {
                ViewUtils.show(itemColor)
                try {
                    // A string that Color.parseColor accepts is used directly; otherwise a decimal
                    // integer colour is used for the card background, and any other text is ignored.
                    itemColor.setBackgroundColor(Color.parseColor(item.colorVariant))
                } catch (e: Exception) {
                    item.colorVariant?.toIntOrNull()?.let { itemColor.setCardBackgroundColor(ColorStateList.valueOf(it)) }
                }
            } else {
                ViewUtils.hide(itemColor)
            }
            if (item.typeVariant != null) {
                ViewUtils.show(itemVariants)
                itemVariants.text = item.typeVariant
            } else {
                ViewUtils.hide(itemVariants)
            }

            // Both fields are numeric and prefilled from the item; each bind attaches new text
            // watchers to them, after taking off the row's earlier ones, so that prefilling doesn't
            // fire them for the item the row showed before.
            holder.watchers.forEach { (field, watcher) -> field.removeTextChangedListener(watcher) }
            holder.watchers.clear()
            val quantityInputHelper = InputFieldHelper(
                activity,
                quantityInputLayout,
                hint = getString(R.string.quantity),
                value = item.quantity.toString(),
                numericInput = true
            )
            quantityInputHelper.render()

            val rateInputHelper = InputFieldHelper(
                activity,
                rateInputLayout,
                hint = getString(R.string.rate),
                value = item.price.toString(),
                rightIconRes = R.drawable.v2_rupee_icon_24px,
                numericInput = true
            )
            rateInputHelper.render()

            quantityInputHelper.getEditText().addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // On each change, stores the new quantity in the row's own item and redraws the
                // row total. For example, quantity 3 at price 40.0 shows "₹ 120.0". Empty text is
                // skipped, so clearing the field keeps the last quantity.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val matchedItem = orderItems.find { it === item }
                    if (matchedItem != null) {
                        if (!s.isNullOrEmpty()) {
                            matchedItem.quantity = s.toString().toDoubleOrNull() ?: return
                            totalAmount.text = "$currency ${matchedItem.quantity * matchedItem.price}"
                            // For the entry equal to the bound item, it copies the quantity and
                            // recalculates, which also rebuilds the summary and sets the card's
                            // visibility.
                            orderItems.forEach {
                                if (it == item) {
                                    it.quantity = matchedItem.quantity
                                    ViewUtils.show(findViewById(R.id.summaryCard))
                                    recalculateTotals()
                                }
                            }
                        }
                    }
                }
            }.also { holder.watchers += quantityInputHelper.getEditText() to it })

            rateInputHelper.getEditText().addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Mirrors the quantity watcher for the rate. The row total uses the bound item's
                // quantity.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val matchedItem = orderItems.find { it === item }
                    if (matchedItem != null) {
                        if (!s.isNullOrEmpty()) {
                            matchedItem.price = s.toString().toDoubleOrNull() ?: return
                            orderItems.forEach {
                                if (it == item) {
                                    it.price = matchedItem.price
                                    ViewUtils.show(findViewById(R.id.summaryCard))
                                    recalculateTotals()
                                    totalAmount.text = "$currency ${matchedItem.price * item.quantity}"
                                }
                            }
                        }
                    }
                }
            }.also { holder.watchers += rateInputHelper.getEditText() to it })

            itemName.text = item.name
            totalAmount.text = "$currency ${item.price * item.quantity}"
            // Removal asks for confirmation. On confirm, the item leaves orderItems and its
            // product goes to CleanupHelper.addToCatalog as an unselected CatalogItem. The removed
            // row and the range after it are then notified so later rows rebind, since each row's
            // listeners captured its position at bind time.
            delete.setOnClickListener {
                DialogUtils.showConfirmDialog(
                    activity,
                    message = "Remove '${item.name}' from this order?",
                    confirmText = getString(R.string.remove),
                    cancelText = getString(R.string.cancel),
                    isDestructive = true,
                    cancelTextColor = R.color.textSecondary,
                    onConfirm = {
                        val deletedItem = orderItems[position]
                        orderItems.remove(item)
                        uiManager.addToCatalog(
                            CatalogItem(
                                deletedItem.productId,
                                deletedItem.name,
                                "",
                                isSelected = false
                            )
                        )
                        if (orderItems.isEmpty()) {
                            // Once the last item is gone, the subtotal row is hidden and the
                            // no-items text appears.
                            ViewUtils.hide(
                                findViewById(R.id.subtotalValue),
                                findViewById(R.id.itemsAmountLabel)
                            )
                            ViewUtils.show(
                                findViewById(R.id.noItemsTxt)
                            )
                        }
                        notifyItemRemoved(position)
                        notifyItemRangeChanged(position, itemCount)
                        recalculateTotals()
                    }
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val inflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.edit_order_item_layout, parent, false)
            return ItemViewHolder(view)
        }

        inner class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
            /** The text watchers of the row's last bind, with their fields. */
            val watchers = mutableListOf<Pair<EditText, TextWatcher>>()
        }
    }

    inner class SummaryChangesAdapter(private val activity: AppCompatActivity, private var summaryChanges: List<SummaryChange>) :
        RecyclerView.Adapter<SummaryChangesAdapter.SummaryViewHolder>() {
        override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
            val change = summaryChanges[position]
            val view = holder.itemView
            val itemName = view.findViewById<TextView>(R.id.itemName)
            val changesText = view.findViewById<TextView>(R.id.changesText)
            itemName.text = change.title
            changesText.text = change.detail
        }

        override fun getItemCount(): Int = summaryChanges.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
            val inflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.summary_changes_item_layout, parent, false)
            return SummaryViewHolder(view)
        }

        /**
         * Only swaps the list; the caller must notify the adapter, as updateSummary does.
         */
        fun setSummaryChanges(newChanges: List<SummaryChange>) {
            summaryChanges = newChanges
        }

        inner class SummaryViewHolder(private val view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * Installs the toolbar as the action bar with the editing title and the order id. Navigation
     * clicks go through onBackPressed, so the discard prompt still applies.
     */
    private fun setupToolbar() {
        val toolbarLayout = findViewById<Toolbar>(R.id.toolbarLayout)
        ViewUtils.show(toolbarLayout)
        setSupportActionBar(toolbarLayout)
        this.supportActionBar?.show()
        val upArrow = this.supportActionBar
        upArrow?.setTitle("Edit order items")
        this.supportActionBar?.let {
            val orderId = "${getString(R.string.orderId)}: ${order.uid}"
            it.setSubtitle(orderId)
        }
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbarLayout.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Shows "(earlier …)" when baseline and current totals differ after each adds its own
     * adjustment. A baseline of 500.0 with adjustment -50 against a current 480.0 with none
     * compares 450.0 to 480.0 and shows "(earlier ₹ 450.0)". The total row itself shows
     * order.total without the adjustment.
     */
    private fun bindTotals() {
        val previousTotal = totalWithAdjustment(originalOrder.total, originalOrder.adjustedAmount)
        val updatedTotal = totalWithAdjustment(order.total, order.adjustedAmount)
        if (previousTotal != updatedTotal) {
            findViewById<TextView>(R.id.originalTotalValue).text = "(earlier $currency ${
                totalWithAdjustment(
                    originalOrder.total,
                    originalOrder.adjustedAmount
                )})"
        } else {
            findViewById<TextView>(R.id.originalTotalValue).text = ""
        }
        findViewById<TextView>(R.id.totalValue).text = order.total?.let { ViewUtils.formatCurrency(it) }
    }

    /**
     * Recomputes subtotal, tax and total from the items, writes tax and total back into the order
     * and refreshes the labels. It always ends with updateSummary.
     */
    private fun recalculateTotals() {
        if (orderItems.isNotEmpty()) {
            var total = 0.0
            orderItems.forEach { orderItem ->
                total += (orderItem.price * orderItem.quantity)
            }
            findViewById<TextView>(R.id.subtotalValue).text = ViewUtils.formatCurrency(total)
            var shipping = order.shippingCost
            // Missing shipping and extra charges count as 0.
            if (shipping == null) shipping = 0.0
            var charges = order.extraCharges
            if (charges == null) charges = 0
            var tax = 0.0
            orderItems.forEach { orderItem ->
                val itemCost = orderItem.price * orderItem.quantity
                // An item's own nonzero tax is a percentage of its cost, so 200.0 at 18.0 adds
                // 36.0. Otherwise the store rate is applied as a percentage. Without a store rate,
                // defaultTaxRate() multiplies the cost directly, with no 0.01 factor; when that is
                // null too, the item adds no tax.
                tax += if (orderItem.tax != null && orderItem.tax!! != 0.0) {
                    itemCost * orderItem.tax!! * 0.01
                } else {
                    if (meta.taxInfo.taxRate == null) {
                        itemCost * (orderViewModel.defaultTaxRate() ?: return@forEach)
                    } else {
                        itemCost * meta.taxInfo.taxRate!! * 0.01
                    }
                }
            }
            // Tax is stored after a round trip through ViewUtils.formatTax and back to Double.
            order.tax = ViewUtils.formatTax(tax).toDouble()
            // The stored total takes off the discount and leaves out the adjustment, which is
            // added only for display. Subtotal 200.0, shipping 40.0, charges 10, tax 36.0 and a
            // discount of 30.0 give 256.0, shown as 236.0 with an adjustment of -20.
            order.total = total + shipping + charges + tax - (order.discount ?: 0.0)
            // Unlike bindTotals, this check compares raw totals, without adjustments.
            if (originalOrder.total != order.total) {
                findViewById<TextView>(R.id.originalTotalValue).text =
                    "(earlier $currency ${totalWithAdjustment(originalOrder.total, originalOrder.adjustedAmount)})"
            } else {
                findViewById<TextView>(R.id.originalTotalValue).text = ""
            }
            findViewById<TextView>(R.id.taxesValue).text =
                "$currency ${order.tax}"
            if (order.tax != 0.0) {
                ViewUtils.show(findViewById(R.id.taxLabel), findViewById(R.id.taxesValue))
            } else {
                ViewUtils.hide(findViewById(R.id.taxLabel), findViewById(R.id.taxesValue))
            }
            findViewById<TextView>(R.id.totalValue).text = ViewUtils.formatCurrency(totalWithAdjustment(order.total, order.adjustedAmount))
        } else {
            // With no items, subtotal and total show zero and the stored total becomes 0.0; the
            // stored tax is left unchanged.
            findViewById<TextView>(R.id.subtotalValue).text = "$currency 0.0"
            order.total = 0.0
            findViewById<TextView>(R.id.totalValue).text = "$currency 0.0"
        }
        updateSummary()
    }

    /**
     * Appends at the end, hides the empty-list text, notifies only the new last position and
     * recalculates.
     */
    override fun onItemAdded(item: Order.OrderItem) {
        orderItems.add(item)
        ViewUtils.hide(findViewById(R.id.noItemsTxt))
        editOrderAdapter.notifyItemInserted(orderItems.size - 1)
        recalculateTotals()
    }

    override fun onItemEdited(position: Int, item: Order.OrderItem) {
        return
    }

    /**
     * Handles only "ORDER_UPDATE" and ignores other keys. Inside safeLaunch it closes the sheet,
     * copies the amount (0 when absent) and reason ("" when absent) into the order, rebinds the
     * charge rows, then recalculates totals and summary.
     */
    override fun onBottomSheetInput(key: String, input: String, bottomSheet: BottomSheetDialogFragment, feedbackButton: ConstraintLayout, extraParams: HashMap<String, Any>) {
        when (key) {
            "ORDER_UPDATE" -> {
                orderViewModel.safeLaunch(
                    context = this,
                    feedbackButton = feedbackButton
                ) {
                    DialogUtils.dismiss(bottomSheet)
                    order.adjustedAmount = (extraParams["amount"] ?: 0) as Int
                    order.adjustmentReason = (extraParams["reason"] ?: "") as String
                    bindCharges()
                    recalculateTotals()
                }
            }
        }
    }

    /**
     * With unsaved changes the user must confirm discarding; choosing "Keep editing" leaves the
     * screen open.
     */
    override fun onBackPressed() {
        if (hasChanges) {
            DialogUtils.showConfirmDialog(
                context = this,
                message = "Do you want to discard the changes you made?",
                confirmText = "Discard changes",
                cancelText = "Keep editing",
                onConfirm = { finish() }
            )
        } else finish()
    }

    /**
     * A missing "orderId" extra becomes "". Without a current store the method returns right after
     * setting the layout, so no order is observed and the screen stays unbound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_order)
        ordersViewModel = ViewModelProvider(this).get(OrdersViewModel::class.java)
        orderViewModel = ViewModelProvider(this).get(OrderViewModel::class.java)
        val itemViewModel = ViewModelProvider(this).get(ItemViewModel::class.java)
        this.orderId = intent.getStringExtra("orderId") ?: ""
        this.store = storeRepo.currentStore()?: return
        this.meta = store.meta
        this.currency = meta.fetchCurrency()

        // Each non-null emission replaces the order, loads it into orderViewModel, points
        // orderItems at its items and runs setUp again. That also resets the baseline when no
        // original is stored. Null emissions are ignored.
        ordersViewModel.getOrderLiveData(orderId).observe(this, object : Observer<Order?> {
            override fun onChanged(order: Order?) {
                if (order != null) {
                    this@EditOrderActivity.order = order
                    orderViewModel.loadOrder(this@EditOrderActivity.order)
                    orderViewModel.refresh()
                    this@EditOrderActivity.orderItems = this@EditOrderActivity.order.items as MutableList<Order.OrderItem>
                    setUp()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        uiManager.cleanup()
    }
}
