/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served):
 * serves the defaults set through it and the values fetched for it. There is no server, so values
 * reach it through setFetchedValues (as the backend stand-in would send them) and become active on
 * fetchAndActivate.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return forName(FirebaseApp.DEFAULT_APP_NAME);
    }

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return forName(app.getName());
    }

    private static synchronized FirebaseRemoteConfig forName(String name) {
        FirebaseRemoteConfig config = INSTANCES.get(name);
        if (config == null) {
            config = new FirebaseRemoteConfig();
            INSTANCES.put(name, config);
        }
        return config;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** The values the next fetch brings, as a Remote Config server would send them. */
    public synchronized void setFetchedValues(Map<String, String> values) {
        fetched = new HashMap<>(values);
    }

    /** True when fetched values were activated. */
    public synchronized Task<Boolean> fetchAndActivate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : defaults.keySet()) {
            all.put(key, new FirebaseRemoteConfigValue(getString(key)));
        }
        for (String key : active.keySet()) {
            all.put(key, new FirebaseRemoteConfigValue(getString(key)));
        }
        return all;
    }
}
