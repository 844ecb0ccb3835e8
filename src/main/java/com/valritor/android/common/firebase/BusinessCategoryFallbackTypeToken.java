/*
 * Captures BusinessCategory so Gson can parse the plain categoryList key when the suffixed key is
 * absent.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.onboarding.BusinessCategoryAdapter;
import com.google.gson.reflect.TypeToken;

public final class BusinessCategoryFallbackTypeToken extends TypeToken<BusinessCategoryAdapter.BusinessCategory> {
}
