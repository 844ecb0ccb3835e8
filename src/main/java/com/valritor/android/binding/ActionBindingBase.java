/*
 * Base for the action layout's binding, exposing only actionText. The faIcon button passed to the
 * constructor is not kept in a field, so callers cannot reach it through this type.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ActionBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView actionText;

  protected ActionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionText, AppCompatButton faIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
  }
}
