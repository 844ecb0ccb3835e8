/*
 * Supplies a fixed two-page fragment pager for search, creating a new fragment each time the pager
 * asks for a page and titling the pages by position.
 */
package com.valritor.android.merchant.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SearchPagerAdapter extends FragmentPagerAdapter {
    public SearchPagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives SearchResultsFragment with the title "Collections"; any other position
        // gives SearchSuggestionsFragment with "Products".
        return position != 0 ? new SearchSuggestionsFragment() : new SearchResultsFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position != 0 ? "Products" : "Collections";
    }
}
