/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics, not served):
 * there is no analytics backend here, so the one shared instance keeps the user id, the user
 * properties and the logged events in memory, where a test can read them.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private String userId;
    private final Map<String, String> userProperties = new LinkedHashMap<>();
    private final List<Map.Entry<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserId(String id) {
        this.userId = id;
    }

    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(new java.util.AbstractMap.SimpleImmutableEntry<>(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized Map<String, String> getUserProperties() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(userProperties));
    }

    public synchronized List<Map.Entry<String, Bundle>> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
