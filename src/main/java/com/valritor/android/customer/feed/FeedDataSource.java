package com.valritor.android.customer.feed;

import androidx.lifecycle.LiveData;

import com.valritor.android.customer.feed.model.rows.FeedRow;

import java.util.List;

public interface FeedDataSource {
  LiveData<List<FeedRow>> pagedFeed(int pageSize, int totalPages);

  boolean hasMoreItems();
}
