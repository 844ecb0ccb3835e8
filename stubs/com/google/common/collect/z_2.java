// Adapter: the minified name com.google.common.collect.z_2 stands for com.google.common.collect.ImmutableSet;
// s is of(element).
package com.google.common.collect;

public final class z_2 {
    private z_2() {
    }

    public static <E> ImmutableSet<E> s(E element) {
        return ImmutableSet.of(element);
    }
}
