/*
 * Supplies a two-page fragment pager: position 0 shows the benefits details and every other
 * position shows the how-to-use details, each built from its own analytics data. When the pager
 * settles on a page, setPrimaryItem passes that page's root view to the CustomViewPager container.
 * It records the last position handed over, so each page change passes a view only once.
 */
package com.valritor.android;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valritor.android.analytics.UpsellingData;
import kotlin.jvm.internal.Intrinsics;

public final class BenefitsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private final UpsellingData benefitsAnalytics;
    private int currentPosition;
    private final UpsellingData howToUseAnalytics;

    public BenefitsPagerAdapter(FragmentManager fragmentManager, int behavior, UpsellingData benefitsData, UpsellingData howToUseData) {
        super(fragmentManager, behavior);
        this.benefitsAnalytics = benefitsData;
        this.howToUseAnalytics = howToUseData;
        // -1 matches no real position, so the first primary page is always handed over.
        this.currentPosition = -1;
    }

    @Override
    public Fragment getItem(int position) {
        return position != 0 ? new UpsellingDetailFragment(this.howToUseAnalytics, ProductInfoTab.HOW_TO_USE) : new UpsellingDetailFragment(this.benefitsAnalytics, ProductInfoTab.BENEFITS);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object obj) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(obj, "object");
        super.setPrimaryItem(viewGroup, position, obj);
        // Hand the newly shown page's view to the pager once, as soon as that view exists.
        if (position != this.currentPosition) {
            Fragment fragment = (Fragment) obj;
            // This cast requires the adapter to be attached to a CustomViewPager; any other
            // container throws ClassCastException.
            CustomViewPager customViewPager = (CustomViewPager) viewGroup;
            // If the fragment's view is not created yet, currentPosition stays unchanged, so a
            // later call for the same position tries again.
            if (fragment.getView() != null) {
                this.currentPosition = position;
                View requireView = fragment.requireView();
                Intrinsics.checkNotNullExpressionValue(requireView, "fragment.requireView()");
                customViewPager.setCurrentView(requireView);
            }
        }
    }
}
