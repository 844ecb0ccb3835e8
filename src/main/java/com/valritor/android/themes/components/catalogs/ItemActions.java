/*
 * Holds a fixed list of two item actions, delete and change photo, each with its label string,
 * action type and drawable icon. The list is built once when the class loads, and getActions
 * returns that same list instance on every call.
 */
package com.valritor.android.themes.components.catalogs;

import com.valritor.android.R;
import com.valritor.android.options.BottomSheetOption;
import com.valritor.android.options.ItemAction;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ItemActions {
    private static final List<BottomSheetOption<ItemAction>> actions = CollectionsKt.listOf(new BottomSheetOption<>(R.string.delete, "\uf304", ItemAction.DELETE, false, null, Integer.valueOf(R.drawable.ic_delete_black_24dp), false, false, false, 472, null), new BottomSheetOption<>(R.string.edit_banner_image, "\uf304", ItemAction.CHANGE_PHOTO, false, null, Integer.valueOf(R.drawable.ic_photo_camera_white_24dp), false, false, false, 472, null));

    @NotNull
    public static final List<BottomSheetOption<ItemAction>> getActions() {
        return actions;
    }
}
