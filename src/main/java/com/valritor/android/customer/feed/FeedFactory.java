/*
 * Maps a FeedMode to the FeedDelegate that drives the feed screen. A companion passes a
 * FeedFactory constructor reference to SingletonHolder.
 */
package com.valritor.android.customer.feed;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.customer.feed.actions.CatalogFeedPresenter;
import com.valritor.android.customer.feed.searchresults.SearchResultsMode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FeedFactory {
  static {
    // The companion is created when the class initializes, and the instance is not kept here.
    new FeedFactoryCompanion();
  }

  /**
   * CATALOG gets a CatalogFeedPresenter and SEARCH_RESULT gets a SearchResultsMode. Any other
   * constant also falls back to SearchResultsMode, and a null feedType throws NullPointerException
   * at the switch.
   */
  public final FeedDelegate createFeed(FeedMode feedType) {
    switch (feedType) {
      case CATALOG:
        return new CatalogFeedPresenter();
      case SEARCH_RESULT:
        return new SearchResultsMode();
      default:
        return new SearchResultsMode();
    }
  }

  public static final class FeedFactoryCompanion extends SingletonHolder<FeedFactory> {
    private FeedFactoryCompanion() {
      super(FeedFactoryConstructorRef.INSTANCE);
    }

    static final class FeedFactoryConstructorRef extends FunctionReferenceImpl implements Function0 {
      public static final FeedFactoryConstructorRef INSTANCE = new FeedFactoryConstructorRef();

      @Override
      public final FeedFactory invoke() {
        return new FeedFactory();
      }

      FeedFactoryConstructorRef() {
        super(0, FeedFactory.class, "<init>", "<init>()V", 0);
      }
    }
  }
}
