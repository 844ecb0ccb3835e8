package com.valritor.android.common.preferences

import androidx.recyclerview.widget.RecyclerView

/**
 * What a drag-and-swipe list adapter does when ItemSwipeDragCallback reports a row moved or
 * dismissed: the [ItemMoveListener] events under the adapters' own names. [onItemClear] is for a
 * row whose gesture has ended; by default nothing happens.
 */
interface ViewHolderCallbacks : ItemMoveListener {

    fun onItemMove(fromPosition: Int, toPosition: Int)

    fun onItemDismiss(position: Int)

    fun onItemClear(holder: RecyclerView.ViewHolder) {}

    override fun onItemMoved(sourcePosition: Int, destinationPosition: Int) =
        onItemMove(sourcePosition, destinationPosition)

    override fun onItemDismissed(position: Int) = onItemDismiss(position)
}
