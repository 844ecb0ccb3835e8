/*
 * Holds the two menu actions for a tagline component, edit then delete, reusing BannerAction's
 * EDIT_COMPONENT and DELETE_COMPONENT values with their own label strings and drawables.
 */
package com.valritor.android.themes.components.taglines;

import com.valritor.android.R;
import com.valritor.android.options.BottomSheetOption;
import com.valritor.android.themes.components.banner.BannerAction;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TaglineActions {
    /**
     * Created once when the class loads and returned unchanged by every getActions call.
     */
    private final static List<BottomSheetOption<BannerAction>> actions = CollectionsKt.listOf(new BottomSheetOption[]{new BottomSheetOption<>(R.string.edit, "\uf304", BannerAction.EDIT_COMPONENT, false, null, Integer.valueOf(R.drawable.baseline_edit_black_18dp), false, false, false, 472, null), new BottomSheetOption<>(R.string.delete, "\uf304", BannerAction.DELETE_COMPONENT, false, null, Integer.valueOf(R.drawable.ic_delete_black_24dp), false, false, false, 472, null)});

    public static final List<BottomSheetOption<BannerAction>> getActions() {
        return actions;
    }
}
