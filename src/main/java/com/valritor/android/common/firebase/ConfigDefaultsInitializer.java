package com.valritor.android.common.firebase;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/** Builds ConfigStore's lazy defaults: an empty map of remote-config default values to fill. */
final class ConfigDefaultsInitializer implements Function0<Map<String, Object>> {
    static final ConfigDefaultsInitializer INSTANCE = new ConfigDefaultsInitializer();

    @Override
    public Map<String, Object> invoke() {
        return new HashMap<>();
    }
}
