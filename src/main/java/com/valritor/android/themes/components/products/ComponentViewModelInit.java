/*
 * Singleton no-argument Kotlin function returning a StoreRepository from
 * StoreHolderFactory.create; it initializes ThemeProductsActivity's lazy
 * componentViewModel$delegate only when that property is first read.
 */
package com.valritor.android.themes.components.products;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ComponentViewModelInit extends Lambda<StoreRepository> implements Function0<StoreRepository> {
    public static final ComponentViewModelInit INSTANCE = new ComponentViewModelInit();

    ComponentViewModelInit() {
        super(0);
    }

    @Override
    public final StoreRepository invoke() {
        return StoreRepository.StoreHolderFactory.create();
    }
}
