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

import com.valritor.android.databinding.ActivityBusinessCardBinding;
import com.valritor.android.databinding.BusinessCardBinding2;
import com.valritor.android.databinding.CatalogActionBinding;
import com.valritor.android.databinding.CatalogDashboardActivityBinding;
import com.valritor.android.databinding.CatalogFragmentBinding;
import com.valritor.android.databinding.CombinationCreateBinding;
import com.valritor.android.databinding.CustomerStartBinding;
import com.valritor.android.databinding.ImageIconActionBinding;
import com.valritor.android.databinding.PaymentsStartBinding;
import com.valritor.android.databinding.PromoFragmentBinding;
import com.valritor.android.databinding.ReferralDialogLayoutBinding;
import com.valritor.android.databinding.NewShareBottomDrawerBinding;
import com.valritor.android.databinding.EditItemActivityBinding;
import com.valritor.android.databinding.FragmentEnquiriesBinding;
import com.valritor.android.databinding.FreeServicesIconItemBinding;
import com.valritor.android.databinding.HomeScreenIconActionBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are the case numbers used in getDataBinder; 0 is never
     * stored, so a 0 from a lookup marks a layout this mapper does not know.
     */
    private static final android.util.SparseIntArray layoutIdMap;

    static {
        // The initial capacity of 16 matches the number of entries put below. Adding a layout
        // needs a new entry here with the next free number and a matching case in the switch, or
        // the new number falls through the switch and returns null.
        android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray(16);
        layoutIdMap = sparseIntArray;
        sparseIntArray.put(R.layout.activity_business_card, 1);
        sparseIntArray.put(R.layout.business_card, 2);
        sparseIntArray.put(R.layout.catalog_action, 3);
        sparseIntArray.put(R.layout.catalog_dashboard_activity, 4);
        sparseIntArray.put(R.layout.catalog_fragment, 5);
        sparseIntArray.put(R.layout.combination_create, 6);
        sparseIntArray.put(R.layout.customer_start, 7);
        sparseIntArray.put(R.layout.edit_item_activity, 8);
        sparseIntArray.put(R.layout.fragment_enquiries, 9);
        sparseIntArray.put(R.layout.free_services_icon_item, 10);
        sparseIntArray.put(R.layout.home_screen_icon_action, 11);
        sparseIntArray.put(R.layout.image_icon_action, 12);
        sparseIntArray.put(R.layout.new_share_bottom_drawer, 13);
        sparseIntArray.put(R.layout.payments_start, 14);
        sparseIntArray.put(R.layout.promo_fragment, 15);
        sparseIntArray.put(R.layout.referral_dialog_layout, 16);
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
     * of "layout/catalog_fragment_0" returns a new CatalogFragmentBinding, while any other tag,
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
                        return new ActivityBusinessCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_business_card is invalid. Received: " + tag);
                }
                case  2: {
                    // Layout business_card is the one whose binding class is BusinessCardBinding2,
                    // so the case number and class name do not follow the same pattern as the
                    // others.
                    if("layout/business_card_0".equals(tag)) {
                        return new BusinessCardBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for business_card is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/catalog_action_0".equals(tag)) {
                        return new CatalogActionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for catalog_action is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/catalog_dashboard_activity_0".equals(tag)) {
                        return new CatalogDashboardActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for catalog_dashboard_activity is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/catalog_fragment_0".equals(tag)) {
                        return new CatalogFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for catalog_fragment is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/combination_create_0".equals(tag)) {
                        return new CombinationCreateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for combination_create is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/customer_start_0".equals(tag)) {
                        return new CustomerStartBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for customer_start is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/edit_item_activity_0".equals(tag)) {
                        return new EditItemActivityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for edit_item_activity is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/fragment_enquiries_0".equals(tag)) {
                        return new FragmentEnquiriesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_enquiries is invalid. Received: " + tag);
                }
                case  10: {
                    if("layout/free_services_icon_item_0".equals(tag)) {
                        return new FreeServicesIconItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for free_services_icon_item is invalid. Received: " + tag);
                }
                case  11: {
                    if("layout/home_screen_icon_action_0".equals(tag)) {
                        return new HomeScreenIconActionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_screen_icon_action is invalid. Received: " + tag);
                }
                case  12: {
                    if("layout/image_icon_action_0".equals(tag)) {
                        return new ImageIconActionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for image_icon_action is invalid. Received: " + tag);
                }
                case  13: {
                    if("layout/new_share_bottom_drawer_0".equals(tag)) {
                        return new NewShareBottomDrawerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for new_share_bottom_drawer is invalid. Received: " + tag);
                }
                case  14: {
                    if("layout/payments_start_0".equals(tag)) {
                        return new PaymentsStartBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for payments_start is invalid. Received: " + tag);
                }
                case  15: {
                    if("layout/promo_fragment_0".equals(tag)) {
                        return new PromoFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for promo_fragment is invalid. Received: " + tag);
                }
                case  16: {
                    if("layout/referral_dialog_layout_0".equals(tag)) {
                        return new ReferralDialogLayoutBinding(bindingComponent, view);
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
}
