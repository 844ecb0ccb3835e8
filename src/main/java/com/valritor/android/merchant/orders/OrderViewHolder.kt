/*
 * Fills one row of an orders list from a MerchantData item, which holds either a search result's
 * customer meta or a full Order. bind checks for the search meta first and hands that case to
 * bindSearchMeta. Otherwise it fills the header, item count, timestamp line, unread badge, status
 * pill, image and selection controls. Every row shares one activity-scoped OrderViewModel. The
 * nested listener classes capture the bound order and catalog, and the catalog's selection mode
 * decides whether the checkbox or the menu dots are shown.
 */
package com.valritor.android.merchant.orders

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.NewOrdersActivity
import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.DateUtils
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.merchant.MerchantData
import com.valritor.android.models.Order
import com.valritor.android.models.SearchOrderCustomerMeta
import com.valritor.android.viewmodel.ActivityResolver
import com.valritor.android.viewmodel.OrderViewModel
import com.facebook.drawee.view.SimpleDraweeView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * DateUtils is fetched only when a bind first reads formatter.
     */
    private val formatterLazy: Lazy<DateUtils> = lazy { DateUtils.getInstance() }
    val formatter: DateUtils
        get() = formatterLazy.value

    fun bind(item: MerchantData, catalog: CatalogState? = null) {
        // If the context yields no activity, or the item has neither search meta nor an order,
        // bind returns before touching any view.
        val activity = ActivityResolver.findActivity(itemView.context) ?: return
        val searchMeta = item.searchOrderCustomerMeta
        // Search meta takes precedence, so an item carrying both is drawn as a search result.
        if (searchMeta != null) {
            bindSearchMeta(activity, searchMeta)
            return
        }

        val order = item.order ?: return
        val id = order.uid
        // ViewModelProvider(activity) gives every row the same OrderViewModel instance. Each bind
        // overwrites its order, so getDisplayName and getFirstItemImage must be called after this
        // assignment in the same bind.
        val vModel = ViewModelProvider(activity).get(OrderViewModel::class.java)
        vModel.order = order

        var pillTags = ""
        // At most five item names are joined. For example, items A and B give "A, B, ", and the
        // trim below turns that into "A, B". With no items the text stays empty and the trim is
        // skipped.
        order.items.take(5).forEach {
            pillTags += "${it.name}, "
        }

        if (pillTags.length >= 2) pillTags = pillTags.substring(0, pillTags.length - 2)

        val tvOrderDetails = itemView.findViewById<TextView>(R.id.orderHeader)
        val tvOrderDescription = itemView.findViewById<TextView>(R.id.orderDescription)
        // One item gives "1 ITEM", three give "3 ITEMS", and zero gives "0 ITEM".
        tvOrderDescription.text = if (order.items.size > 1) "${order.items.size} ITEMS" else "${order.items.size} ITEM"

        // A uid of 42 with three items yields "#42 - 3 ITEMS".
        order.uid?.let { uid ->
            tvOrderDescription.text = "#$uid - ${tvOrderDescription.text}"
        }


        // The two formatted strings are compared to decide whether the order was placed today; the
        // result is passed to formatTimestamp.
        val currentDate = formatter.getTodayDate()
        val orderDate = formatter.formatDate(order.timestamp)

        val tvTimeStamp = itemView.findViewById<TextView>(R.id.timeDateText)
        val tvOrderName = tvOrderDetails
        tvOrderName.text = "${vModel.getDisplayName()}'s order"

        // The badge is shown only while the order is unread.
        val badge = itemView.findViewById<ImageView>(R.id.badge);
        if (!order.hasRead)
            UiExtensions.showViews(badge)
        else
            UiExtensions.hideViews(badge)

        tvTimeStamp.text = "${vModel.formatTimestamp(order, currentDate == orderDate)} • $pillTags"
        val statusCardTag = itemView.findViewById<CardView>(R.id.statusTag)
        val statusTagText = itemView.findViewById<TextView>(R.id.tagText)

        // A status of "PENDING" shows as "Pending", lower-cased with the default locale.
        statusTagText.text =
            "${order.status.toLowerCase().capitalize()}"
        statusTagText.setTextColor(
            ContextCompat.getColor(
                activity,
                vModel.getStatusTextColor(order.status.toString())
            )
        )
        statusCardTag.setCardBackgroundColor(
            ContextCompat.getColor(
                activity,
                vModel.getStatusColor(order.status.toString())
            )
        )

        val cimage = vModel.getFirstItemImage(activity)

        val orderImage = itemView.findViewById<SimpleDraweeView>(R.id.orderImage)

        // With no first-item image, the remote product placeholder loads at 400 by 400.
        if (cimage == null) {
            UiExtensions.loadItemPhotoEntry(
                orderImage,
                RemoteAssets.ProductAssets.instance.productPlaceholder,
                400,
                400
            )
        } else {
            UiExtensions.setFromLocalOrUrl(orderImage, "", "", cimage, "pref_icon2")
        }

        val optionButton = itemView.findViewById<ImageView>(R.id.verticalDots)

        val checkBox = itemView.findViewById<CheckBox>(R.id.checkbox)
        // The old listener is removed first, so setting isChecked for this bind does not fire
        // applySelection for the item a recycled view held before.
        checkBox.setOnCheckedChangeListener(null)

        // In selection mode the checkbox replaces the menu dots and mirrors item.isSelected.
        // Outside it, the checkbox is hidden and reset to unchecked.
        if (catalog?.isSelectionMode == true) {
            UiExtensions.hideViews(optionButton)
            UiExtensions.showViews(checkBox)
            if (item.isSelected)
                checkBox.isChecked = true
            else
                checkBox.isChecked = false
        } else {
            UiExtensions.showViews(optionButton)
            UiExtensions.hideViews(checkBox)
            checkBox.isChecked = false
        }

        // The listener is attached only after the checked state is set, so only user taps reach
        // applySelection.
        checkBox.setOnCheckedChangeListener { _, checked ->
            applySelection(item, catalog, checked)
        }

        optionButton.setOnClickListener(MenuClickListener(vModel, activity, optionButton, order, catalog))

        itemView.setOnClickListener(OrderClickListener(catalog, activity, order))
    }

    private fun bindSearchMeta(activity: AppCompatActivity, meta: SearchOrderCustomerMeta) {
        val viewModel = ViewModelProvider(activity).get(OrderViewModel::class.java)
        val tvOrderDetails = itemView.findViewById<TextView>(R.id.orderHeader)
        val imageView = itemView.findViewById<SimpleDraweeView>(R.id.orderImage)
        val statusCardTag = itemView.findViewById<CardView>(R.id.statusTag)
        val statusTagText = itemView.findViewById<TextView>(R.id.tagText)
        val tvTimeStamp = itemView.findViewById<TextView>(R.id.timeDateText)
        val timeDateText = itemView.findViewById<TextView>(R.id.orderDescription)
        // Search rows hide the item-count line.
        UiExtensions.hideViews(timeDateText)

        val currentDate = formatter.getTodayDate()
        val orderDate = formatter.formatDate(meta.timestamp)

        // A null timestamp leaves the text null.
        tvTimeStamp.text = meta.timestamp?.let { formatTime(it, currentDate == orderDate) }

        // A missing status falls back to "ORDERED" for both the label and its colours.
        val orderText = meta.orderMeta["status"] ?: "ORDERED"

        statusTagText.text =
            (orderText.toLowerCase(Locale.getDefault()).capitalize())
        statusTagText.setTextColor(
            ContextCompat.getColor(
                activity, viewModel.getStatusTextColor(orderText)
            )
        )
        statusCardTag.setCardBackgroundColor(
            ContextCompat.getColor(
                activity, viewModel.getStatusColor(orderText)
            )
        )

        // The header is set only when the meta has a name; otherwise it keeps its current text.
        meta.orderMeta["name"]?.let {
            tvOrderDetails.text = "${meta.orderMeta["name"]}'s order"
        }

        if (meta.orderMeta["image"] == null) {
            UiExtensions.loadItemPhotoEntry(
                imageView, RemoteAssets.ProductAssets.instance.productPlaceholder, 400, 400
            )
        } else {
            UiExtensions.setFromLocalOrUrl(
                imageView, "", "", meta.orderMeta["image"]!!, "pref_icon2"
            )
        }
        itemView.setOnClickListener(SearchClickListener(activity, meta))
    }

    /**
     * Today gives "hh:mm a", such as "03:07 PM". Other days give "dd/MM - hh:mm a", such as "09/04
     * - 03:07 PM". The device's default locale is used.
     */
    private fun formatTime(date: Date, showTimeOnly: Boolean): String {
        return if (showTimeOnly) {
            SimpleDateFormat("hh:mm a").format(date)
        } else {
            SimpleDateFormat("dd/MM - hh:mm a").format(date)
        }
    }

    private class MenuClickListener(
        private val viewModel: OrderViewModel,
        private val activity: AppCompatActivity,
        private val threeDots: ImageView,
        private val order: Order,
        private val catalog: CatalogState?
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            viewModel.showOrderOptions(
                activity,
                threeDots,
                order,
            ) {
                // After an option is chosen, the order's hidden state is toggled and selectedId is
                // posted back to selectionLiveData. Reassigning LiveData's value notifies its
                // observers even when it is unchanged, so they can refresh.
                viewModel.toggleHidden(activity, order)
                catalog?.selectionLiveData?.value = catalog?.selectedId
            }
        }
    }

    private class OrderClickListener(
        private val catalog: CatalogState?,
        private val activity: AppCompatActivity,
        private val order: Order
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Row taps are ignored in selection mode, where the checkbox handles input.
            if (catalog?.isSelectionMode == true) return
            // The "orderId" extra carries order.id, not the uid shown in the description.
            ActivityNavigator.launch(
                activity, NewOrdersActivity::class.java, false
            ) { intent ->
                intent.putExtra("orderId", order.id)
            }
        }
    }

    private class SearchClickListener(
        private val activity: AppCompatActivity,
        private val meta: SearchOrderCustomerMeta
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Search rows pass meta.orderId under the same "orderId" extra key.
            ActivityNavigator.launch(
                activity, NewOrdersActivity::class.java, false
            ) { intent ->
                intent.putExtra("orderId", meta.orderId)
            }
        }
    }

    /**
     * The item's flag is synced to the checkbox. catalog.onItemSelected is then called on every
     * change, even when the flag already matched.
     */
    private fun applySelection(item: MerchantData, catalog: CatalogState?, checked: Boolean) {
        if (item.isSelected != checked) item.isSelected = checked
        catalog?.onItemSelected(item)
    }

}
