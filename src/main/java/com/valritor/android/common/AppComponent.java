/*
 * Assembles the app's object graph in nested scopes: an application object made by builder(), then
 * retained-activity, activity, fragment and view-model scopes. Each scope object keeps references
 * to its parents, and each builder needs its Android object before build(). StoreHolder,
 * MerchantFilterHelperWrapper and AnalyticsTracker2 are created lazily, once per AppComponent,
 * through cached providers, and every child scope shares them. Most other objects, such as
 * Preferences and the MerchantFeedFactory chain, are built anew on each injection. Child scopes
 * read this class's private provider fields directly, so initialize() must have run before any
 * inject call.
 */
package com.valritor.android.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valritor.android.OrderStatusBottomSheet;
import com.valritor.android.MenuOptionMerchantBinder;
import com.valritor.android.MerchantBinder;
import com.valritor.android.NewOrdersActivity;
import com.valritor.android.OrderDetailsFragment;
import com.valritor.android.analytics.AnalyticsTracker2;
import com.valritor.android.common.preferences.Preferences;
import com.valritor.android.repo.RepositoryHolder;
import com.valritor.android.repo.StoreHolder;
import com.valritor.android.data.reports.ReportsPreferences;
import com.valritor.android.merchant.MerchantFeedFactory;
import com.valritor.android.merchant.MerchantHomeFragment;
import com.valritor.android.merchant.MerchantListAdapter;
import com.valritor.android.merchant.MerchantListingActivity;
import com.valritor.android.merchant.MerchantListingActivityInjector;
import com.valritor.android.merchant.MerchantListingInjectors;
import com.valritor.android.merchant.MerchantViewModelInjector;
import com.valritor.android.merchant.MerchantViewModelProvider;
import com.valritor.android.merchant.StoreFeedBinder;
import com.valritor.android.merchant.filters.helper.MerchantFilterHelperWrapper;
import com.valritor.android.merchant.merchant_home.MerchantHomeScreen;
import com.valritor.android.merchant.merchant_home.MerchantHomeComponents;
import com.valritor.android.merchant.merchant_home.MerchantHomeFactory;
import com.valritor.android.merchant.merchant_home.MerchantHomeInjector;
import com.valritor.android.merchant.orders.MerchantOrderSource;
import com.valritor.android.merchant.orders.OrdersScreenHelper;
import com.valritor.android.notification_dashboard.NotificationDashboardViewModel;
import com.valritor.android.notification_dashboard.ViewModelClassNameProvider;
import com.valritor.android.apis.DataServiceInjector;
import com.valritor.android.apis.DataServiceProvider;
import com.valritor.android.apis.NotificationsApi;
import com.valritor.android.apis.FirebaseMessagingService;
import com.valritor.android.react_native.ActivityBinder;
import com.valritor.android.react_native.RNModuleActivity;
import com.valritor.android.settings.BusinessProfileSettingsActivity;
import com.valritor.android.settings.BusinessProfileSettingsActivity_MembersInjector;
import com.valritor.android.settings.notifications.NotificationSettingsActivity;
import com.valritor.android.settings.notifications.NotificationSettingsActivity_MembersInjector;
import com.valritor.android.store.HomeTabbed;
import com.valritor.android.store.HomeTabbed_MembersInjector;
import com.valritor.android.onboarding2.TutorialService;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class AppComponent extends AppComponentBase {
  /**
   * Source of the Application and Context given to Preferences and to the view-model factory; it
   * is fixed at construction and read by the child scopes.
   */
  private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule;

  /**
   * A field initializer runs before the constructor body, so this is already set when initialize()
   * passes it to the providers.
   */
  private final AppComponent self = this;

  /**
   * Cached singleton from ServiceProvider case 0. The repo StoreHolder is imported, so this is
   * that class, not the common-package StoreHolder made in the fragment scope.
   */
  private Provider<StoreHolder> sessionProvider;

  /**
   * Cached singleton from ServiceProvider case 1. It is the most widely shared binding and is read
   * by the activity and fragment graphs and their helpers.
   */
  private Provider<MerchantFilterHelperWrapper> repositoryProvider;

  /**
   * Cached singleton from ServiceProvider case 2; only the MerchantHomeFragment injection reads
   * it.
   */
  private Provider<AnalyticsTracker2> analyticsProvider;

  /**
   * Private, so the only way in is AppComponentBuilder.build(), which has already checked that the
   * module is set.
   */
  private AppComponent(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;
    initialize(applicationModuleParam);

  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam) {
    // DoubleCheck makes each provider run its ServiceProvider case at most once and return the
    // same instance afterwards. For example, the first repositoryProvider.get() creates a
    // MerchantFilterHelperWrapper, and every later call from any scope returns that same object.
    this.sessionProvider = DoubleCheck.provider(new ServiceProvider<>(self, 0));
    this.repositoryProvider = DoubleCheck.provider(new ServiceProvider<>(self, 1));
    this.analyticsProvider = DoubleCheck.provider(new ServiceProvider<>(self, 2));
  }

  /**
   * Does nothing: no members are set on App.
   */
  @Override
  public void inject(App app) {
  }

  /**
   * Each call returns a new builder bound to this component; nothing is cached here.
   */
  @Override
  public t.a.b.d.c.b activityRetainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder(self);
  }

  /**
   * Its a() builds a new ActivityRetainedComponentImpl on every call, so each retained scope gets
   * its own cached lifecycle object.
   */
  private static final class ActivityRetainedComponentBuilder implements t.a.b.d.c.b {
    private final AppComponent appComponent;

    @Override
    public ActivityRetainedComponentBase a() {
      return new ActivityRetainedComponentImpl(appComponent);
    }

    private ActivityRetainedComponentBuilder(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }
  }

  /**
   * Collects the Activity for one ActivityComponentImpl. activity() must come before build(),
   * which otherwise throws IllegalStateException, and a null activity throws NullPointerException
   * at once.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    public ActivityComponentBuilder activity(Activity activityParam) {
      Preconditions.checkNotNull(activityParam);
      this.activity = activityParam;
      return this;
    }

    @Override
    public ActivityComponentBase build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, activityRetainedComponentImpl, activity);
    }

    private ActivityComponentBuilder(AppComponent appComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam) {
      this.appComponent = appComponentParam;
      this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
    }
  }

  /**
   * Same contract as ActivityComponentBuilder, but for a Fragment: a non-null fragment() must come
   * before build(). The built FragmentComponentImpl keeps only its parent scopes, not the
   * fragment.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    @Override
    public FragmentComponentBase build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }

    public FragmentComponentBuilder fragment(Fragment fragmentParam) {
      Preconditions.checkNotNull(fragmentParam);
      this.fragment = fragmentParam;
      return this;
    }

    private FragmentComponentBuilder(AppComponent appComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam,
        ActivityComponentImpl activityComponentImplParam) {
      this.appComponent = appComponentParam;
      this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
      this.activityComponentImpl = activityComponentImplParam;
    }
  }

  /**
   * Passed to the view-model factory. It needs a non-null SavedStateHandle before build(), and
   * each build() makes a separate ViewModelComponentImpl.
   */
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private androidx.lifecycle.SavedStateHandle savedStateHandle;

    @Override
    public ViewModelComponentBase build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, androidx.lifecycle.SavedStateHandle.class);
      return new ViewModelComponentImpl(appComponent, activityRetainedComponentImpl, savedStateHandle);
    }

    public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle savedStateHandleParam) {
      Preconditions.checkNotNull(savedStateHandleParam);
      this.savedStateHandle = savedStateHandleParam;
      return this;
    }

    private ViewModelComponentBuilder(AppComponent appComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam) {
      this.appComponent = appComponentParam;
      this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
    }
  }

  /**
   * Holds one cached retained-lifecycle object and creates ActivityComponentBuilders that all use
   * this scope as their parent.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl self = this;

    /**
     * Raw type because the value is created as Object and cast in retainedLifecycle(); the
     * constructor sets it through initialize().
     */
    private Provider activityRetainedProvider;

    private ActivityRetainedComponentImpl(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      initialize();

    }

    /**
     * Chooses what to build by id. Only 0 is known, and it creates a new retained lifecycle; any
     * other id throws AssertionError. The constructor ignores its component arguments.
     */
    private static final class ActivityRetainedProvider<T> implements Provider<T> {
      private final int id;

      ActivityRetainedProvider(AppComponent appComponentParam,
          ActivityRetainedComponentImpl activityRetainedComponentImplParam, int id) {
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0:
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default:
          throw new AssertionError(id);
        }
      }
    }

    /**
     * Every activity builder from this scope shares the same retained parent, and so the same
     * lifecycle object.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder(
        ) {
      return new ActivityComponentBuilder(appComponent, self);
    }

    @Override
    @SuppressWarnings("unchecked")
    public dagger.hilt.android.ActivityRetainedLifecycle retainedLifecycle() {
      // The cast is needed because the provider is raw. Thanks to DoubleCheck, every call on this
      // scope returns the same lifecycle object.
      return (dagger.hilt.android.ActivityRetainedLifecycle) activityRetainedProvider.get();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.activityRetainedProvider = DoubleCheck.provider(new ActivityRetainedProvider<Object>(appComponent, self, 0));
    }
  }

  /**
   * Per-activity scope. Each inject overload goes to a helper that sets members on that activity,
   * using the app singletons and this scope's Activity.
   */
  private static final class ActivityComponentImpl extends ActivityComponentBase {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl self = this;

    private final Activity activity;

    private ActivityComponentImpl(AppComponent appComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam, Activity activityParam) {
      this.appComponent = appComponentParam;
      this.activityRetainedComponentImpl = activityRetainedComponentImplParam;
      this.activity = activityParam;

    }

    @Override
    public void inject(NewOrdersActivity newOrdersActivity) {
    }

    @Override
    public void inject(MerchantListingActivity merchantListingActivity) {
      injectMerchantListingActivity(merchantListingActivity);
    }

    @Override
    public void inject(BusinessProfileSettingsActivity businessProfileSettingsActivity) {
      injectBusinessProfileSettingsActivity(businessProfileSettingsActivity);
    }

    @Override
    public void inject(NotificationSettingsActivity notificationSettingsActivity) {
      injectNotificationSettingsActivity(notificationSettingsActivity);
    }

    @Override
    public void inject(HomeTabbed homeTabbed) {
      injectHomeTabbed(homeTabbed);
    }

    @Override
    public void inject(RNModuleActivity rNModuleActivity) {
      injectRNModuleActivity(rNModuleActivity);
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory(
        ) {
      // Bundles the Application, the set of view-model class names and a new
      // ViewModelComponentBuilder, built again on each call.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationModule), viewModelKeys(), new ViewModelComponentBuilder(appComponent, activityRetainedComponentImpl));
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder(
        ) {
      return new FragmentComponentBuilder(appComponent, activityRetainedComponentImpl, self);
    }

    /**
     * A single-entry set, rebuilt on each call from ViewModelClassNameProvider. It is the key set
     * given to the view-model factory alongside the map that ViewModelComponentImpl returns.
     */
    public Set<String> viewModelKeys() {
      return ImmutableSet.of(ViewModelClassNameProvider.getViewModelClassName());
    }

    /**
     * Builds a new MerchantFeedFactory graph for this activity; no instance is reused between
     * injections.
     */
    private MerchantListingActivity injectMerchantListingActivity(MerchantListingActivity instance) {
      MerchantListingActivityInjector.injectViewModel(instance, createMerchantFragment());
      return instance;
    }

    /**
     * Starts the chain that several injectors share. A new MerchantFeedFactory gets an
     * OrdersScreenHelper as its feed repository and a MerchantHomeScreen as its home repository.
     * Both use the same MerchantFilterHelperWrapper singleton.
     */
    private MerchantFeedFactory createMerchantFragment() {
      return injectMerchantFragment(MerchantViewModelProvider.create());
    }

    private MerchantFeedFactory injectMerchantFragment(MerchantFeedFactory instance) {
      MerchantViewModelInjector.injectFeedRepository(instance, createMerchantPresenter());
      MerchantViewModelInjector.injectHomeRepository(instance, createMerchantHomeHelper());
      return instance;
    }

    /**
     * Needs this scope's Activity, through createMerchantHomeNavigator(), so this graph can only
     * be built inside an activity scope.
     */
    private MerchantHomeScreen createMerchantHomeHelper() {
      return new MerchantHomeScreen(appComponent.repositoryProvider.get(), createMerchantHomeNavigator());
    }

    private MerchantHomeComponents createMerchantHomeNavigator() {
      return injectMerchantHomeNavigator(MerchantHomeFactory.create(activity));
    }

    private MerchantHomeComponents injectMerchantHomeNavigator(MerchantHomeComponents instance) {
      // Each MerchantHomeComponents gets its own new TutorialService.
      MerchantHomeInjector.injectTutorialService(instance, new TutorialService());
      return instance;
    }

    private MerchantOrderSource createMerchantUseCase() {
      // Mixes shared and fresh parts: the StoreHolder and MerchantFilterHelperWrapper singletons,
      // plus a new RepositoryHolder and new ReportsPreferences on each call.
      return new MerchantOrderSource(appComponent.sessionProvider.get(), appComponent.repositoryProvider.get(), new RepositoryHolder(), createReportsPreferences());
    }

    private ReportsPreferences createReportsPreferences() {
      return new ReportsPreferences(createPreferencesHelper());
    }

    /**
     * Builds a new Preferences around the application Context on every call, so each injection
     * site gets a separate instance.
     */
    private Preferences createPreferencesHelper() {
      return new Preferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));
    }

    private OrdersScreenHelper createMerchantPresenter() {
      return new OrdersScreenHelper(createMerchantUseCase(), appComponent.repositoryProvider.get());
    }

    private HomeTabbed injectHomeTabbed(HomeTabbed instance) {
      HomeTabbed_MembersInjector.injectMerchantFeedFactory(instance, createMerchantFragment());
      return instance;
    }

    private BusinessProfileSettingsActivity injectBusinessProfileSettingsActivity(
        BusinessProfileSettingsActivity instance) {
      // Receives the shared app StoreHolder, the same object that MerchantOrderSource and
      // MerchantHomeFragment get.
      BusinessProfileSettingsActivity_MembersInjector.injectStoreHolder(instance, appComponent.sessionProvider.get());
      return instance;
    }

    private NotificationSettingsActivity injectNotificationSettingsActivity(
        NotificationSettingsActivity instance) {
      NotificationSettingsActivity_MembersInjector.injectPreferencesHelper(instance, createPreferencesHelper());
      return instance;
    }

    private RNModuleActivity injectRNModuleActivity(RNModuleActivity instance) {
      // Builds the NotificationsApi the same way ViewModelComponentImpl does: a new instance with
      // fresh Preferences and a new FirebaseMessagingService.
      ActivityBinder.setRoute(instance, createFeaturesModule());
      return instance;
    }

    private NotificationsApi createFeaturesModule() {
      return injectFeatures(DataServiceProvider.create());
    }

    private NotificationsApi injectFeatures(NotificationsApi instance) {
      DataServiceInjector.injectPreferences(instance, createPreferencesHelper());
      DataServiceInjector.injectRepository(instance, new FirebaseMessagingService());
      return instance;
    }
  }

  /**
   * Per-fragment scope. It reaches the activity through activityComponentImpl, including its
   * Activity and createMerchantFragment().
   */
  private static final class FragmentComponentImpl extends FragmentComponentBase {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponentImpl;

    private FragmentComponentImpl(AppComponent appComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam,
        ActivityComponentImpl activityComponentImplParam, Fragment fragmentParam) {
      this.appComponent = appComponentParam;
      this.activityComponentImpl = activityComponentImplParam;

    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory(
        ) {
      // Fragments reuse the activity's factory, so they get the same view-model key set, though a
      // new factory object is still built on each call.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void inject(MerchantHomeFragment merchantHomeFragment) {
      injectMerchantHomeFragment(merchantHomeFragment);
    }

    @Override
    public void inject(OrderStatusBottomSheet menuOption) {
      injectMenuOption(menuOption);
    }

    @Override
    public void inject(OrderDetailsFragment orderDetailsFragment) {
      injectOrderDetailsFragment(orderDetailsFragment);
    }

    private MerchantListAdapter createListingHelper() {
      // Passes the owning activity, not the fragment, as the first argument, and a new
      // TutorialService on each call.
      return new MerchantListAdapter(activityComponentImpl.activity, new TutorialService(), appComponent.repositoryProvider.get());
    }

    private StoreFeedBinder createMerchantHelper() {
      return new StoreFeedBinder(appComponent.repositoryProvider.get(), createListingHelper());
    }

    private MerchantHomeFragment injectMerchantHomeFragment(MerchantHomeFragment instance) {
      // Sets six members from mixed sources: the analytics, StoreHolder and wrapper singletons, a
      // new MerchantFeedFactory graph from the activity scope, a new StoreFeedBinder, and a new
      // common-package StoreHolder.
      MerchantListingInjectors.setAnalytics(instance, appComponent.analyticsProvider.get());
      MerchantListingInjectors.setFeedRouter(instance, activityComponentImpl.createMerchantFragment());
      MerchantListingInjectors.setPreferences(instance, appComponent.sessionProvider.get());
      MerchantListingInjectors.setHomeFactory(instance, appComponent.repositoryProvider.get());
      MerchantListingInjectors.setSessionState(instance, createMerchantHelper());
      // Fully qualified to get the StoreHolder in this package, because the plain name means the
      // imported repo class. A new one is made on each injection instead of using the app
      // singleton.
      MerchantListingInjectors.setRepository(instance, new com.valritor.android.common.StoreHolder());
      return instance;
    }

    private OrderStatusBottomSheet injectMenuOption(OrderStatusBottomSheet instance) {
      // The bottom sheet and the details fragment both get the same MerchantFilterHelperWrapper
      // singleton.
      MenuOptionMerchantBinder.setMerchant(instance, appComponent.repositoryProvider.get());
      return instance;
    }

    private OrderDetailsFragment injectOrderDetailsFragment(OrderDetailsFragment instance) {
      MerchantBinder.setMerchant(instance, appComponent.repositoryProvider.get());
      return instance;
    }
  }

  /**
   * One instance per ViewModelComponentBuilder.build(); it holds the provider behind
   * getHiltViewModelMap().
   */
  private static final class ViewModelComponentImpl extends ViewModelComponentBase {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewModelComponentImpl self = this;

    private Provider<NotificationDashboardViewModel> notificationDashboardViewModelProvider;

    private ViewModelComponentImpl(AppComponent appComponentParam,
        ActivityRetainedComponentImpl activityRetainedComponentImplParam,
        androidx.lifecycle.SavedStateHandle savedStateHandleParam) {
      this.appComponent = appComponentParam;
      this.activityRetainedComponentImpl = activityRetainedComponentImplParam;


      initialize(savedStateHandleParam);

    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
      // The raw cast lets a Provider<NotificationDashboardViewModel> sit in a map of
      // Provider<ViewModel>. The map is rebuilt on each call, but the provider inside stays the
      // same.
      return ImmutableMap.<String, Provider<androidx.lifecycle.ViewModel>>of("com.valritor.android.notification_dashboard.NotificationDashboardViewModel", ((Provider) notificationDashboardViewModelProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final androidx.lifecycle.SavedStateHandle savedStateHandleParam) {
      // Not wrapped in DoubleCheck, so each get() builds a new NotificationDashboardViewModel with
      // its own NotificationsApi and Preferences.
      this.notificationDashboardViewModelProvider = new ViewModelProvider<>(appComponent, activityRetainedComponentImpl, self, 0);
    }

    /**
     * Id 0 calls createViewModel(), and any other id throws AssertionError. Only the
     * ViewModelComponentImpl argument is kept.
     */
    private static final class ViewModelProvider<T> implements Provider<T> {
      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      ViewModelProvider(AppComponent appComponentParam,
          ActivityRetainedComponentImpl activityRetainedComponentImplParam,
          ViewModelComponentImpl viewModelComponentImplParam, int id) {
        this.viewModelComponentImpl = viewModelComponentImplParam;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")

      public T get() {
        switch (id) {
          case 0:
          return (T) viewModelComponentImpl.createViewModel();

          default:
          throw new AssertionError(id);
        }
      }
    }

    private NotificationDashboardViewModel createViewModel() {
      return new NotificationDashboardViewModel(createFeatures());
    }

    private NotificationsApi createFeatures() {
      return injectFeatures(DataServiceProvider.create());
    }

    private NotificationsApi injectFeatures(NotificationsApi instance) {
      DataServiceInjector.injectPreferences(instance, createPreferences());
      DataServiceInjector.injectRepository(instance, new FirebaseMessagingService());
      return instance;
    }

    private Preferences createPreferences() {
      return new Preferences(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));
    }
  }

  // Creates the application-wide binding selected by id.
  private static final class ServiceProvider<T> implements Provider<T> {
    /**
     * Ids 0, 1 and 2 match the order used in initialize(). A new id needs a case here and a
     * matching field, or get() throws AssertionError.
     */
    private final int id;

    ServiceProvider(AppComponent appComponentParam, int id) {
      this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      switch (id) {
        case 0:
        // Each call makes a new object; sharing comes only from the DoubleCheck wrapper around
        // this provider.
        return (T) new StoreHolder();

        case 1:
        return (T) new MerchantFilterHelperWrapper();

        case 2:
        return (T) new AnalyticsTracker2();

        default:
        throw new AssertionError(id);
      }
    }
  }

  /**
   * The module is required: applicationModule(null) throws NullPointerException, and build()
   * without it throws IllegalStateException. Each build() makes a separate AppComponent with its
   * own singletons.
   */
  public static final class AppComponentBuilder {
    private dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder applicationModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam) {
      Preconditions.checkNotNull(applicationModuleParam);
      this.applicationModule = applicationModuleParam;
      return this;
    }

    public AppComponentBase build() {
      Preconditions.checkBuilderRequirement(applicationModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      return new AppComponent(applicationModule);
    }
  }
}
