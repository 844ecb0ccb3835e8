/*
 * Abstract data binding base for tag-style layouts such as CountTagBinding. It passes the binding
 * component, the root and the observed-field count to ViewDataBinding. It keeps four of the seven
 * views a subclass supplies as public fields. It also holds the ActionItemModel that a subclass's
 * setVariable assigns and its executeBindings reads.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class TagBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tagText;
    protected com.valritor.android.viewmodel.ActionItemModel viewModel;

    protected TagBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelText, TextView countText, FloatingActionButton imageIconActionImage
        , SimpleDraweeView imageIconActionImage2, ConstraintLayout rootView, Barrier labelBarrier
        , TextView tag) {
        super(_bindingComponent, _root, _localFieldCount);
            this.labelText = labelText;
            this.countText = countText;
            this.rootView = rootView;
            // The constructor parameter named tag is published under the field name tagText.
            this.tagText = tag;
    }
}
