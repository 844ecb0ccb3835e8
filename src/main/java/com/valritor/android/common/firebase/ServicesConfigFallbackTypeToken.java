/*
 * Captures Config.ServicesConfig for Gson parsing of the plain servicesScreenConfig key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

public final class ServicesConfigFallbackTypeToken extends TypeToken<Config.ServicesConfig> {
}
