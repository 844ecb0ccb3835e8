/*
 * Creates a value from the given function on first request and returns that same value afterwards,
 * through either getInstance or invoke.
 */
package com.valritor.android.common;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class SingletonHolder<T> {
    private final Function0<T> creator;
    private T instance;

    public SingletonHolder(Function0<? extends T> creator) {
        Intrinsics.checkNotNullParameter(creator, "creator");
        this.creator = (Function0<T>) creator;
    }

    // Creates the instance on first access
    public final T getInstance() {
        // If creator returns null, checkNotNull below throws and the field stays null, so a later
        // call runs creator again.
        if (this.instance == null) {
            this.instance = this.creator.invoke();
        }
        T t = this.instance;
        Intrinsics.checkNotNull(t);
        return t;
    }

    // Kotlin callers write Companion.invoke() for the shared instance.
    public final T invoke() {
        return getInstance();
    }
}
