/*
 * Captures Config.HomePageConfig for Gson parsing of the plain homePageConfig key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

public final class HomePageConfigFallbackTypeToken extends TypeToken<Config.HomePageConfig> {
}
