/*
 * Captures List of Config.Media so Gson can parse the "knowledgebase" key into tutorial media.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class KnowledgebaseMediaListTypeToken extends TypeToken<List<? extends Config.Media>> {
}
