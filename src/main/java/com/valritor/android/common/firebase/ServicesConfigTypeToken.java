/*
 * Captures Config.ServicesConfig for Gson parsing of the servicesScreenConfig2792 key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

public final class ServicesConfigTypeToken extends TypeToken<Config.ServicesConfig> {
}
