/*
 * Keeps one fixed list of three key strings, built once at class load.
 */
package com.valritor.android.assets;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApiKeys {

    public static final ApiKeys INSTANCE = new ApiKeys();
    private static final List<String> KEYS;

    static {
        List<String> keys = CollectionsKt.mutableListOf("PLACEHOLDER_ID_1",
                "PLACEHOLDER_ID_2",
                "PLACEHOLDER_ID_3");
        KEYS = keys;
    }

    /**
     * Hands back the shared mutable list itself, so a change made by one caller is seen by every
     * later caller.
     */
    public final List<String> getKeys() {
        return KEYS;
    }

    private ApiKeys() {
    }
}
