/*
 * Builds the fixed list of banner actions once, in a static block: add and delete, each with a
 * label string, the same icon glyph, a drawable and its BannerAction. getItems returns that same
 * list on every call.
 */
package com.valritor.android.themes.components.banner;

import com.valritor.android.R;
import com.valritor.android.options.BottomSheetOption;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BannerItems {
    private static final List<BottomSheetOption<BannerAction>> items;

    static {
        BottomSheetOption<BannerAction> addAction = new BottomSheetOption<BannerAction>(R.string.add_action,"\uf304" , BannerAction.ADD_ACTION, false, null, Integer.valueOf(R.drawable.baseline_add_white_24dp), false, false, false, 472, null);
        BottomSheetOption<BannerAction> deleteAction = new BottomSheetOption<BannerAction>(R.string.delete, "\uf304", BannerAction.DELETE_COMPONENT, false, null, Integer.valueOf(R.drawable.ic_delete_black_24dp), false, false, false, 472, null);
        // The array order becomes the list order, so add comes first and delete second.
        items = CollectionsKt.listOf(new BottomSheetOption[]{addAction,deleteAction});
    }

    public static final List<BottomSheetOption<BannerAction>> getItems() {
        return items;
    }
}
