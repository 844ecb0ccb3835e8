/*
 * Concrete binding for the discount settings layout, which declares no variables, so its binding
 * pass only clears the dirty state. The public constructor has mapBindings walk the view tree once
 * into nine slots, indexed by the numbers in sViewsWithIds, with slot 0 holding the root cast to
 * the referral card; the private constructor hands those slots to the base class. invalidateAll
 * marks the binding dirty and requests a rebind, executeBindings later clears the flag, and
 * hasPendingBindings reports whether it is still set.
 */
package com.valritor.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.R;

public class DiscountSettingsBindingImpl extends DiscountSettingsBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // dirty flag
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.referralHeader, 1);
        sViewsWithIds.put(R.id.referralInfo, 2);
        sViewsWithIds.put(R.id.discount_curr_customer_text, 3);
        sViewsWithIds.put(R.id.discountCurrentInput, 4);
        sViewsWithIds.put(R.id.discount_new_customer_text, 5);
        sViewsWithIds.put(R.id.discountNewInput, 6);
        sViewsWithIds.put(R.id.removeLogoButton, 7);
        sViewsWithIds.put(R.id.confirmationPositiveButton, 8);
    }

    public DiscountSettingsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root at 0 plus the eight IDs mapped to 1 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DiscountSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.EditText) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.EditText) bindings[6]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatButton) bindings[7]
        );
        // Resets the root card's tag once mapping is done; setRootTag then attaches this binding
        // to root so it can be found from the view.
        this.referralCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, standing for a full rebind since there are no variables to
            // track separately.
            mDirtyFlags = 0x1L;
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

    // The layout declares no variables.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false tells the caller no variable with that ID was accepted, whatever the ID.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is pushed to views; clearing the flag under the same lock invalidateAll uses
            // keeps hasPendingBindings consistent across threads.
            mDirtyFlags = 0;
        }
    }
}
