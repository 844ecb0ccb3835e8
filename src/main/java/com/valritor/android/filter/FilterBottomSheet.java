/*
 * Lets the user pick a product status filter (All, Out of Stock or Hidden) on the shared FeedStore
 * from a bottom sheet. onCreateView inflates product_status_filters, and onViewCreated calls
 * bindViews, which checks the radio button matching the store's current filter and wires the close
 * icon, Clear and Apply. Apply and Clear both write the filter to the store, then set Unit on
 * filterUpdates to signal the change, then dismiss the sheet. The close icon dismisses without
 * touching the store.
 */
package com.valritor.android.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.valritor.android.customer.feed.adapters.store.FeedStore;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FilterBottomSheet extends BottomSheetDialogFragment {
    private HashMap viewCache;
    /**
     * The FeedStore is looked up on the first getViewModel call and reused for the rest of the
     * fragment's lifetime.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(LazyFilterViewModelInit.INSTANCE);

    private final void applySelectedFilter() {
        View view2 = getView();
        // When there is no view, before creation or after destruction, the method does nothing.
        if (view2 != null) {
            Intrinsics.checkNotNullExpressionValue(view2, "view ?: return");
            RadioGroup radioGroup = (RadioGroup) view2.findViewById(R.id.radioGroup);
            Intrinsics.checkNotNullExpressionValue(radioGroup, "radioGroup");
            // The checked button is found by its id inside the group, but its label text, not its
            // id, decides the filter.
            RadioButton selectedButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
            Intrinsics.checkNotNullExpressionValue(selectedButton, "radioGroup.findViewById<RadioButton>(selectedId)");
            CharSequence text = selectedButton.getText();
            // Labels map to store values: "Out of Stock" to OUT_OF_STOCK, "Hidden" to HIDDEN and
            // "All" to ALL. Any other label leaves the stored filter unchanged, although the
            // update is still signalled below.
            if (Intrinsics.areEqual(text, "Out of Stock")) {
                getViewModel().setFilter("OUT_OF_STOCK");
            } else if (Intrinsics.areEqual(text, "Hidden")) {
                getViewModel().setFilter("HIDDEN");
            } else if (Intrinsics.areEqual(text, "All")) {
                getViewModel().setFilter("ALL");
            }
            // The signal is sent only after setFilter, so anything reacting to it reads the new
            // filter.
            getViewModel().getFilterUpdates().setValue(Unit.INSTANCE);
            dismiss();
        }
    }

    /**
     * Static bridge that lets the Apply listener reach the private applySelectedFilter.
     */
    public static final void access$applySelectedFilter(FilterBottomSheet filterBottomSheet) {
        filterBottomSheet.applySelectedFilter();
    }

    public final FeedStore getViewModel() {
        return (FeedStore) this.viewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.product_status_filters, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        bindViews(view);
        super.onViewCreated(view, bundle);
    }

    private final void bindViews(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.cross);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.bottomCard);
        // Both action buttons sit inside the bottomCard layout and get their labels in code: the
        // primary button becomes Apply and the cancel button becomes Clear.
        AppCompatButton appCompatButton = (AppCompatButton) constraintLayout.findViewById(R.id.primaryButton);
        AppCompatButton appCompatButton2 = (AppCompatButton) constraintLayout.findViewById(R.id.cancelButton);
        Intrinsics.checkNotNullExpressionValue(appCompatButton, "applyButton");
        appCompatButton.setText("Apply");
        Intrinsics.checkNotNullExpressionValue(appCompatButton2, "cancelButton");
        appCompatButton2.setText("Clear");
        RadioButton radioButton = null;
        // A null filter skips straight to the All fallback below.
        String selectedFilter = getViewModel().getSelectedFilter();
        if (selectedFilter != null) {
            // The hash code only picks a candidate branch. The equals call makes the actual match,
            // so a different string whose hash collides still leaves radioButton null and ends on
            // All.
            int hashCode = selectedFilter.hashCode();
            if (hashCode != 696655999) {
                if (hashCode == 2130809258 && selectedFilter.equals("HIDDEN")) {
                    radioButton = (RadioButton) radioGroup.findViewById(R.id.hidden);
                    Intrinsics.checkNotNullExpressionValue(radioButton, "radioGroup.findViewById<RadioButton>(R.id.hidden)");
                    radioButton.setChecked(true);
                }
            } else if (selectedFilter.equals("OUT_OF_STOCK")) {
                radioButton = (RadioButton) radioGroup.findViewById(R.id.outOfStock);
                Intrinsics.checkNotNullExpressionValue(radioButton, "radioGroup.findViewById<…oButton>(R.id.outOfStock)");
                radioButton.setChecked(true);
            }
        }
        // no known filter selected: fall back to "All"
        if (radioButton == null) {
            radioButton = (RadioButton) radioGroup.findViewById(R.id.all);
            Intrinsics.checkNotNullExpressionValue(radioButton, "radioGroup.findViewById<RadioButton>(R.id.all)");
            radioButton.setChecked(true);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FilterBottomSheet.this.dismiss();
            }
        });
        appCompatButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clear stores null rather than ALL, then signals and dismisses, so the next time
                // the sheet opens it falls back to the All button.
                FilterBottomSheet.this.getViewModel().setFilter(null);
                FilterBottomSheet.this.getViewModel().getFilterUpdates().setValue(Unit.INSTANCE);
                FilterBottomSheet.this.dismiss();
            }
        });
        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FilterBottomSheet.access$applySelectedFilter(FilterBottomSheet.this);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied once the view is destroyed, so nothing it holds from the old view
        // hierarchy is kept into a later onCreateView.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
