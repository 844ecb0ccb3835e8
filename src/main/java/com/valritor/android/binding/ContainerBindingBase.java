/*
 * Base for a data-bound layout that exposes one FrameLayout, container; subclasses pass the mapped
 * view and their local field count through to ViewDataBinding.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  protected ContainerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
