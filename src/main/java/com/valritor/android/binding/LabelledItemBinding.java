/*
 * Abstract data binding for a labelled item row. It exposes the container, label, count and tag
 * views, and holds the ActionItemModel whose title the subclass writes into label.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.viewmodel.ActionItemModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class LabelledItemBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final TextView count;
    /**
     * Read by LabelledItemBindingImpl.executeBindings; when it is null, each rebind clears the
     * label text.
     */
    protected ActionItemModel item;
    public final TextView label;
    public final TextView tag;

    protected LabelledItemBinding(Object obj, View view, int i, TextView textView, TextView textView2, FloatingActionButton floatingActionButton, SimpleDraweeView simpleDraweeView, ConstraintLayout constraintLayout, Barrier barrier, TextView textView3) {
        super(obj, view, i);
        this.label = textView;
        this.count = textView2;
        this.container = constraintLayout;
        this.tag = textView3;
    }
}
