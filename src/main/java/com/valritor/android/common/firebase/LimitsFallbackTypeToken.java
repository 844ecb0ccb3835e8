/*
 * Captures Config.Limits for Gson parsing of the plain productLimits key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

public final class LimitsFallbackTypeToken extends TypeToken<Config.Limits> {
}
