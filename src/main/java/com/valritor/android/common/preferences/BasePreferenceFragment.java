/*
 * Base preference fragment whose onCreatePreferences override adds nothing and which empties its view cache map each
 * time its view is destroyed.
 */
package com.valritor.android.common.preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import java.util.HashMap;

public class BasePreferenceFragment extends PreferenceFragmentCompat {
    private HashMap viewCache;

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        // The null check matters because calling clear on a null map would throw.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
    }
}
