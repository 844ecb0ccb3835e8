/*
 * Captures Config.MediaRepository for Gson parsing of the mediaRepository key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

public final class MediaRepositoryTypeToken extends TypeToken<Config.MediaRepository> {
}
