package com.valritor.android.customer.feed;

import androidx.lifecycle.LiveData;

import com.valritor.android.customer.feed.adapters.items.FeedItem;

import java.util.List;

public interface FeedDataSource {
  LiveData<List<FeedItem>> pagedFeed(int pageSize, int totalPages);

  boolean hasMoreItems();

  /** Whether the shown feed should be reloaded when its screen comes back; by default it is. */
  default boolean shouldRefresh() {
    return true;
  }
}
