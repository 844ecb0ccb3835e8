/*
 * Source of the merchant home screen's widget list (MerchantHomeComponents builds it from the
 * home-page config): getComponents publishes one build, hasChanged tells whether a rebuild now
 * would differ from the last one published. As the home tab's feed, the list is reloaded only
 * when it would differ.
 */
package com.valritor.android.merchant;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Map;

public interface MerchantHomeProvider extends MerchantFeed {
    boolean hasChanged();

    LiveData<List<MerchantData>> getComponents(String feedId, int storeVisitCount, Map<String, Object> extraContext);

    @Override
    default boolean hasMore() {
        return hasChanged();
    }

    @Override
    default LiveData<List<MerchantData>> loadItems(String key, int page, Map<String, Object> params) {
        return getComponents(key, page, params);
    }
}
