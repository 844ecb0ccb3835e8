/*
 * Holds the fixed actions offered on a subcategory banner: edit, delete, share, and add or edit
 * items. Each is an ActionItem with a string resource, a BannerAction and a drawable. The list is
 * built once in the static initializer, and getComponents always returns that same list object.
 */
package com.valritor.android.store.subcategories;

import com.valritor.android.R;
import com.valritor.android.options.BottomSheetOption;
import com.valritor.android.themes.components.banner.BannerAction;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SubcategoryBanners {
    private static final List<BottomSheetOption<BannerAction>> components;

    static {
        // Only the share entry sets a description; all four entries pass the same second argument.
        List<BottomSheetOption<BannerAction>> items = CollectionsKt.listOf(new BottomSheetOption<>(R.string.edit, "\uf304", BannerAction.EDIT_COMPONENT, false, null, Integer.valueOf(R.drawable.baseline_edit_black_18dp), false, false, false, 472, null), new BottomSheetOption<>(R.string.delete, "\uf304", BannerAction.DELETE_COMPONENT, false, null, Integer.valueOf(R.drawable.ic_delete_black_24dp), false, false, false, 472, null), new BottomSheetOption<>(R.string.share, "\uf304", BannerAction.SHARE, false, "Share products only under this subcategory", Integer.valueOf(R.drawable.ic_share_purple_24dp), false, false, false, 456, null), new BottomSheetOption<>(R.string.add_edit_items, "\uf304", BannerAction.ADD_ACTION, false, null, Integer.valueOf(R.drawable.ic_add_white_24dp), false, false, false, 472, null));
        components = items;
    }

    public static final List<BottomSheetOption<BannerAction>> getComponents() {
        return components;
    }
}
