/*
 * Captures Config.HomePageConfig for Gson parsing of the homePageConfig2792 key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

public final class HomePageConfigTypeToken extends TypeToken<Config.HomePageConfig> {
}
