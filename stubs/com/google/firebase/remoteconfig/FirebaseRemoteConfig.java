/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served):
 * serves the defaults set through it and the values fetched for it. There is no server: a fetch
 * brings the values that the server would serve, from remote_config.json beside this file (a JSON
 * value stands for its text), unless a test set others through setFetchedValues; fetchAndActivate
 * makes them active.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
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

    /** Activates the values a test set, else the served ones. */
    public synchronized Task<Boolean> fetchAndActivate() {
        active.clear();
        active.putAll(fetched != null ? fetched : served());
        fetched = null;
        return Tasks.forResult(true);
    }

    private static Map<String, String> served() {
        Map<String, String> values = new HashMap<>();
        try (Reader file = new InputStreamReader(FirebaseRemoteConfig.class.getResourceAsStream("remote_config.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(file).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                values.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return values;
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
