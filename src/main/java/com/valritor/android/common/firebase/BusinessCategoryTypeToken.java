/*
 * Captures BusinessCategory so Gson can parse the value stored under the categoryList2792 key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.onboarding.BusinessCategoryAdapter;
import com.google.gson.reflect.TypeToken;

public final class BusinessCategoryTypeToken extends TypeToken<BusinessCategoryAdapter.BusinessCategory> {
}
