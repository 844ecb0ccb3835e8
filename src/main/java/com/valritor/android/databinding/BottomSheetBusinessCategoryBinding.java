/*
 * The view binding of bottom_sheet_business_category (the business category picker), as a
 * view-binding build would generate it.
 */
package com.valritor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;

/**
 * Holds the picker's root and its three ID'd views. Each view is looked up once, in bind, so
 * callers reach them as fields.
 */
public final class BottomSheetBusinessCategoryBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View closeButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView title;

    private BottomSheetBusinessCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull View closeButton,
            @NonNull RecyclerView recyclerView, @NonNull TextView title) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetBusinessCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that parent supplies the layout params, while
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.bottom_sheet_business_category, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null despite @Nullable, or addView
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetBusinessCategoryBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so when a lookup fails the exception
        // below names that exact view.
        int id = R.id.closeButton;
        View closeButton = rootView.findViewById(id);
        if (closeButton != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView != null) {
                id = R.id.title;
                TextView title = rootView.findViewById(id);
                if (title != null) {
                    // The cast requires the layout's root to be a ConstraintLayout; any other root
                    // type throws ClassCastException here.
                    return new BottomSheetBusinessCategoryBinding((ConstraintLayout) rootView, closeButton, recyclerView, title);
                }
            }
        }
        // Reached only when a lookup returned null. For example, a layout without R.id.title fails
        // with that resource's name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
