/*
 * Binds a bottom-sheet layout made of a back image, header text, a search EditText, a chip group
 * inside a horizontal scroll view, a divider and a RecyclerView. inflate creates it from its
 * resource and optionally attaches it. bind resolves the seven required children in order before
 * building the binding, whose root ConstraintLayout getRoot returns.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.google.android.material.chip.ChipGroup;

public final class UnitSelectionBottomSheetBinding {
    @NonNull
    public final ImageView back;
    @NonNull
    public final RecyclerView bottomRecyclerView;
    @NonNull
    public final EditText bottomSheetSearchEdittext;
    @NonNull
    public final View divider;
    @NonNull
    public final ChipGroup filterChips;
    @NonNull
    public final TextView header;
    @NonNull
    private final ConstraintLayout rootView;

    private UnitSelectionBottomSheetBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull EditText editText, @NonNull View view, @NonNull ChipGroup chipGroup, @NonNull TextView textView, @NonNull HorizontalScrollView horizontalScrollView) {
        this.rootView = constraintLayout;
        this.back = imageView;
        this.bottomRecyclerView = recyclerView;
        this.bottomSheetSearchEdittext = editText;
        this.divider = view;
        this.filterChips = chipGroup;
        this.header = textView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false, so the addView branch is skipped and no container is needed.
     * Without a parent, the inflater has no parent layout parameters to apply to the root.
     */
    @NonNull
    public static UnitSelectionBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static UnitSelectionBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.unit_selection_bottom_sheet, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static UnitSelectionBottomSheetBinding bind(@NonNull View view) {
        // i follows each lookup so the exception names the first missing child. With back,
        // bottom_recycler_view and bottom_sheet_search_edittext found but divider absent, the
        // message names divider.
        int i = R.id.back;
        ImageView imageView = (ImageView) view.findViewById(R.id.back);
        if (imageView != null) {
            i = R.id.bottom_recycler_view;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.bottom_recycler_view);
            if (recyclerView != null) {
                i = R.id.bottom_sheet_search_edittext;
                EditText editText = (EditText) view.findViewById(R.id.bottom_sheet_search_edittext);
                if (editText != null) {
                    i = R.id.divider;
                    // divider is taken as a plain View without a cast, so any view class with this
                    // ID satisfies it.
                    View findViewById = view.findViewById(R.id.divider);
                    if (findViewById != null) {
                        i = R.id.filterChips;
                        ChipGroup chipGroup = (ChipGroup) view.findViewById(R.id.filterChips);
                        if (chipGroup != null) {
                            i = R.id.header;
                            TextView textView = (TextView) view.findViewById(R.id.header);
                            if (textView != null) {
                                i = R.id.horizontalScrollView;
                                // horizontalScrollView is the last required lookup; a layout
                                // without it fails here after the six earlier children were found.
                                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
                                if (horizontalScrollView != null) {
                                    // Casting the root comes last, so a root that is not a
                                    // ConstraintLayout throws ClassCastException only after all
                                    // seven children are found.
                                    return new UnitSelectionBottomSheetBinding((ConstraintLayout) view, imageView, recyclerView, editText, findViewById, chipGroup, textView, horizontalScrollView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
