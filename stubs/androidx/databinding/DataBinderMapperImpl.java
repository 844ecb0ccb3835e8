/*
 * Stand-in for the mapper that a data-binding build generates and DataBindingUtil loads: it builds
 * the bindings of the data-bound layouts whose binding classes are in the build, the business card
 * screen (activity_business_card) and its card (business_card), each checked against the tag that
 * the data-binding build gives the layout's root.
 */
package androidx.databinding;

import android.view.View;

import com.valritor.android.R;
import com.valritor.android.binding.BusinessCardBinding;
import com.valritor.android.binding.FragmentBusinessCardBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_business_card && "layout/activity_business_card_0".equals(tag)) {
            return new BusinessCardBinding(component, view);
        }
        if (layoutId == R.layout.business_card && "layout/business_card_0".equals(tag)) {
            return new FragmentBusinessCardBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
