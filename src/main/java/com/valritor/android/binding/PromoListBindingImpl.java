/*
 * Concrete data binding for the promo list layout. The constructor maps views into a three-slot
 * array and clears the root's binding tag. It then marks everything dirty so that a first rebind
 * is scheduled. A PromoViewModel change notification with field id 0 sets a dirty bit and asks for
 * a rebind, but executeBindings only clears the flags and writes nothing to the views. setVariable
 * accepts no variables.
 */
package com.valritor.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.promo_code.PromoViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PromoListBindingImpl extends PromoListBaseBinding {

  private static final   ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to their slot in the bindings array from mapBindings: promos_list goes to slot 1
   * and fab to slot 2, while slot 0 is the root layout.
   */
  private static final   SparseIntArray sViewsWithIds;
  static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.promos_list, 1);
      sViewsWithIds.put(R.id.fab, 2);
  }
  // views
  private final CoordinatorLayout coordinatorLayout;

  /**
   * Starts with all bits set, so hasPendingBindings reports true even before invalidateAll runs.
   */
  private long dirtyFlags = -1L;

  public PromoListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 3 is the slot count: the root plus the two id-mapped views. sIncludes is null because the
      // layout has no included layouts.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PromoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Tracks one local observable field, which is id 0, handled in onFieldChange.
      super(bindingComponent, root, 1
      , (FloatingActionButton) bindings[2]
      , (RecyclerView) bindings[1]
      );
      this.coordinatorLayout = (CoordinatorLayout) bindings[0];
      // Clears the binding tag that mapBindings read, then setRootTag attaches this binding to the
      // root view.
      this.coordinatorLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Bit 0x2 means invalidate all; bit 0x1 is set separately when the promo model reports a
          // change.
          dirtyFlags = 0x2L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // Reads under the same lock used by every dirtyFlags writer, so a change flagged from
          // another thread is seen.
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Returns false for any id, so no variable is ever stored by this binding.
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        // Local field 0 is the only tracked field; it is cast to PromoViewModel, and any other id
        // yields false.
        case 0 :
            return onPromoChanged((PromoViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onPromoChanged(PromoViewModel PromoViewModel, int fieldId) {
      // 0 stands for a change of all properties
      if (fieldId == 0) {
          synchronized(this) {
                  dirtyFlags |= 0x1L;
          }
          // Returning true tells ViewDataBinding the change matters and a rebind is needed; other
          // field ids are ignored.
          return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
      synchronized(this) {
          // Resets every dirty bit, so hasPendingBindings returns false until the next change or
          // invalidateAll.
          this.dirtyFlags = 0;
      }
  }
}
