/*
 * Wraps one fragment in a no-argument Kotlin function that returns that same fragment on every
 * call, so it can serve as a lazy owner supplier.
 */
package com.valritor.android.onboarding;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment fragment;

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }

    public FragmentProvider(Fragment $fragment) {
        super(0);
        fragment = $fragment;
    }
}
