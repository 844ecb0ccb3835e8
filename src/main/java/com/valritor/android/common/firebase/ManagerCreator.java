/*
 * Supplies the factory that FirebaseManager.Companion passes to SingletonHolder. Its d method
 * builds a new FirebaseManager each time it is invoked.
 */
package com.valritor.android.common.firebase;

final class ManagerCreator extends kotlin.w.c.j implements kotlin.w.b.a {
    public static final ManagerCreator INSTANCE = new ManagerCreator();

    ManagerCreator() {
        super(0, FirebaseManager.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final FirebaseManager d() {
        return new FirebaseManager();
    }
}
