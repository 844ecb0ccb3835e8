/*
 * Abstract data-binding base for the promo list layout; its constructor only forwards the binding
 * component, root view and local field count to ViewDataBinding.
 */
package com.valritor.android.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class PromoListBaseBinding extends ViewDataBinding {
  protected PromoListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, RecyclerView promosList) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
