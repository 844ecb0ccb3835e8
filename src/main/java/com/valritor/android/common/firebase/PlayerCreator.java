/*
 * Supplies the factory that FirebaseSettings.Companion passes to SingletonHolder. Its d method
 * constructs a new FirebaseSettings each time it is called.
 */
package com.valritor.android.common.firebase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlayerCreator extends FunctionReferenceImpl implements Function0 {
    public static final PlayerCreator INSTANCE = new PlayerCreator();

    PlayerCreator() {
        super(0, FirebaseSettings.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final FirebaseSettings invoke() {
        return new FirebaseSettings();
    }
}
