/*
 * Fills an item layout from an ActionItemModel, and the only value it writes is the model's label
 * into the label TextView. The constructor maps the inflated tree into a seven-slot array and
 * passes the views to ItemBindingBase. It then clears the tags on root and label and marks
 * everything dirty. Later, executeBindings takes and clears the dirty bits under the object lock
 * and sets the text only when a bit in mask 0x3 is set.
 */
package com.valritor.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.R;

public class ItemBindingImpl extends ItemBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view IDs to array slots 2 through 6. Slots 0 and 1 are not listed here; they hold
        // the root and the label, the two views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageIconActionImage, 2);
        sViewsWithIds.put(R.id.imageIconActionImage2, 3);
        sViewsWithIds.put(R.id.labelBarrier, 4);
        sViewsWithIds.put(R.id.count, 5);
        sViewsWithIds.put(R.id.tag, 6);
    }

    private long mDirtyFlags = -1L;

    public ItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the array length, one slot for each index 0 to 6 read in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.Barrier) bindings[4]
                , (android.widget.TextView) bindings[6]
        );
        this.label.setTag(null);
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 falls inside the 0x3 mask tested in executeBindings, so the next pass sets
            // the label: 2 & 3 = 2, which is nonzero.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String itemLabel = null;

        synchronized (this) {
            // The flags are read and cleared in one locked step, so an invalidation that arrives
            // during binding sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valritor.android.viewmodel.ActionItemModel Item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {
            // With no item, itemLabel stays null and setText is still called, with null.
            if (Item != null) {
                // read Item.label
                itemLabel = Item.getLabel();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemLabel);
        }
    }
}
