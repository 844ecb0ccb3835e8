/*
 * Builds the merchant's home-screen widget list from the home-page config in ConfigStore and the
 * usage state from PremiumManager, and detects when a rebuild would differ. buildComponents picks
 * the configured entries for the NEW0, NEW1 or USING state and keeps or fills each one using store
 * meta and the tutorial list; it may then swap the result for a fixed default layout.
 * getComponents publishes one build and caches a catalog snapshot plus the layout version, and
 * hasChanged compares a fresh build against that cache.
 */
package com.valritor.android.merchant.merchant_home;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.PremiumManager;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.AuthHelper;
import com.valritor.android.common.firebase.ConfigStore;
import com.valritor.android.enquiries.MetaRepository;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.merchant.MerchantComponentType;
import com.valritor.android.merchant.MerchantHomeProvider;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Config;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemCondition;
import com.valritor.android.models.Meta;
import com.valritor.android.onboarding2.TutorialService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Lazy;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MerchantHomeComponents implements MerchantHomeProvider {

  private final Context context;
  /**
   * Must be set through MerchantHomeInjector before buildComponents runs; while it is null,
   * buildComponents throws before building anything.
   */
  public TutorialService tutorialService;

  /**
   * Catalog snapshot of the last getComponents build, compared by hasChanged.
   */
  private List<HashMap<String, Object>> cachedComponents = CollectionsKt.emptyList();
  /**
   * Layout version read at the last getComponents call; a different current version alone makes
   * hasChanged return true.
   */
  private int cachedLayoutVersion;

  /**
   * Each holder wraps a supplier of a shared singleton instance; the typed getters near the end
   * read it through getValue.
   */
  private final Lazy preferenceHolder = LazyKt.lazy(() -> PremiumManager.PremiumManagerFactory.getInstance());
  private final Lazy firebaseConfigHolder = LazyKt.lazy(() -> ConfigStore.Companion.getInstance());
  private final Lazy storeHolder = LazyKt.lazy(() -> MetaRepository.Companion.getInstance());

  public MerchantHomeComponents(Context context) {
    Intrinsics.checkNotNullParameter(context,"context");
    this.context = context;
  }

  @Override
  public boolean hasChanged() {
    // An empty snapshot counts as unchanged, whether getComponents has not run yet or its last
    // build held no CATALOG components.
    if (cachedComponents.isEmpty()) {
      return false;
    }
    // A full rebuild is reduced to catalog maps and compared by equality, so a change in catalog
    // order, name, hidden flag or item count returns true; changes to non-catalog widgets alone do
    // not.
    return !Intrinsics.areEqual(toCatalogMaps(buildComponents()), cachedComponents) || cachedLayoutVersion != getPreferences().getLayoutVersion(context);
  }

  @Override
  public LiveData<List<MerchantData>> getComponents(String feedId, int storeVisitCount, Map<String, Object> extraContext) {
    Intrinsics.checkNotNullParameter(extraContext,"extraContext");
    // Each call returns a new holder, so observers of an earlier result never receive later
    // builds.
    MutableLiveData<List<MerchantData>> liveData = new MutableLiveData<>();
    List<MerchantData> buildComponents = buildComponents();
    // The snapshot and version are stored from this same build, so hasChanged compares against
    // exactly what was published.
    cachedComponents = toCatalogMaps(buildComponents);
    cachedLayoutVersion = getPreferences().getLayoutVersion(context);
    liveData.setValue(buildComponents);
    return liveData;
  }

  public final List<HashMap<String, Object>> toCatalogMaps(List<MerchantData> components) {
    Intrinsics.checkNotNullParameter(components,"components");
    // The first pass keeps only CATALOG components in their order; the second maps each one to
    // name, isHidden and item count, putting null values where the catalog or its item list is
    // null.
    Collection needsClarify = new ArrayList();
    for (Object next : components) {
      if (((MerchantData) next).getType() == MerchantComponentType.CATALOG) {
        ((ArrayList) needsClarify).add(next);
      }
    }
    Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(needsClarify, 10));
    for (Object next : needsClarify) {
      MerchantData component = (MerchantData) next;
      kotlin.Pair[] pVarArr = new kotlin.Pair[3];

      Catalog catalog = component.getCatalog();
      pVarArr[0] = TuplesKt.to("name", catalog != null ? catalog.getName() : null);
      Catalog catalog1 = component.getCatalog();
      pVarArr[1] = TuplesKt.to("isHidden", catalog1 != null ? catalog1.isHidden() : null);
      Catalog catalog2 = component.getCatalog();
      Integer itemCount = null;
      if (catalog2 != null) {
        List<Item> items = catalog2.getItems();
        if (items != null) {
          // Only the count is kept: a catalog named Shoes, not hidden, with 3 items becomes
          // {name=Shoes, isHidden=false, items=3}, so editing an item without changing the count
          // is not seen as a change.
          itemCount = items.size();
        }
      }
      pVarArr[2] = TuplesKt.to("items", itemCount);
      HashMap<String, Object> catalogMap = MapsKt.hashMapOf(pVarArr);
      ((ArrayList) arrayList).add(catalogMap);
    }
    return CollectionsKt.toMutableList((List)arrayList);
  }

  /**
   * The result keeps config order after an optional leading SUBSCRIPTION_EXPIRED entry, unless the
   * default-layout switch replaces it.
   */
  public final List<MerchantData> buildComponents() {
    ItemCondition usingCondition = getPreferences().getUsageState(context);
    Config.HomePageConfig homeConfig = getFirebaseConfig().getHomePageConfig();
    List<Config.HomeComponents> components;

    TutorialService tutorialService = this.tutorialService;
    if (tutorialService == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tutorialService");
      throw null;
    }
    Collection tutorialPreviews = tutorialService.getNotifications(context, true);
    ArrayList<MerchantData> layout = new ArrayList<>();


    // in the USING state the subscription-expired widget comes first
    if (usingCondition == ItemCondition.USING) {
      layout.add(new MerchantData(null, null, null, null, null, MerchantComponentType.SUBSCRIPTION_EXPIRED, null, null, null, null, null, null, null, null, null, false, null, null, null, 524255, null));
    }

    Meta meta = getStoreInfo().getMeta();
    // Without store meta an empty list is returned straight away, which also drops the
    // SUBSCRIPTION_EXPIRED entry already added.
    if (meta != null) {
      switch(usingCondition) {
        case NEW0:
          components = homeConfig.getNewUser0();
          break;
        case NEW1:
          components = homeConfig.getNewUser1();
          break;
        case USING:
          components = homeConfig.getUsingApp();
          break;
        default:
          // Any usage state other than the three handled values throws
          // NoWhenBranchMatchedException.
          throw new NoWhenBranchMatchedException();
      }

    } else {
      return CollectionsKt.emptyList();
    }

    MerchantData item;
    MerchantComponentType componentType;
    List<String> homeIconListData;
    Float aspectRatio;
    HomeCarousalData carouseldata;
    for (Config.HomeComponents homeComponent : components) {
      // Entries with no type are skipped.
      if (homeComponent.getType() == null) {
        continue;
      }
      switch(homeComponent.getType()) {
        case BUSINESS_FEED:
          // the business feed is never taken from the home page config
          break;
case TUTORIAL_PREVIEW:
  // The tutorial preview appears only when TutorialService returned at least one tutorial.
  if (!tutorialPreviews.isEmpty()) {
    componentType = homeComponent.getType();
    Intrinsics.checkNotNull(componentType);
    layout.add(new MerchantData(null, null, null, null, null, componentType, null, null, null, null, null, null, null, null, null, false, null, null, null, 524255, null));
  }
  break;
case HOME_PAGE_BUY_PREMIUM:
  // Added unless isPremium equals TRUE, so a null premium flag still shows the buy-premium widget.
  if (!Intrinsics.areEqual(meta.isPremium(), Boolean.TRUE)) {
    componentType = homeComponent.getType();
    Intrinsics.checkNotNull(componentType);
    layout.add(new MerchantData(null, null, null, null, null, componentType, null, null, null, null, null, null, null, null, null, false, null, null, null, 524255, null));
  }
  break;
case CAROUSEL:
  componentType = homeComponent.getType();
  Intrinsics.checkNotNull(componentType);
  ActionType screenName = ActionType.HOME;
  HomeCarousalData carouselData = homeComponent.getData();
  List carouselData2 = carouselData == null ? null : carouselData.getCarouselData();
  // Carousel entries carry Screen.HOME and the config's carousel data, which is null when the
  // entry has no data.
  layout.add(new MerchantData(null, null, null, null, null, componentType, null, carouselData2, null, null, null, null, null, null, screenName, false, null, null, null, 507743, null));
  break;
case ANALYTICS:
  componentType = homeComponent.getType();
  Intrinsics.checkNotNull(componentType);
  layout.add(new MerchantData(null, null, null, null, null, componentType, null, null, null, null, null, null, null, null, null, false, null, null, null, 524255, null));
  break;
case HORIZONTAL_CAROUSEL:
  componentType = homeComponent.getType();
  Intrinsics.checkNotNull(componentType);
  carouseldata = homeComponent.getData();
  Intrinsics.checkNotNull(carouseldata);
  // A HORIZONTAL_CAROUSEL entry needs data, because the aspect ratio is read from it without a
  // null check.
  aspectRatio = carouseldata.getAspectRatio();
  carouseldata = homeComponent.getData();
  List carouselData3 = carouseldata == null ? null : carouseldata.getCarouselData();
  layout.add(new MerchantData(null, null, null, null, null, componentType, aspectRatio, carouselData3, null, null, null, null, null, null, null, false, null, null, null, 524063, null));
  break;
case ACTION_LIST:
  componentType = homeComponent.getType();
  Intrinsics.checkNotNull(componentType);
  homeIconListData = homeComponent.getHomeIconListData();
  layout.add(new MerchantData(null, null, null, null, null, componentType, null, null, null, null, null, null, null, homeIconListData, null, false, null, null, null, 516063, null));
  break;
 default:
   // Every other type, CATALOG included, is added with only its type set.
   if (homeComponent.getType() != null) {
    componentType = homeComponent.getType();
    Intrinsics.checkNotNull(componentType);
    layout.add(new MerchantData(null, null, null, null, null, componentType, null, null, null, null, null, null, null, null, null, false, null, null, null, 524255, null));
   }
  }
}


// when enabled, the fixed default components replace the configured layout; only the first carousel is kept
if (!AuthHelper.Companion.useDefaultHomeLayout()) {
  return (List)layout;
} else {
  List<MerchantData> defaultWidgets = defaultComponents();

  // Finds the first CAROUSEL; later carousels and every other built widget, SUBSCRIPTION_EXPIRED
  // included, are discarded.
  Iterator<MerchantData> it = layout.iterator();
  do {
    if (!it.hasNext()) {
      item = null;
      break;
    }
    item = it.next();
  } while(item.getType() != MerchantComponentType.CAROUSEL);

  MerchantData carousel = item;
  if (carousel != null) {
    // For example, a built list [SUBSCRIPTION_EXPIRED, CAROUSEL, ANALYTICS] becomes [CAROUSEL,
    // STORE_LINK, ACTION_LIST, BUSINESS_FEED], and with no carousel only the three defaults
    // remain.
    defaultWidgets.add(0, carousel);
  }
  return (List)defaultWidgets;
  }
  }

  public final ConfigStore getFirebaseConfig() {
  return (ConfigStore)firebaseConfigHolder.getValue();
  }

  public final MetaRepository getStoreInfo() {
  return (MetaRepository)storeHolder.getValue();
  }

  public final PremiumManager getPreferences() {
  return (PremiumManager)preferenceHolder.getValue();
  }

  /**
   * Returns a new mutable ArrayList on every call, which is what lets buildComponents insert the
   * carousel at index 0.
   */
  private List<MerchantData> defaultComponents() {
  List<MerchantData> arrayList = new ArrayList<>();
  arrayList.add(new MerchantData(null, null, null, null, null, MerchantComponentType.STORE_LINK, null, null, null, null, null, null, null, null, null, false, null, null, null, 524255, null));
  // The action list uses three fixed action keys, independent of the config.
  arrayList.add(new MerchantData(null, null, null, null, null, MerchantComponentType.ACTION_LIST, null, null, null, null, null, null, null, CollectionsKt.mutableListOf("ADD_PRODUCT", "ENQUIRIES", "THEME_SETTINGS"), null, false, null, null, null, 516063, null));
  arrayList.add(new MerchantData(null, null, null, null, null, MerchantComponentType.BUSINESS_FEED, null, null, null, null, null, null, null, null, null, false, null, null, null, 524255, null));
  return arrayList;

  }
}
