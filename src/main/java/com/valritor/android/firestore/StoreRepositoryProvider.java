/*
 * Supplies EventDispatcher's lazy field with a DefaultFirestoreHelper taken from
 * DefaultFirestoreHelper.Companion.getInstance; the Lazy calls it at most once per
 * EventDispatcher.
 */
package com.valritor.android.firestore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreRepositoryProvider extends Lambda<DefaultFirestoreHelper> implements Function0<DefaultFirestoreHelper> {
    public static final StoreRepositoryProvider INSTANCE = new StoreRepositoryProvider();

    StoreRepositoryProvider() {
        super(0);
    }

    @Override
    public final DefaultFirestoreHelper invoke() {
        return DefaultFirestoreHelper.Companion.getInstance();
    }
}
