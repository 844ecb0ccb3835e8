/*
 * Supplies the factory that FirebaseManager.Companion passes to SingletonHolder. Its d method
 * builds a new FirebaseManager each time it is invoked.
 */
package com.valritor.android.common.firebase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ManagerCreator extends FunctionReferenceImpl implements Function0 {
    public static final ManagerCreator INSTANCE = new ManagerCreator();

    ManagerCreator() {
        super(0, FirebaseManager.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final FirebaseManager invoke() {
        return new FirebaseManager();
    }
}
