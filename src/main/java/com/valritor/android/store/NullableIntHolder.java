/*
 * Holds one nullable Integer that starts as null and is read and replaced through a getter and
 * setter. The Companion passes HolderFactory.FACTORY, which builds a fresh holder, to
 * SingletonHolder.
 */
package com.valritor.android.store;

import com.valritor.android.common.SingletonHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NullableIntHolder {
    public static final Companion Companion = new Companion(null);
    private Integer value;

    public static NullableIntHolder getInstance() { return Companion.getInstance(); }

    public static final class Companion extends SingletonHolder<NullableIntHolder> {
        private Companion() {
            super(HolderFactory.FACTORY);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final Integer getValue() {
        return this.value;
    }

    public final void setValue(Integer num) {
        this.value = num;
    }
}
