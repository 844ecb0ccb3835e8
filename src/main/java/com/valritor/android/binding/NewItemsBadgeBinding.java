/*
 * Binds a badge layout with a FrameLayout root and a single TextView child; bind throws
 * NullPointerException naming new_items_badge if that child is absent.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valritor.android.R;

public final class NewItemsBadgeBinding {
    @NonNull
    public final TextView newItemsBadge;
    @NonNull
    private final FrameLayout rootView;

    private NewItemsBadgeBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.newItemsBadge = textView;
    }

    @NonNull
    public static NewItemsBadgeBinding bind(@NonNull View view) {
        TextView textView = (TextView) view.findViewById(R.id.new_items_badge);
        if (textView != null) {
            // The root itself must be a FrameLayout, or this cast throws ClassCastException even
            // though the text was found.
            return new NewItemsBadgeBinding((FrameLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.new_items_badge)));
    }
}
