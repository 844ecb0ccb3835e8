/*
 * List header that shows an item's header text and a button that drops the search and date-range
 * parts of the catalog filter. bind writes the item's getHeader value into dateHeader and attaches
 * a click listener. On a tap, the listener clears CatalogState's search id, range start and range
 * end, then republishes its selected filter through getFilterLiveData. CatalogState is resolved
 * lazily through FilterViewModelInitializer.
 */
package com.valritor.android.merchant.orders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.merchant.filters.CatalogState;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class FilterHeaderViewHolder extends RecyclerView.ViewHolder {
    private final View itemView;
    private final Lazy filterViewModel;

    public final CatalogState getFilterViewModel() {
        return (CatalogState)this.filterViewModel.getValue();
    }

    public final void bind(MerchantData item) {
        Intrinsics.checkNotNullParameter(item, "item");

        String headerText = item.getHeader();
        TextView dateHeader = (TextView)this.itemView.findViewById(R.id.dateHeader);
        TextView filterRemoveButton = (TextView)this.itemView.findViewById(R.id.filterRemoveButton);

        Intrinsics.checkNotNullExpressionValue(dateHeader, "dateHeader");
        dateHeader.setText(headerText);

        filterRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FilterHeaderViewHolder.this.getFilterViewModel().updateSearchId(null);
                FilterHeaderViewHolder.this.getFilterViewModel().setRangeStart(null);
                FilterHeaderViewHolder.this.getFilterViewModel().setRangeEnd(null);
                // Runs after the three clears, so any observer reacting to the new value reads
                // state with search and range already null; LiveData notifies observers even when
                // the same filter is set again.
                FilterHeaderViewHolder.this.getFilterViewModel().getFilterLiveData().setValue(FilterHeaderViewHolder.this.getFilterViewModel().getSelectedFilter());
            }
        });
    }

    public FilterHeaderViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.itemView = view;
        this.filterViewModel = LazyKt.lazy(FilterViewModelInitializer.INSTANCE);
    }
}
