/*
 * Binds the activity_add_edit_tracking_details layout, requiring a nested scroll view and a
 * toolbar under a ConstraintLayout root, and exposes just that root through getRoot. The inflate
 * overloads inflate the layout, optionally attach it to a parent, then run bind on the new root.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.valritor.android.R;

public final class TrackingDetailsBinding3 {
    private final ConstraintLayout rootView;

    private TrackingDetailsBinding3(ConstraintLayout constraintLayout, NestedScrollView nestedScrollView, Toolbar toolbar) {
        this.rootView = constraintLayout;
    }

    public static TrackingDetailsBinding3 bind(View view) {
        // i follows the lookup in progress, so a missing view is named by its resource name in the
        // exception.
        int i = R.id.nestedScrollView;
        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        if (nestedScrollView != null) {
            i = R.id.toolbarLayout;
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbarLayout);
            if (toolbar != null) {
                return new TrackingDetailsBinding3((ConstraintLayout) view, nestedScrollView, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static TrackingDetailsBinding3 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static TrackingDetailsBinding3 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflation always uses attachToRoot false, so bind receives the layout root. When z is
        // true the root is added to viewGroup by hand, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_add_edit_tracking_details, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
