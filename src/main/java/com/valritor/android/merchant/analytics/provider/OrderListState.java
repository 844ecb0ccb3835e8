/*
 * Keeps the state of an order list screen: a selection of MerchantData entries, paging and
 * search fields, and MutableLiveData holders for error text, loading, refreshing and a reset event. Every
 * instance comes from OrderListConstructor through the companion's getInstance, so code that
 * reaches it that way works on the same selection. toggleItem is the only path that changes the
 * selection by item; it matches entries by order id through containsOrder or OrderIdMatcher and
 * then signals resetEvent. reset empties the selection and swaps in fresh error and reset holders,
 * so holders fetched before a reset stay with the old objects.
 */
package com.valritor.android.merchant.analytics.provider;

import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.models.Order;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderListState {
    /**
     * Built with a null marker, which goes to the private constructor that wires in
     * OrderListConstructor.
     */
    public static final OrderListCompanion Companion = new OrderListCompanion(null);

    public static OrderListState getInstance() { return Companion.getInstance(); }
    private String filter;
    private boolean hasMore;
    private boolean initial = true;
    /**
     * Selected entries; toggleItem keeps at most one entry per order id when adds go through it.
     */
    private List<MerchantData> items = new ArrayList();
    private boolean loading;
    private String query;
    private Long timestamp;
    /**
     * Set and read only by outside callers; nothing in this class derives it.
     */
    private Long cursor;
    private boolean empty;
    private List<MerchantData> results;
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
    private MutableLiveData<Unit> resetEvent = new MutableLiveData<>();

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Scans items in order and stops at the first entry whose order id matches the given one under
     * Intrinsics.areEqual; an entry with no order takes null as its id in that comparison.
     */
    public final boolean containsOrder(MerchantData merchantComponent) {
        Intrinsics.checkNotNullParameter(merchantComponent, "item");
        Iterator<MerchantData> it = this.items.iterator();
        MerchantData match = null;
        while (it.hasNext()) {
            MerchantData next = it.next();
            Order order = next.getOrder();
            Order otherOrder = merchantComponent.getOrder();
            if (Intrinsics.areEqual(order != null ? order.getId() : null, otherOrder != null ? otherOrder.getId() : null)) {
                match = next;
                break;
            }
        }
        return match != null;
    }

    public final MutableLiveData<Boolean> getRefreshing() {
        return this.refreshing;
    }

    public final Long getCursor() {
        return this.cursor;
    }

    public final List<MerchantData> getResults() {
        return this.results;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final String getFilter() {
        return this.filter;
    }

    public final List<MerchantData> getItems() {
        return this.items;
    }

    public final String getQuery() {
        return this.query;
    }

    public final MutableLiveData<Unit> getResetEvent() {
        return this.resetEvent;
    }

    public final MutableLiveData<Boolean> getLoadingState() {
        return this.loadingState;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    public final boolean isHasMore() {
        return this.hasMore;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final boolean isEmpty() {
        return this.empty;
    }

    public final boolean isInitial() {
        return this.initial;
    }

    /**
     * Clears the selection in place, so a list obtained from getItems earlier also becomes empty.
     * initial ends up false, not true as on a new instance.
     */
    public final void reset() {
        this.initial = false;
        this.items.clear();
        // The errorMessage and resetEvent fields are given new objects; loadingState and
        // refreshing are final and keep theirs.
        this.errorMessage = new MutableLiveData<>();
        this.resetEvent = new MutableLiveData<>();
    }

    /**
     * The item's own isSelected flag decides the action: selected and absent means add, unselected
     * means remove every entry with its order id, and selected but already present changes
     * nothing. resetEvent is signalled in all three cases.
     */
    public final void toggleItem(MerchantData merchantComponent) {
        Intrinsics.checkNotNullParameter(merchantComponent, "item");
        if (merchantComponent.isSelected() && !containsOrder(merchantComponent)) {
            this.items.add(merchantComponent);
        } else if (!merchantComponent.isSelected()) {
            // OrderIdMatcher compares each entry's order id against this item's and hands the
            // result to CollectionsKt.removeAll.
            CollectionsKt.removeAll(this.items, new OrderIdMatcher(merchantComponent));
        }
        this.resetEvent.setValue(Unit.INSTANCE);
    }

    public final void setCursor(Long cursor) {
        this.cursor = cursor;
    }

    public final void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public final void setResults(List<MerchantData> list) {
        this.results = list;
    }

    public final void setFilter(String str) {
        this.filter = str;
    }

    public final void setQuery(String str) {
        this.query = str;
    }

    public final void setInitial(boolean initial) {
        this.initial = initial;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    // Intentionally does nothing.
    public final void setStatus(String status) {}

    /**
     * Passes OrderListConstructor to SingletonHolder, whose getInstance supplies the shared state.
     */
    public static final class OrderListCompanion extends SingletonHolder<OrderListState> {
        private OrderListCompanion() {
            super(OrderListConstructor.INSTANCE);
        }

        /**
         * The DefaultConstructorMarker argument is ignored; it only selects this public path to the private constructor.
         */
        public OrderListCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
