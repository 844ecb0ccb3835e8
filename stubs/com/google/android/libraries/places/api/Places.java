/*
 * Stand-in for Google Places' com.google.android.libraries.places.api.Places (the served Places 6.x
 * needs a newer Android stack than this build): keeps the API key the app starts Places with.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("API Key must not be null or empty");
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
