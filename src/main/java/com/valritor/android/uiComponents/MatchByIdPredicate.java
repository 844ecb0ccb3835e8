/*
 * One-argument predicate that ItemSelectionTracker.toggleItem passes to removeAll. It is true when
 * a picker item has the same item id as the item captured at construction; invoke boxes the result
 * of matches.
 */
package com.valritor.android.uiComponents;

import com.valritor.android.options.PickerItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MatchByIdPredicate extends Lambda<Boolean> implements Function1<PickerItem, Boolean> {
    final PickerItem item;

    MatchByIdPredicate(PickerItem pickerItem) {
        super(1);
        this.item = pickerItem;
    }

    public final boolean matches(PickerItem pickerItem) {
        return pickerItem.getItemId() == this.item.getItemId();
    }

    @Override
    public Boolean invoke(PickerItem pickerItem) {
        return Boolean.valueOf(matches(pickerItem));
    }
}
