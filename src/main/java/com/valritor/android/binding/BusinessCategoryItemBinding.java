/*
 * Holds the views of the business_category_item layout: a ConstraintLayout root with two
 * TextViews, image and text. inflate builds the layout and hands it to bind. bind looks up both
 * children and throws at once if either one is absent.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class BusinessCategoryItemBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView image;
    @NonNull
    public final TextView text;

    private BusinessCategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView image, @NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BusinessCategoryItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates without attaching, so z alone decides whether the view is added; with z true,
        // viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.business_category_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static BusinessCategoryItemBinding bind(@NonNull View view) {
        // i holds the id being looked up, so the exception names the first missing view, for
        // example text when image is found.
        int i = R.id.image;
        TextView image = (TextView) view.findViewById(R.id.image);
        if (image != null) {
            i = R.id.text;
            TextView text = (TextView) view.findViewById(R.id.text);
            if (text != null) {
                // The cast assumes bind gets this layout's root; a root of another type throws
                // ClassCastException.
                return new BusinessCategoryItemBinding((ConstraintLayout) view, image, text);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }
}
