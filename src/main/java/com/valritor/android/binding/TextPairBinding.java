/*
 * Declares the enquiries preview's header, list and link as public final fields on a
 * ViewDataBinding. A subclass passes the three views to the constructor, which hands the binding
 * component, root and local field count on to ViewDataBinding.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Base of the enquiries preview's binding: its header, its list and its "view all" link. */
public abstract class TextPairBinding extends ViewDataBinding {

    @NonNull
    public final TextView enquiriesHeader;
    @NonNull
    public final RecyclerView enquiriesPreview;
    @NonNull
    public final TextView viewAllEnquiries;

    protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView enquiriesHeader, RecyclerView enquiriesPreview, TextView viewAllEnquiries) {
        // _localFieldCount is the number of observable fields ViewDataBinding tracks for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.enquiriesHeader = enquiriesHeader;
        this.enquiriesPreview = enquiriesPreview;
        this.viewAllEnquiries = viewAllEnquiries;
    }

    /** The preview binds no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
