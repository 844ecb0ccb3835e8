/*
 * Binds the action card layout, which has no variables and no observed fields, so binding only
 * maps views and tracks dirty state. The constructor fills a three-slot array, gives the text and
 * button to ActionBindingBase, keeps the card root, then invalidates. executeBindings just clears
 * mDirtyFlags, after which hasPendingBindings reports false.
 */
package com.valritor.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.R;

public class ActionBindingImpl extends ActionBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is not listed because mapBindings places the root there. The constructor casts
        // slot 0 to CardView, so the layout root must be one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.faIcon, 1);
        sViewsWithIds.put(R.id.actionText, 2);
    }

    // views
    @NonNull
    private final androidx.cardview.widget.CardView root;

    private long mDirtyFlags = -1L;

    public ActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatButton) bindings[1]
        );
        this.root = (androidx.cardview.widget.CardView) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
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

    // The layout declares no variables.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        synchronized (this) {
            // No views take values, so resetting the flags is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
}
