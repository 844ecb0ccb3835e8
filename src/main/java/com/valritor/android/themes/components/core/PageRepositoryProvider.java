/*
 * Zero-argument function returning the PageInfoViewModel companion instance; ThemingActivity hands
 * INSTANCE to LazyKt.lazy, so the lookup runs only on first access.
 */
package com.valritor.android.themes.components.core;

import com.valritor.android.pages.PageInfoViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PageRepositoryProvider extends Lambda implements Function0 {
    public static final PageRepositoryProvider INSTANCE = new PageRepositoryProvider();

    PageRepositoryProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return PageInfoViewModel.Companion.getInstance();
    }
}
