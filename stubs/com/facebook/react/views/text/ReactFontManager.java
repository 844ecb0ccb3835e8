/*
 * Stand-in for React Native's com.facebook.react.views.text.ReactFontManager: the font families that
 * JS text may name, each with its font resource.
 */
package com.facebook.react.views.text;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ReactFontManager {
    private static ReactFontManager instance;
    private final Map<String, Integer> customFonts = new HashMap<>();

    public static synchronized ReactFontManager getInstance() {
        if (instance == null) instance = new ReactFontManager();
        return instance;
    }

    public void addCustomFont(Context context, String fontFamily, int fontId) {
        customFonts.put(fontFamily, fontId);
    }

    public Integer getCustomFont(String fontFamily) {
        return customFonts.get(fontFamily);
    }
}
