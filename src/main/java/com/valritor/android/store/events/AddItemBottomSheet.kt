package com.valritor.android.store.events

import androidx.fragment.app.FragmentManager
import com.valritor.android.models.Order
import com.valritor.android.store.actions.AddOrderBottomSheet

/**
 * Opens the add-product sheet ([AddOrderBottomSheet]) for a hand-typed order item and hands the
 * item it makes to the [AddItemListener] set with [setListener].
 */
class AddItemBottomSheet {

    /** An [AddOrderBottomSheet.AddOrderCallback] under the names the order screens implement. */
    interface AddItemListener : AddOrderBottomSheet.AddOrderCallback {
        fun onItemAdded(item: Order.OrderItem)

        fun onItemUpdated(position: Int, item: Order.OrderItem) {}

        fun onItemEdited(position: Int, item: Order.OrderItem) {}

        override fun addItem(item: Order.OrderItem) = onItemAdded(item)

        override fun updateItem(position: Int, item: Order.OrderItem) {
            onItemUpdated(position, item)
            onItemEdited(position, item)
        }
    }

    private var listener: AddItemListener? = null

    fun setListener(listener: AddItemListener) {
        this.listener = listener
    }

    fun show(manager: FragmentManager, tag: String?) {
        val sheet = AddOrderBottomSheet()
        listener?.let { sheet.addOrderCallback = it }
        sheet.show(manager, tag)
    }
}
