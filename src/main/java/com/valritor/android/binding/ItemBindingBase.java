/*
 * Holds the view references and the item model that ItemBindingImpl fills and reads. The
 * constructor takes all seven mapped views but keeps only label, count, root and tag; the two icon
 * views and the barrier are accepted and not stored.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.viewmodel.ActionItemModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ItemBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tag;

  /**
   * Read by ItemBindingImpl.executeBindings; when it is null, the label is set to null text.
   */
  protected ActionItemModel mItem;

  protected ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, TextView count, FloatingActionButton imageIconActionImage,
      SimpleDraweeView imageIconActionImage2, ConstraintLayout root, Barrier labelBarrier,
      TextView tag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.count = count;
    this.root = root;
    this.tag = tag;
  }
}
