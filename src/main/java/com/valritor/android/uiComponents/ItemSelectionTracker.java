/*
 * Tracks the picker items currently selected, a search text and an enabled flag, and signals each
 * toggle through a LiveData event. toggleItem keeps the list unique by item id: it adds a selected
 * item only if no held item has its id, and removes every held item with that id when the item is
 * deselected. reset re-enables tracking, empties the list and swaps in a new event LiveData.
 * Shared instances come from getInstance through SelectionManagerFactory.
 */
package com.valritor.android.uiComponents;

import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.options.PickerItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ItemSelectionTracker {
    /**
     * Holder built with SelectionManagerCreator, which makes a tracker with the no-argument
     * constructor; the null argument only selects the public constructor.
     */
    public static final SelectionManagerFactory factory = new SelectionManagerFactory(null);
    private MutableLiveData<Unit> changeEvent = new MutableLiveData<>();
    private boolean enabled = true;
    /**
     * getItems returns this live list itself, so changes made by toggleItem and reset show through
     * it.
     */
    private final List<PickerItem> items = new ArrayList<>();
    /**
     * reset does not touch this text, so a filter survives a reset.
     */
    private String searchText = "";

    public static ItemSelectionTracker getInstance() {
        return factory.getInstance();
    }

    /** While loading, selection is off. */
    public final void setLoading(boolean loading) {
        setEnabled(!loading);
    }

    public ItemSelectionTracker() {
        new MutableLiveData();
    }

    public final String getSearchText() {
        return this.searchText;
    }

    public final void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public final List<PickerItem> getItems() {
        return this.items;
    }

    public final MutableLiveData<Unit> getChangeEvent() {
        return this.changeEvent;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void reset() {
        this.enabled = true;
        this.items.clear();
        new MutableLiveData();
        // Observers of the old LiveData stop receiving events, so they must call getChangeEvent
        // again after a reset.
        this.changeEvent = new MutableLiveData<>();
    }

    public final void toggleItem(PickerItem pickerItem) {
        // Example: selecting an item with id 5 twice adds it once; deselecting removes every held
        // item with id 5, even one that is a different object.
        if (pickerItem.isSelected() && !containsItem(pickerItem)) {
            this.items.add(pickerItem);
        } else if (!pickerItem.isSelected()) {
            CollectionsKt.removeAll(this.items, new MatchByIdPredicate(pickerItem));
        }
        // Fires on every call, even when the list did not change; LiveData requires setValue to
        // run on the main thread.
        this.changeEvent.setValue(Unit.INSTANCE);
    }

    public final boolean containsItem(PickerItem pickerItem) {
        PickerItem match;
        Iterator<PickerItem> it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            // Matches on item id alone, so the selection flag and object identity are ignored.
            if (match.getItemId() == pickerItem.getItemId()) {
                break;
            }
        }
        if (match != null) {
            return true;
        }
        return false;
    }

    public static final class SelectionManagerFactory extends SingletonHolder<ItemSelectionTracker> {
        private SelectionManagerFactory() {
            super(SelectionManagerCreator.INSTANCE);
        }

        public SelectionManagerFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    // for g2
    /** The picker's chip filter is kept as the search text. */
    public final void setFilter(String filter) {
        setSearchText(filter);
    }

    public final String currentFilter() {
        return this.searchText;
    }

    public final boolean isTracking() {
        return this.enabled;
    }

    /**
     * Goes through reset, so enabled becomes true again and isTracking returns true afterwards.
     */
    public final void stopTracking() {
        reset();
    }
}
