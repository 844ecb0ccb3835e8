/*
 * Source of the merchant home screen's widget list (MerchantHomeComponents builds it from the
 * home-page config): getComponents publishes one build, hasChanged tells whether a rebuild now
 * would differ from the last one published.
 */
package com.valritor.android.merchant;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Map;

public interface MerchantHomeProvider {
    boolean hasChanged();

    LiveData<List<MerchantData>> getComponents(String feedId, int storeVisitCount, Map<String, Object> extraContext);
}
