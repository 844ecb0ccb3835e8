/*
 * Builds two fixed lists of bottom sheet options once, when the class loads. The first has one
 * entry for each addable component type, with a label resource, the type as its value and the icon
 * taken from ComponentHelper.getComponentIcon. UPGARDE has no entry. The second holds three
 * actions on an existing component: edit, hide/show and delete, each with its own drawable. Each
 * getter returns the list built in its static initializer and creates nothing new.
 */
package com.valritor.android.themes.components.core;

import com.valritor.android.R;
import com.valritor.android.options.BottomSheetOption;
import com.valritor.android.themes.components.banner.BannerAction;
import com.valritor.android.themes.components.core.Component.ThemeComponentType;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ComponentOptions {
    /**
     * Assigned once in the first static block; the list order is the order the options are
     * declared.
     */
    private static final List<BottomSheetOption<Component.ThemeComponentType>> componentOptions;

    /**
     * Returns the same list instance on every call.
     */
    public static final List<BottomSheetOption<Component.ThemeComponentType>> getComponentOptions() {
        return componentOptions;
    }


    static {
        // Each local holds a type, so the one value is passed both as the option's value and to
        // getComponentIcon, and the icon always matches the type.
        ThemeComponentType componentType2;
        ThemeComponentType componentType3;
        ThemeComponentType componentType4;
        ThemeComponentType componentType5;
        ThemeComponentType componentType6;
        ThemeComponentType componentType7;
        ThemeComponentType componentType8;
        ThemeComponentType componentType9;
        ThemeComponentType componentType10;
        ThemeComponentType componentType11;
        // The trailing 472 and null select the constructor's default parameters.
        BottomSheetOption<Component.ThemeComponentType>[] bottomSheetOptionsList = new BottomSheetOption[]{
                new BottomSheetOption(R.string.theme_catalog_options, "\uf304", (componentType9 = Component.ThemeComponentType.CATALOGS), false, null, Integer.valueOf(ComponentHelper.getComponentIcon(componentType9)), false, false, false, 472, null),
                new BottomSheetOption(R.string.theme_product_options, "\uf304", (componentType8 = Component.ThemeComponentType.PRODUCTS), false, null, Integer.valueOf(ComponentHelper.getComponentIcon(componentType8)), false, false, false, 472, null),
                new BottomSheetOption(R.string.theme_taglines_options, "\uf304", (componentType7 = Component.ThemeComponentType.TAG_LINE), false, null, Integer.valueOf(ComponentHelper.getComponentIcon(componentType7)), false, false, false, 472, null),
                new BottomSheetOption(R.string.theme_slideshow_options, "\uf304", (componentType6 = Component.ThemeComponentType.BANNER_IMAGE), false, null, Integer.valueOf(ComponentHelper.getComponentIcon(componentType6)), false, false, false, 472, null),
                new BottomSheetOption(R.string.theme_image_action, "\uf304", (componentType5 = Component.ThemeComponentType.TEXT_OVERLAY_IMAGE), false, null, Integer.valueOf(ComponentHelper.getComponentIcon(componentType5)), false, false, false, 472, null),
                new BottomSheetOption(R.string.theme_about_us, "\uf232", (componentType4 = Component.ThemeComponentType.ABOUT_US), false, null, Integer.valueOf(ComponentHelper.getComponentIcon(componentType4)), false, false, false, 472, null),
                new BottomSheetOption(R.string.theme_reviews, "\uf304", (componentType3 = Component.ThemeComponentType.REVIEWS), false, null, Integer.valueOf(ComponentHelper.getComponentIcon(componentType3)), false, false, false, 472, null),
                new BottomSheetOption(R.string.add_single_item, "\uf304", (componentType2 = Component.ThemeComponentType.SINGLE_PRODUCT), false, null, Integer.valueOf(ComponentHelper.getComponentIcon(componentType2)), false, false, false, 472, null),
                new BottomSheetOption(R.string.theme_video, "\uf304", (componentType11 = Component.ThemeComponentType.VIDEO), false, null, Integer.valueOf(ComponentHelper.getComponentIcon(componentType11)), false, false, false, 472, null),
                new BottomSheetOption(R.string.dynamic_form, "\uf304", (componentType10 = Component.ThemeComponentType.DYNAMIC_FORMS), false, null, Integer.valueOf(ComponentHelper.getComponentIcon(componentType10)), false, false, false, 472, null)
        };
        // Wraps the array as a List.
        componentOptions = CollectionsKt.listOf(bottomSheetOptionsList);
    }

    /**
     * Assigned in the second static block, which runs after componentOptions is built because
     * static initializers run in source order.
     */
    private static final List<BottomSheetOption<BannerAction>> bannerOptions;

    /**
     * Returns the same three-entry list on every call.
     */
    public static final List<BottomSheetOption<BannerAction>> getBannerOptions() {
        return bannerOptions;
    }

    static {
        // Unlike the component entries, these icons are fixed drawables and do not come from
        // ComponentHelper; the order here sets the display order: edit, hide/show, delete.
        BottomSheetOption<BannerAction>[] bottomSheetOptionsList = new BottomSheetOption[]{
                new BottomSheetOption(R.string.edit, "\uf304", BannerAction.EDIT_COMPONENT, false, null, Integer.valueOf(R.drawable.baseline_edit_black_18dp), false, false, false, 472, null),
                new BottomSheetOption(R.string.hide_show_component, "\uf304", BannerAction.HIDE_COMPONENT, false, null, Integer.valueOf(R.drawable.ic_remove_red_eye_black_24dp), false, false, false, 472, null),
                new BottomSheetOption(R.string.delete, "\uf304", BannerAction.DELETE_COMPONENT, false, null, Integer.valueOf(R.drawable.ic_delete_black_24dp), false, false, false, 472, null)
        };
        // Wraps the three actions as a List.
        bannerOptions = CollectionsKt.listOf(bottomSheetOptionsList);
    }

}
