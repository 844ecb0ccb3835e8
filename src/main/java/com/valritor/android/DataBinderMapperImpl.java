/*
 * Maps layout resource ids to the binding classes that data binding builds for them. A static
 * table turns each known R.layout id into a local number from 1 to 16, and getDataBinder uses that
 * number to pick a case, checks that the root view's tag names the same layout, and constructs the
 * matching binding. Layouts missing from the table yield null, and collectDependencies lists the
 * library mapper declared alongside this one. The table is filled once in the static initializer,
 * before any lookup can run.
 */
package com.valritor.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.binding.ActionBindingImpl;
import com.valritor.android.binding.BusinessCardBinding;
import com.valritor.android.binding.CatalogActivityBinding;
import com.valritor.android.binding.DiscountSettingsBindingImpl;
import com.valritor.android.binding.FragmentBusinessCardBinding;
import com.valritor.android.binding.ItemsFragmentBinding;
import com.valritor.android.binding.PromoCodeBindingImpl;
import com.valritor.android.binding.PromoListBindingImpl;
import com.valritor.android.databinding.ShareBottomDrawerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are the case numbers used in getDataBinder; 0 is never
     * stored, so a 0 from a lookup marks a layout this mapper does not know.
     */
    private static final android.util.SparseIntArray layoutIdMap;

    static {
        // The initial capacity of 9 matches the number of entries put below; the numbers of the
        // layouts whose bindings are not in the build are left out. Adding a layout
        // needs a new entry here with the next free number and a matching case in the switch, or
        // the new number falls through the switch and returns null.
        android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray(9);
        layoutIdMap = sparseIntArray;
        sparseIntArray.put(R.layout.activity_business_card, 1);
        sparseIntArray.put(R.layout.business_card, 2);
        sparseIntArray.put(R.layout.catalog_action, 3);
        sparseIntArray.put(R.layout.catalog_dashboard_activity, 4);
        sparseIntArray.put(R.layout.catalog_fragment, 5);
        sparseIntArray.put(R.layout.combination_create, 6);
        sparseIntArray.put(R.layout.new_share_bottom_drawer, 13);
        sparseIntArray.put(R.layout.promo_fragment, 15);
        sparseIntArray.put(R.layout.referral_dialog_layout, 16);
    }

    /** The layout of each known root tag, for DataBindingUtil.bind, which has only the view. */
    private static final HashMap<String, Integer> layoutIdOfTag = new HashMap<>();

    static {
        layoutIdOfTag.put("layout/activity_business_card_0", R.layout.activity_business_card);
        layoutIdOfTag.put("layout/business_card_0", R.layout.business_card);
        layoutIdOfTag.put("layout/catalog_action_0", R.layout.catalog_action);
        layoutIdOfTag.put("layout/catalog_dashboard_activity_0", R.layout.catalog_dashboard_activity);
        layoutIdOfTag.put("layout/catalog_fragment_0", R.layout.catalog_fragment);
        layoutIdOfTag.put("layout/combination_create_0", R.layout.combination_create);
        layoutIdOfTag.put("layout/new_share_bottom_drawer_0", R.layout.new_share_bottom_drawer);
        layoutIdOfTag.put("layout/promo_fragment_0", R.layout.promo_fragment);
        layoutIdOfTag.put("layout/referral_dialog_layout_0", R.layout.referral_dialog_layout);
    }

    /**
     * Builds a new one-element list holding the data binding library's base-adapters mapper,
     * declaring it as the only dependency of this mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves a single root view. Example: for R.layout.catalog_fragment the table gives 5; a tag
     * of "layout/catalog_fragment_0" returns a new ItemsFragmentBinding, while any other tag,
     * such as "layout/catalog_fragment_1", throws IllegalArgumentException quoting the received
     * tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so a layout id absent from the table
        // gives 0 and skips straight to the null return without reading the view's tag.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts; a known layout whose root view has no tag
            // throws RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the expected string to the tag with String.equals, so a tag that
            // is not a String never matches and always ends in the IllegalArgumentException of
            // that case.
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/activity_business_card_0".equals(tag)) {
                        return new BusinessCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_business_card is invalid. Received: " + tag);
                }
                case  2: {
                    // Layout business_card is the one whose binding class is FragmentBusinessCardBinding,
                    // so the case number and class name do not follow the same pattern as the
                    // others.
                    if("layout/business_card_0".equals(tag)) {
                        return new FragmentBusinessCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for business_card is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/catalog_action_0".equals(tag)) {
                        return new ActionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for catalog_action is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/catalog_dashboard_activity_0".equals(tag)) {
                        return new CatalogActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for catalog_dashboard_activity is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/catalog_fragment_0".equals(tag)) {
                        return new ItemsFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for catalog_fragment is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/combination_create_0".equals(tag)) {
                        return new PromoCodeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for combination_create is invalid. Received: " + tag);
                }
                case  13: {
                    if("layout/new_share_bottom_drawer_0".equals(tag)) {
                        return new ShareBottomDrawerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for new_share_bottom_drawer is invalid. Received: " + tag);
                }
                case  15: {
                    if("layout/promo_fragment_0".equals(tag)) {
                        return new PromoListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for promo_fragment is invalid. Received: " + tag);
                }
                case  16: {
                    if("layout/referral_dialog_layout_0".equals(tag)) {
                        return new DiscountSettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for referral_dialog_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from the table; callers get null and no exception.
        return null;
    }

    /**
     * Variant for a layout given as several root views; only the first view's tag is examined.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, which also keeps views[0] below in
        // range.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        // For a known layout the tag is still checked and a missing tag throws, but no case builds
        // a binding here, so every path that does not throw returns null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /** The layout that a root view's tag names, or 0 for a tag of no layout known here. */
    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : layoutIdOfTag.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /** The bindings here name no variable of their own, only _all, the id 0 of every change. */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
