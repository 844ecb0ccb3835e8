/*
 * Connects the store-profile form layout to its views through the data binding library. Nine view
 * slots are mapped once and the typed views are handed to ScrollFormBinding. A single dirty-flag
 * field records whether a rebind is pending. The layout has no bound variables or observed fields,
 * so executeBindings only clears that flag. The constructor maps the views, tags the root and then
 * calls invalidateAll, so each new instance starts with one pending pass.
 */
package com.valritor.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.R;

public class StoreProfileFormBindingImpl extends ScrollFormBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // Maps view ids to their slots in the bindings array.
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Any nonzero value means a pass is pending. Starting at -1 makes a fresh binding report
     * pending work before its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView2, 1);
        sViewsWithIds.put(R.id.nameEditText, 2);
        sViewsWithIds.put(R.id.phoneEditText, 3);
        sViewsWithIds.put(R.id.addressEditText, 4);
        sViewsWithIds.put(R.id.pinEditText, 5);
        sViewsWithIds.put(R.id.confirmationPositiveButton, 6);
        sViewsWithIds.put(R.id.removeLogoButton, 7);
        sViewsWithIds.put(R.id.textView36, 8);
    }

    public StoreProfileFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are nine slots. Slot 0 is the root card, which is read back as formCard, and slots
        // 1 to 8 are filled from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Every change returns false, because the local field count passed to super is 0 and so no
        // observable fields are registered.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both -1 and 1 count as pending. The flag is read under the same lock that
            // invalidateAll and executeBindings use to write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private StoreProfileFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.textfield.TextInputLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatButton) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatButton) bindings[7]
                , (android.widget.ScrollView) bindings[1]
                , (android.widget.TextView) bindings[8]
        )
        ;
        this.formCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
