/*
 * Maps the item row's views into an array, passes them to LabelledItemBinding and keeps label in
 * sync with the item's title. Dirty flags record pending work. invalidateAll marks everything and
 * requests a rebind; executeBindings later reads and clears the flags under the same lock before
 * touching views.
 */
package com.valritor.android.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valritor.android.R;
import com.valritor.android.viewmodel.ActionItemModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LabelledItemBindingImpl extends LabelledItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Fixed slots for views found by plain id. Slot 0 is the root container and slot 1 the
        // label, which mapBindings locates by its binding tag instead.
        sparseIntArray.put(R.id.imageIconActionImage, 2);
        sViewsWithIds.put(R.id.imageIconActionImage2, 3);
        sViewsWithIds.put(R.id.labelBarrier, 4);
        sViewsWithIds.put(R.id.count, 5);
        sViewsWithIds.put(R.id.tag, 6);
    }

    public LabelledItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long j;
        String str;
        synchronized (this) {
            // The flags are copied and reset inside the lock, so a change requested during the
            // update is kept for the next pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ActionItemModel actionItemModel = this.item;
        // Mask 3 covers bits 1 and 2. After invalidateAll the flags are 2, so 2 & 3 = 2 and the
        // label is written. With flags 0 nothing is set, and a null item writes null text.
        long j2 = j & 3;
        if (j2 == 0 || actionItemModel == null) {
            str = null;
        } else {
            str = actionItemModel.getTitle();
        }
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.label, str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    // The layout declares no variables.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    private LabelledItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (TextView) objArr[1], (TextView) objArr[5], (FloatingActionButton) objArr[2], (SimpleDraweeView) objArr[3], (ConstraintLayout) objArr[0], (Barrier) objArr[4], (TextView) objArr[6]);
        this.mDirtyFlags = -1;
        this.label.setTag(null);
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
