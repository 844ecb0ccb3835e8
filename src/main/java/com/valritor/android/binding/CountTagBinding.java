/*
 * Data-bound count-and-tag layout. The constructor maps seven views into slots, hands them to
 * TagBindingBase, clears the tags that data binding used to locate the root and the label, and
 * schedules a first rebind. setVariable stores an ActionItemModel and marks the binding dirty.
 * executeBindings later copies the model's description into labelText. The two sides share state
 * through mDirtyFlags, which is always read and written under synchronized(this).
 */
package com.valritor.android.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CountTagBinding extends TagBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 6 are found by these ids. Slots 0 and 1, the root and labelText, have no
        // entry here and are found through their view tags, which is why the constructor clears
        // exactly those two tags afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valritor.android.R.id.imageIconActionImage, 2);
        sViewsWithIds.put(com.valritor.android.R.id.imageIconActionImage2, 3);
        sViewsWithIds.put(com.valritor.android.R.id.labelBarrier, 4);
        sViewsWithIds.put(com.valritor.android.R.id.count, 5);
        sViewsWithIds.put(com.valritor.android.R.id.tag, 6);
    }

    public CountTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the slot count, one more than the highest index used (6).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CountTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order. Slot 1 is labelText, 5 is countText, 2
        // the floating action button, 3 the drawee image, 0 the root layout, 4 the barrier and 6
        // the tag text.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (TextView) bindings[6]
            );
        this.labelText.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings pass runs the label update even if no model
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x2 rather than ORing it in. executeBindings tests
                // the mask 0x3, so this bit alone is enough to trigger the label update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variableId is accepted. A non-null value of another type returns false and leaves
        // viewModel untouched. Null clears viewModel, and the next rebind then passes a null
        // description to the label.
        if (variable != null && !(variable instanceof com.valritor.android.viewmodel.ActionItemModel)) return false;
        this.viewModel = (com.valritor.android.viewmodel.ActionItemModel) variable;
        invalidateAll();
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidateAll that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valritor.android.viewmodel.ActionItemModel viewModel = this.viewModel;
        java.lang.String viewModelDescription = null;

        // For example, after setVariable the flags are 0x2, and 0x2 & 0x3 = 0x2, which is
        // non-zero, so the description is read. A null model leaves it null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, viewModelDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
