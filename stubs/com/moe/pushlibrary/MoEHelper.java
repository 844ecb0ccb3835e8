/*
 * Stand-in for the MoEngage SDK's com.moe.pushlibrary.MoEHelper (the SDK is not served by any registry
 * here, and its servers cannot be reached): the user's unique id and attributes and the tracked
 * events, kept on the device; logging out forgets them.
 */
package com.moe.pushlibrary;

import android.content.Context;

import com.moengage.core.Properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoEHelper {
    private static MoEHelper instance;
    private final Context context;
    private final Map<String, Object> userAttributes = new HashMap<>();
    private final List<Object[]> trackedEvents = new ArrayList<>();
    private String uniqueId;

    private MoEHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) instance = new MoEHelper(context);
        return instance;
    }

    public synchronized MoEHelper setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
        return this;
    }

    public synchronized MoEHelper setUserAttribute(String name, String value) {
        userAttributes.put(name, value);
        return this;
    }

    // Each event is kept as {name, attributes}
    public synchronized MoEHelper trackEvent(String eventName, Properties properties) {
        Map<String, Object> attributes = properties == null ? new HashMap<String, Object>() : new HashMap<>(properties.getAttributes());
        trackedEvents.add(new Object[]{eventName, attributes});
        return this;
    }

    public synchronized void logoutUser() {
        uniqueId = null;
        userAttributes.clear();
        trackedEvents.clear();
    }
}
