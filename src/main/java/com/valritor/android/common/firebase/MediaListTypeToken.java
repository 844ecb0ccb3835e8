/*
 * Captures the generic type List of Config.Media so Gson can parse carousel media arrays.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MediaListTypeToken extends TypeToken<List<? extends Config.Media>> {
}
