/*
 * Callback contract for moving items, dismissing items and starting drags on RecyclerView items,
 * with positions passed as ints.
 */
package com.valritor.android.common.preferences;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemMoveListener {
	void onItemMoved(int sourcePosition, int destinationPosition);

	void onItemDismissed(int position);

	default void onDragStarted(RecyclerView.ViewHolder viewHolder) {
	}

	/**
	 * A static helper that takes the listener as an explicit first argument.
	 */
	public static final class DefaultImpls {

		// Default drag-start handling does nothing.
		public static void onDragStartedDefault(ItemMoveListener $this, RecyclerView.ViewHolder viewHolder) {
		}
	}
}
