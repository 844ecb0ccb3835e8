/*
 * Supplies the factory that FirebaseSettings.Companion passes to SingletonHolder. Its d method
 * constructs a new FirebaseSettings each time it is called.
 */
package com.valritor.android.common.firebase;

final class PlayerCreator extends kotlin.w.c.j implements kotlin.w.b.a {
    public static final PlayerCreator INSTANCE = new PlayerCreator();

    PlayerCreator() {
        super(0, FirebaseSettings.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final FirebaseSettings d() {
        return new FirebaseSettings();
    }
}
