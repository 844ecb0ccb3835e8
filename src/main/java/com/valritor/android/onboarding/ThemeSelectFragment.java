/*
 * Fragment that inflates the theme-selection layout through view binding and shows it. No
 * listeners or data are wired here. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.valritor.android.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valritor.android.databinding.FragmentThemeSelectBinding;

import java.util.HashMap;

public final class ThemeSelectFragment extends Fragment {
    private HashMap _$_findViewCache;
    private FragmentThemeSelectBinding binding;

    private final FragmentThemeSelectBinding requireBinding() {
        FragmentThemeSelectBinding themeSelectBinding = this.binding;
        return themeSelectBinding;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = FragmentThemeSelectBinding.inflate(layoutInflater, viewGroup, false);
        return requireBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding frees the old view hierarchy while the fragment instance lives on.
        // requireBinding returns null from here until the next onCreateView.
        this.binding = null;
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Only fetches the binding and does nothing further with it.
        requireBinding();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
