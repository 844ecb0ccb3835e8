/*
 * Captures Config.Limits for Gson parsing of the productLimits2792 key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

public final class LimitsTypeToken extends TypeToken<Config.Limits> {
}
