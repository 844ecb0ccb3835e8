/*
 * Holds a fixed two-entry action list for a product item, delete then edit, each an BottomSheetOption
 * carrying a label string, an ItemAction value and a drawable id.
 */
package com.valritor.android.themes.components.products;

import com.valritor.android.R;
import com.valritor.android.options.BottomSheetOption;
import com.valritor.android.options.ItemAction;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProductActions {
    /**
     * Built once when the class loads; getActions returns this same list on every call.
     */
    private final static List<BottomSheetOption<ItemAction>> actions = CollectionsKt.listOf(new BottomSheetOption[]{new BottomSheetOption<>(R.string.delete, "\uf304", ItemAction.DELETE, false, null, Integer.valueOf(R.drawable.ic_delete_black_24dp), false, false, false, 472, null), new BottomSheetOption<>(R.string.edit_product, "\uf304", ItemAction.EDIT, false, null, Integer.valueOf(R.drawable.ic_photo_camera_white_24dp), false, false, false, 472, null)});

    public static final List<BottomSheetOption<ItemAction>> getActions() {
        return actions;
    }
}
