package com.valritor.android.customer.feed;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.customer.feed.catalog.CatalogFeedDelegate;
import com.valritor.android.customer.feed.search.SearchFeedDelegate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FeedFactory {
  static {
    new FeedFactoryCompanion();
  }

  public final FeedDelegate createFeed(FeedMode feedType) {
    switch (feedType) {
      case CATALOG:
        return new CatalogFeedDelegate();
      case SEARCH_RESULT:
        return new SearchFeedDelegate();
      default:
        return new SearchFeedDelegate();
    }
  }

  public static final class FeedFactoryCompanion extends SingletonHolder<FeedFactory> {
    private FeedFactoryCompanion() {
      super(FeedFactoryConstructorRef.INSTANCE);
    }

    static final class FeedFactoryConstructorRef extends FunctionReferenceImpl implements Function0<FeedFactory> {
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
