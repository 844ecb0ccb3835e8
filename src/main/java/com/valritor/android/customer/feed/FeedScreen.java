/*
 * Wires a merchant feed into an activity: a drawer toggle on the toolbar, a RecyclerView with a
 * MerchantListAdapter, and a paged list built from MerchantFeedDataSourceFactory. The feed type
 * chooses the source, a MerchantPresenter for CATALOG and a ServiceFeedSource otherwise, and is
 * also passed to the adapter and the factory. The paged list is LiveData observed with the
 * activity as lifecycle owner, and FeedObserver hands each new PagedList to the adapter.
 */
package com.valritor.android.customer.feed;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.customer.NavigationDrawerLayout;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.merchant.MerchantFeed;
import com.valritor.android.merchant.MerchantFeedDataSourceFactory;
import com.valritor.android.merchant.MerchantFeedType;
import com.valritor.android.merchant.MerchantListAdapter;
import com.valritor.android.merchant.MerchantViewModel;
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper;
import com.valritor.android.merchant.servicefeed.ServiceFeedSource;
import com.valritor.android.merchant.toolbar.MerchantPresenter;
import com.valritor.android.onboarding2.TutorialService;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Lambda;

public final class FeedScreen {
  /**
   * Created lazily: on first access, AnalyticsProvider fetches the tracker from
   * AnalyticsTracker.Companion.getInstance().
   */
  private final Lazy<AnalyticsTracker> analytics = LazyKt.lazy(AnalyticsProvider.INSTANCE);

  static {
    new FeedScreenCompanion();
  }

  public final void bindFeed(AppCompatActivity view, MerchantFeedType feedType) {
    // Views are found by id on the activity, so a missing drawer_layout, toolbar or
    // drawer_recyclerview fails at the first call made on it.
    NavigationDrawerLayout drawerLayout = (NavigationDrawerLayout) view.findViewById(R.id.drawer_layout);
    Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    ActionBarDrawerToggle
        drawerToggle =
        new ActionBarDrawerToggle(view, drawerLayout, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close);
    DrawerArrowDrawable drawerArrowDrawable = drawerToggle.getDrawerArrowDrawable();
    drawerArrowDrawable.setColor(view.getResources()
        .getColor(R.color.black));
    drawerLayout.addDrawerListener(drawerToggle);
    // Calling syncState after registering the listener matches the toggle's icon to the drawer's
    // current open or closed state.
    drawerToggle.syncState();
    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.drawer_recyclerview);
    MerchantListAdapter adapter =
        new MerchantListAdapter(view, new TutorialService(), new MerchantFilterHelperWrapper());
    adapter.setMode(feedType, true);
    recyclerView.setAdapter(adapter);
    // Fixed size tells RecyclerView that changes to the adapter's content never alter its own
    // size, so it can skip full re-layouts.
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(view));
    MerchantFeed merchantFeed = (feedType == MerchantFeedType.CATALOG) ? new MerchantPresenter(
        view) : new ServiceFeedSource(view);
    // Because the provider is scoped to the activity, it returns the same MerchantViewModel for
    // that activity across configuration changes.
    ViewModel baseViewModel = new ViewModelProvider(view).get(MerchantViewModel.class);
    MerchantViewModel merchantViewModel = (MerchantViewModel) baseViewModel;
    MerchantFeedDataSourceFactory
        dataSourceFactory =
        new MerchantFeedDataSourceFactory(view, view, merchantFeed, new HashMap<>(), feedType, merchantViewModel);
    PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
    // With a page size of 5 and a prefetch distance of 5, the first load defaults to three pages
    // (15 items). Another page of 5 is requested once the user scrolls within 5 items of the end
    // of what is loaded.
    configBuilder.setPageSize(5);
    configBuilder.setPrefetchDistance(5);
    PagedList.Config config = configBuilder.build();
    LiveData
        pagedList =
        new LivePagedListBuilder<>(dataSourceFactory, config).build();
    // With the activity as owner, updates arrive only while it is at least started, and the
    // observer is removed when the activity is destroyed.
    pagedList.observe(view, new FeedObserver(adapter));
  }

  public static final class FeedScreenCompanion extends SingletonHolder<FeedScreen> {
    private FeedScreenCompanion() {
      super(FeedScreenConstructorRef.INSTANCE);
    }

    static final class FeedScreenConstructorRef extends FunctionReferenceImpl implements Function0 {
      public static final FeedScreenConstructorRef INSTANCE = new FeedScreenConstructorRef();

      @Override
      public final FeedScreen invoke() {
        return new FeedScreen();
      }

      FeedScreenConstructorRef() {
        super(0, FeedScreen.class, "<init>", "<init>()V", 0);
      }
    }
  }

  static final class AnalyticsProvider extends Lambda<AnalyticsTracker> implements Function0<AnalyticsTracker> {
    public static final AnalyticsProvider INSTANCE = new AnalyticsProvider();

    @Override
    public final AnalyticsTracker invoke() {
      return AnalyticsTracker.Companion.getInstance();
    }

    AnalyticsProvider() {
      super(0);
    }
  }

  /**
   * Each emitted PagedList replaces the adapter's list through submitList.
   */
  static final class FeedObserver<T> implements Observer<PagedList<MerchantData>> {
    final MerchantListAdapter adapter;

    @Override
    public final void onChanged(PagedList<MerchantData> pagedList) {
      this.adapter.submitList(pagedList);
    }

    FeedObserver(MerchantListAdapter adapter) {
      this.adapter = adapter;
    }
  }
}
