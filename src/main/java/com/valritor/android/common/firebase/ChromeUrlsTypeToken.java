package com.valritor.android.common.firebase;

import com.valritor.android.webviews.ChromeUrls;
import com.google.gson.reflect.TypeToken;

public final class ChromeUrlsTypeToken extends TypeToken<ChromeUrls> {
}
