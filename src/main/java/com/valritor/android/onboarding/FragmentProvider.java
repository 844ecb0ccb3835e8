package com.valritor.android.onboarding;

import androidx.fragment.app.Fragment;

import kotlin.w.c.m;

public final class FragmentProvider extends m<Fragment> implements kotlin.w.b.a<Fragment> {
    final Fragment fragment;

    @Override
    public final Fragment d() {
        return this.fragment;
    }

    public FragmentProvider(Fragment $fragment) {
        super(0);
        fragment = $fragment;
    }
}
