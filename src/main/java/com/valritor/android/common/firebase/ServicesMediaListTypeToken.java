/*
 * Captures List of Config.Media so Gson can parse the "services" key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ServicesMediaListTypeToken extends TypeToken<List<? extends Config.Media>> {
}
