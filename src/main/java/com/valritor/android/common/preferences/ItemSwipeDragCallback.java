/*
 * Touch callback for a RecyclerView that moves each item view with the finger and reports gestures
 * to an ItemMoveListener. k picks a flag value from swipeOnly and dragEnabled and returns 0 for
 * the excluded view type. y forwards moves as adapter positions, B forwards dismissals, and A
 * reports the start of a nonzero state. c resets the view and sends -2, and the first u call sends
 * -5 once.
 */
package com.valritor.android.common.preferences;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewCompat;

public final class ItemSwipeDragCallback extends ItemTouchHelper.Callback {
    private final ItemMoveListener adapter;
    private final Boolean dragEnabled;
    private final Integer excludedViewType;
    // Set until the first draw, which reports -5 to the adapter once.
    private boolean pendingReset;
    private final boolean swipeOnly;

    // Fills in the defaults for the arguments flagged in the mask i.
    public ItemSwipeDragCallback(ItemMoveListener itemMoveListener, boolean z, Integer num, Boolean bool, int i,
            DefaultConstructorMarker marker) {
        // Unset bits default z to false and num and bool to null; itemMoveListener is always taken
        // as given.
        this(itemMoveListener, (i & 2) != 0 ? false : z, (i & 4) != 0 ? null : num, (i & 8) != 0 ? null : bool);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        // Because of the double negation, onDragStarted runs only for a non-null holder and a
        // nonzero i; super.onSelectedChanged runs in every case.
        if (!(i == 0 || !(viewHolder instanceof RecyclerView.ViewHolder))) {
            this.adapter.onDragStarted(viewHolder);
        }
        super.onSelectedChanged(viewHolder, i);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        this.adapter.onItemDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        // Translation and the y0 value go back to 0, so the view does not keep the offsets applied
        // in u.
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        ViewCompat.setElevation(view, 0.0f);
        this.adapter.onItemDismissed(-2);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // For example, swipeOnly false with dragEnabled TRUE gives 15, and a null or FALSE
        // dragEnabled gives 48. swipeOnly true gives 3 whatever dragEnabled is.
        int i = this.swipeOnly ? 3 : Intrinsics.areEqual(this.dragEnabled, Boolean.TRUE) ? 15 : 48;
        int itemViewType = viewHolder.getItemViewType();
        Integer num = this.excludedViewType;
        // Only holders whose view type equals excludedViewType get 0; when excludedViewType is
        // null, every holder gets t(i, 0).
        if (num == null || itemViewType != num.intValue()) {
            return ItemTouchHelper.Callback.makeMovementFlags(i, 0);
        }
        return 0;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float f,
            float f2, int i, boolean z) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        view.setTranslationX(f);
        view.setTranslationY(f2);
        // Alpha is forced to 1 on every draw. y0 is set to 32 only while z is true, and c sets it
        // back to 0.
        view.setAlpha(1.0f);
        if (z) {
            ViewCompat.setElevation(view, 32.0f);
        }
        // The flag is cleared before the listener is called, so -5 is sent at most once per
        // callback instance.
        if (this.pendingReset) {
            this.pendingReset = false;
            this.adapter.onItemDismissed(-5);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder viewHolder2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(viewHolder2, "target");
        // Returns true every time, so every move is accepted after the listener has been told
        // about it.
        this.adapter.onItemMoved(viewHolder.getAdapterPosition(), viewHolder2.getAdapterPosition());
        return true;
    }

    public ItemSwipeDragCallback(ItemMoveListener itemMoveListener, boolean z, Integer num, Boolean bool) {
        Intrinsics.checkNotNullParameter(itemMoveListener, "itemAdapter");
        this.adapter = itemMoveListener;
        this.swipeOnly = z;
        this.excludedViewType = num;
        this.dragEnabled = bool;
        this.pendingReset = true;
    }
}
