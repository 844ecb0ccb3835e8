// Adapter: the minified name com.google.common.collect.x_2 stands for com.google.common.collect.ImmutableMap;
// l is of(key, value).
package com.google.common.collect;

public final class x_2 {
    private x_2() {
    }

    public static <K, V> ImmutableMap<K, V> l(K k1, V v1) {
        return ImmutableMap.of(k1, v1);
    }
}
