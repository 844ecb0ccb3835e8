/*
 * Wraps one address row layout. inflate builds the row from its layout resource, optionally
 * attaches it to a parent, and hands it to bind, which looks up each required child by ID and
 * fails on the first one that is absent. The result keeps direct references to the address text,
 * the map, the divider, the radio button and the three-dots image, plus the root ConstraintLayout
 * that getRoot returns.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

public final class AddressSelectorItemBinding {
    @NonNull
    public final TextView addressText;
    @NonNull
    public final MapView customerMap;
    @NonNull
    public final View divider;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView threeDots;

    private AddressSelectorItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull MapView mapView, @NonNull View view, @NonNull MaterialCardView materialCardView, @NonNull RadioButton radioButton, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.addressText = textView;
        this.customerMap = mapView;
        this.divider = view;
        this.radioButton = radioButton;
        this.threeDots = imageView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AddressSelectorItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.address_selector_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AddressSelectorItemBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so when a lookup returns null the exception names
        // that ID. For example, if addressText and customerMap are found but divider is missing,
        // the message ends in the resource name of divider and the later IDs are never checked.
        int i = R.id.addressText;
        TextView textView = (TextView) view.findViewById(R.id.addressText);
        if (textView != null) {
            i = R.id.customerMap;
            MapView mapView = (MapView) view.findViewById(R.id.customerMap);
            if (mapView != null) {
                i = R.id.divider;
                View findViewById = view.findViewById(R.id.divider);
                if (findViewById != null) {
                    i = R.id.mapCard;
                    MaterialCardView materialCardView = (MaterialCardView) view.findViewById(R.id.mapCard);
                    if (materialCardView != null) {
                        i = R.id.radioButton;
                        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioButton);
                        if (radioButton != null) {
                            i = R.id.threeDots;
                            ImageView imageView = (ImageView) view.findViewById(R.id.threeDots);
                            if (imageView != null) {
                                // The cast requires the layout's top view to be a
                                // ConstraintLayout; any other class throws ClassCastException
                                // here, after all six children were found.
                                return new AddressSelectorItemBinding((ConstraintLayout) view, textView, mapView, findViewById, materialCardView, radioButton, imageView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
