package com.valritor.android.customer.feed;

/**
 * FeedMode is used to modify the construction of the screen.
 */
public enum FeedMode {
  CATALOG,
  SEARCH_RESULT
}
