/*
 * Paged merchant feed: loadItems observes one page's items for a key and parameters, and hasMore
 * tells whether more pages exist.
 */
package com.valritor.android.merchant;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Map;

public interface MerchantFeed {
    boolean hasMore();

    LiveData<List<MerchantData>> loadItems(String key, int page, Map<String, Object> params);
}
