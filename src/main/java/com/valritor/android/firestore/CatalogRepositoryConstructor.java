/*
 * Wraps ItemStore's no-argument constructor as a Kotlin function object; ItemStore.Companion hands
 * INSTANCE to SingletonHolder, and each invoke call builds a new ItemStore.
 */
package com.valritor.android.firestore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CatalogRepositoryConstructor extends FunctionReferenceImpl implements Function0 {
    public static final CatalogRepositoryConstructor INSTANCE = new CatalogRepositoryConstructor();

    CatalogRepositoryConstructor() {
        super(0, ItemStore.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final ItemStore invoke() {
        return new ItemStore();
    }
}
