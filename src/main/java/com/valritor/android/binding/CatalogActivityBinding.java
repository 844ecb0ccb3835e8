/*
 * Data binding for the catalog activity layout, which declares no variables. It only maps the
 * coordinator root, the list, the bottom bar, the bottom navigation and the action button into
 * ActivityBaseBinding's fields. Its dirty bits serve only to report pending work; executeBindings
 * clears them and binds nothing.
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
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CatalogActivityBinding extends ActivityBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  
  /**
   * This is created here, before the static block at the end of the class fills it. Static
   * initializers run in source order, so the map is complete before any constructor reads it.
   */
  @Nullable
  private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  @NonNull
  private final CoordinatorLayout coordinatorLayout;

  /**
   * The value starts with all bits set; the constructor's invalidateAll replaces it with 2.
   */
  private long dirtyFlags = -1l;

  public CatalogActivityBinding(@NonNull DataBindingComponent component, @NonNull View root) {
    // The array has five slots: slot 0 is the coordinator root, and slots 1 to 4 come from
    // VIEW_ID_MAP.
    this(component, root, ViewDataBinding.mapBindings(component, root, 5, INCLUDES, VIEW_ID_MAP));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // There is nothing to bind, so a pass only marks the binding clean.
      this.dirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  private CatalogActivityBinding(DataBindingComponent component, View root, @NonNull Object[] bindings) {
    // localFieldCount is 0 because nothing is observed. Slot 1, the view with id catalogsListView,
    // is passed as the RecyclerView.
    super(component, root, 0, (BottomAppBar) bindings[2]
        , (BottomNavigationView) bindings[3]
        , (RecyclerView) bindings[1]
        , (FloatingActionButton) bindings[4]
        );
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  // The layout declares no variables.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so no change is handled.
    return false;
  }

  static {
    VIEW_ID_MAP.put(R.id.catalogsListView, 1);
    VIEW_ID_MAP.put(R.id.bottom_app_bar, 2);
    VIEW_ID_MAP.put(R.id.bottomNavigationView, 3);
    VIEW_ID_MAP.put(R.id.fab, 4);
  }


}
