/*
 * Supplies the fixed list of link targets a banner can offer in a bottom sheet: a catalog, a
 * product, a page and a website link. The list is built once when the class loads, and
 * getLinkActions returns that same list on every call.
 */
package com.valritor.android.themes.components.theme_router;

import com.valritor.android.R;
import com.valritor.android.options.BottomSheetOption;
import com.valritor.android.themes.components.banner.BannerAction;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RouterLinkActions {
    /**
     * The four options share the same icon string, add drawable and flags, and differ only in
     * their label resource and banner action.
     */
    private static final List<BottomSheetOption<BannerAction>> linkActions = CollectionsKt.listOf(new BottomSheetOption[]{new BottomSheetOption(R.string.link_catalog, "\uf304", BannerAction.ACTION_CATALOG, false, null, Integer.valueOf(R.drawable.baseline_add_black_24dp), false, false, false, 472, null), new BottomSheetOption(R.string.link_product, "\uf304", BannerAction.ACTION_PRODUCT, false, null, Integer.valueOf(R.drawable.baseline_add_black_24dp), false, false, false, 472, null), new BottomSheetOption(R.string.link_page, "\uf304", BannerAction.ACTION_PAGE, false, null, Integer.valueOf(R.drawable.baseline_add_black_24dp), false, false, false, 472, null), new BottomSheetOption(R.string.link_website_link, "\uf304", BannerAction.ACTION_LINK, false, null, Integer.valueOf(R.drawable.baseline_add_black_24dp), false, false, false, 472, null)});

    public static final List<BottomSheetOption<BannerAction>> getLinkActions() {
        return linkActions;
    }
}
