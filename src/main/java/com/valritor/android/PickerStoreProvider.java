/*
 * Supplies the StoreRepository singleton to CatalogPickerActivity's lazy store field; the lazy
 * wrapper runs it once, on the first getStore call.
 */
package com.valritor.android;

import com.valritor.android.enquiries.StoreRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PickerStoreProvider extends Lambda<StoreRepository> implements Function0<StoreRepository> {
    public static final PickerStoreProvider INSTANCE = new PickerStoreProvider();

    PickerStoreProvider() {
        super(0);
    }

    @Override
    public final StoreRepository invoke() {
        return StoreRepository.Companion.getInstance();
    }
}
