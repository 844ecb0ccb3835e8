/*
 * Decides plan-based limits and onboarding progress for the current store. Its services come from
 * six lazy delegates, each seeded with a provider that fetches that service's shared instance on
 * first use. Trial and premium status come from StoreRepo's current store, while package type and
 * catalog product limit come from MetaRepo's current meta. Onboarding flags are PreferenceStore
 * booleans under three keys: mark methods write them, is methods read them, and getOnboardingStage
 * combines them. The check methods compare counts against limits, show a message or a premium
 * nudge, and return whether an add may go ahead.
 */
package com.valritor.android.common;

import android.content.Context;

import com.valritor.android.R;
import com.valritor.android.analytics.AnalyticsEvent;
import com.valritor.android.analytics.AnalyticsFeature;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.common.preferences.PreferenceKey;
import com.valritor.android.common.preferences.PreferenceStore;
import com.valritor.android.common.ui.DialogsKt;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.merchant.filters.CatalogState;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Meta;
import com.valritor.android.models.PremiumType;
import com.valritor.android.models.Store;
import com.valritor.android.models.StoreStatus;
import com.valritor.android.repo.MetaRepo;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.repo.user.UserInfoRepo;
import com.valritor.android.search.RouteNavigator;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoreLimits {
   public static final StoreLimits.Companion Companion = new StoreLimits.Companion((DefaultConstructorMarker)null);
   // Kotlin callers reach the Companion's instance under the class name.
   public static StoreLimits getInstance() {
       // Static bridge to the Companion's SingletonHolder, so Java callers get the shared instance
       // directly.
       return Companion.getInstance();
   }
   /**
    * Kotlin lazy delegates, synchronized by default; each resolves its service once and caches it
    * for this object.
    */
   private final Lazy analytics$delegate;
   private final Lazy appState$delegate;
   private final Lazy storeState$delegate;
   private final Lazy preferencesState$delegate;
   private final Lazy merchantStore$delegate;
   private final Lazy firebase$delegate;

   public StoreLimits() {
      super();
      // The provider objects are singletons that only run on the first getValue, so constructing
      // StoreLimits looks nothing up.
      this.analytics$delegate = LazyKt.lazy(AnalyticsProvider.INSTANCE);
      this.appState$delegate = LazyKt.lazy(AppStateProvider.INSTANCE);
      this.storeState$delegate = LazyKt.lazy(StoreStateProvider.INSTANCE);
      this.preferencesState$delegate = LazyKt.lazy(PreferencesProvider.INSTANCE);
      this.merchantStore$delegate = LazyKt.lazy(MerchantProvider.INSTANCE);
      this.firebase$delegate = LazyKt.lazy(FirebaseProvider.INSTANCE);
   }

   public final AnalyticsTracker getAnalytics() {
      Lazy delegate = this.analytics$delegate;
      return (AnalyticsTracker)delegate.getValue();
   }

   /**
    * With no current meta the limit is 0. A trial store gets 4. A non-premium store gets 3 in
    * debug mode, otherwise the catalog limit from FirebaseManager's config. A premium store gets
    * basic 50, pro 250, vip or ultimate 500, and 0 for a null package. Trial is tested first, so a
    * trial store that is also premium still gets 4.
    */
   private final int catalogLimit() {
      MetaRepo metaRepo = this.getAppState();
      int limit = 0;
      Meta meta = metaRepo.getCurrentMeta();
      if (meta != null) {
         if (this.isOnTrial()) {
            limit = 4;
         } else if (!this.isPremium()) {
            limit = AppState.instance.isDebugMode() ? 3 : this.getFirebase().getConfig().getCatalogLimit();
         } else {
            PremiumType packageType = meta.getPackageType();
            if (packageType != null) {
               // Uses the second switch table; an unmapped ordinal hits no case and leaves 0.
               switch(PremiumTypeSwitchMap.$SwitchMap$com$valritor$android$models$PremiumType$[packageType.ordinal()]) {
               case 1:
                  limit = 50;
                  break;
               case 2:
                  limit = 250;
                  break;
               case 3:
               case 4:
                  limit = 500;
               }
            }
         }
      }

      return limit;
   }

   public final FirebaseManager getFirebase() {
      Lazy delegate = this.firebase$delegate;
      return (FirebaseManager)delegate.getValue();
   }

   public final CatalogState getMerchantStore() {
      Lazy delegate = this.merchantStore$delegate;
      return (CatalogState)delegate.getValue();
   }

   public final MetaRepo getAppState() {
      Lazy delegate = this.appState$delegate;
      return (MetaRepo)delegate.getValue();
   }

   public final StoreRepo getStoreState() {
      Lazy delegate = this.storeState$delegate;
      return (StoreRepo)delegate.getValue();
   }

   public final UserInfoRepo getPreferences() {
      Lazy delegate = this.preferencesState$delegate;
      return (UserInfoRepo)delegate.getValue();
   }

   /**
    * Counts finished setup steps, from 0 to 3: the store-URL preference is on, the store has a
    * logo URL or an address, and its catalogs together hold more than one product. Example: a
    * logo, two products in one catalog and the preference off give 2. No current store gives 0.
    */
   public final int countOnboardingSteps(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      int count = 0;
      Store store = (Store)this.getStoreState().getCurrentStore();
      if (store != null) {
         Iterator<Catalog> iterator = store.getCatalogs().iterator();

         int totalProducts;
         // The loop body is empty; the header itself sums item counts across all catalogs.
         for(totalProducts = 0; iterator.hasNext(); totalProducts += iterator.next().getItems().size()) {
         }

         boolean storeUrlSet = this.getPreferences().isEnabledInPrefs(context);
         boolean logoSet = store.getMeta().getLogoUrl() != null || store.getMeta().getAddress() != null;
         if (storeUrlSet) {
            ++count;
         }

         if (logoSet) {
            ++count;
         }

         // More than one means at least two products before this step counts.
         if (totalProducts > 1) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Fixed at 5 whatever the plan; checkCatalogLimit uses catalogLimit instead.
    */
   public final int defaultCatalogLimit() {
      return 5;
   }

   /**
    * With no store, or with the first-store flag set and neither the new-user nor onboarding-done
    * flag set, the result is NEW0 for zero products and NEW1 otherwise. Every other flag
    * combination yields USING. Example: first-store set, the others unset, and 3 products give
    * NEW1.
    */
   public final StoreStatus getOnboardingStage(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Store store = (Store)this.getStoreState().getCurrentStore();
      if (store != null) {
         Iterable<Catalog> catalogs = store.getCatalogs();
         int totalProducts = 0;
         Iterator<Catalog> iterator = catalogs.iterator();

         while(iterator.hasNext()) {
            Catalog catalog = iterator.next();
            totalProducts += catalog.getItems().size();
         }

         boolean newUserFlagSet = this.isNewUserFlagSet(context);
         boolean onboardingDone = this.isOnboardingDone(context);
         boolean firstStoreFlagSet = this.isFirstStoreFlagSet(context);
         if (newUserFlagSet || onboardingDone || !firstStoreFlagSet) {
            return StoreStatus.USING;
         } else if (totalProducts == 0) {
            return StoreStatus.NEW0;
         } else {
            return firstStoreFlagSet ? StoreStatus.NEW1 : StoreStatus.USING;
         }
      } else {
         return StoreStatus.NEW0;
      }
   }

   /**
    * A missing key reads as null and maps to false; a new PreferenceStore is created on each call.
    */
   public final boolean isOnboardingDone(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      PreferenceStore preferences = new PreferenceStore(context);
      Boolean value = preferences.getBoolean(PreferenceKey.onBoardingComplete.getOnboardingDoneKey());
      boolean result;
      if (value != null) {
         result = value;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Same read as isOnboardingDone, but under the new-user key, which markWelcomeShown sets.
    */
   public final boolean isNewUserFlagSet(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      PreferenceStore preferences = new PreferenceStore(context);
      Boolean value = preferences.getBoolean(PreferenceKey.onBoardingComplete.getNewUserKey());
      boolean result;
      if (value != null) {
         result = value;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Same read under the first-store key, which markPremiumNudgeShown sets; until it is true,
    * getOnboardingStage returns USING for an existing store.
    */
   public final boolean isFirstStoreFlagSet(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      PreferenceStore preferences = new PreferenceStore(context);
      Boolean value = preferences.getBoolean(PreferenceKey.onBoardingComplete.getFirstStoreKey());
      boolean result;
      if (value != null) {
         result = value;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Reads StoreRepo's current store; a null store, meta or flag along the way gives false.
    */
   public final boolean isPremium() {
      Store store = (Store)this.getStoreState().getCurrentStore();
      if (store != null) {
         Meta meta = store.getMeta();
         if (meta != null) {
            Boolean premium = meta.isPremium();
            if (premium != null) {
               return premium;
            }
         }
      }

      return false;
   }

   /**
    * Same null handling as isPremium, reading the trial-pack flag instead.
    */
   public final boolean isOnTrial() {
      Store store = (Store)this.getStoreState().getCurrentStore();
      if (store != null) {
         Meta meta = store.getMeta();
         if (meta != null) {
            Boolean onTrial = meta.isOnTrialPack();
            if (onTrial != null) {
               return onTrial;
            }
         }
      }

      return false;
   }

   public final void markOnboardingComplete(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      PreferenceStore preferences = new PreferenceStore(context);
      // Writes the flag before passing CatalogState's current status to its status data, so the
      // status update happens after the preference is stored.
      preferences.putBoolean(PreferenceKey.onBoardingComplete.getOnboardingDoneKey(), true);
      this.getMerchantStore().getStatusData().update(this.getMerchantStore().getStatus());
   }

   public final void markPremiumNudgeShown(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      PreferenceStore preferences = new PreferenceStore(context);
      // Setting the first-store key lets getOnboardingStage move past USING into NEW0 or NEW1,
      // unless the new-user or onboarding-done flags are set.
      preferences.putBoolean(PreferenceKey.onBoardingComplete.getFirstStoreKey(), true);
   }

   /**
    * Returns true when another catalog may be added. The add is blocked once the count reaches the
    * limit: with limit 4 and 4 catalogs it is blocked. Premium is judged from the passed store's
    * meta, not StoreRepo's. Premium stores get a plain message and others a vip nudge.
    */
   public final boolean checkCatalogLimit(androidx.appcompat.app.AppCompatActivity view, Store store) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(store, "store");
      boolean limitHit = store.getCatalogs().size() >= this.catalogLimit();
      if (limitHit) {
         if (Intrinsics.areEqual(store.getMeta().isPremium(), Boolean.TRUE)) {
            DialogsKt.showMessageWithCallback$default(view, "You can only add upto " + this.catalogLimit() + " collections", false, null, 12, null);
         } else {
            this.showPremiumNudge(view, PremiumType.vip, AnalyticsFeature.CATALOG_LIMIT_REACHED);
         }
      }

      // XOR with true is logical negation, so the result is the opposite of limitHit.
      return limitHit ^ true;
   }

   /**
    * Default-argument entry point: when mask bit 8 is set, newProductLen defaults to 1; marker is
    * ignored.
    */
   public static boolean checkProductLimit$default(StoreLimits limits, androidx.appcompat.app.AppCompatActivity view, Store store, Catalog catalog, int newProductLen, int mask, Object marker) {
      if ((mask & 8) != 0) {
         newProductLen = 1;
      }

      return limits.checkProductLimit(view, store, catalog, newProductLen);
   }

   public final boolean checkProductLimit(androidx.appcompat.app.AppCompatActivity view, Store store, Catalog catalog, int newProductLen) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(store, "store");
      Intrinsics.checkNotNullParameter(catalog, "catalog");
      // Existing plus incoming products are compared with >=. With limit 50, adding 1 to 49 items
      // gives 50 and is blocked, while 48 + 1 is allowed; adding one at a time therefore stops at
      // limit − 1 items.
      boolean limitHit = catalog.getItems().size() + newProductLen >= this.productLimit();
      if (limitHit) {
         if (Intrinsics.areEqual(store.getMeta().isPremium(), Boolean.TRUE)) {
            DialogsKt.showMessageWithCallback$default(view, "One catalog can only support " + this.productLimit() + " products, Please make a different collection", false, null, 12, null);
         } else {
            this.showPremiumNudge(view, PremiumType.vip, AnalyticsFeature.PRODUCT_LIMIT_REACHED);
         }
      }

      return !limitHit;
   }

   /**
    * Needs a current meta, the ultimate package and the meta's wholesale flag all at once.
    */
   public final boolean canSellWholesale() {
      Meta meta = this.getAppState().getCurrentMeta();
      return meta != null && this.isUltimate() && meta.isWholeSaleEnabled();
   }

   /**
    * Without meta, or when not premium, the limit is 5. Premium gives 10, and premium with a
    * grandfathered meta gives 20. Premium is read from StoreRepo's store and grandfathering from
    * MetaRepo's meta.
    */
   public final int defaultProductLimit() {
      Meta meta = this.getAppState().getCurrentMeta();
      int limit = 5;
      if (meta != null) {
         if (this.isPremium() && meta.isGrandFathered()) {
            limit = 20;
         } else if (this.isPremium()) {
            limit = 10;
         } else {
            limit = 5;
         }
      }

      return limit;
   }

   /**
    * Package-type checks from here on read MetaRepo's current meta; a null meta or package always
    * gives false.
    */
   public final boolean isUltimate() {
      Meta meta = this.getAppState().getCurrentMeta();
      boolean result;
      if (meta != null && meta.getPackageType() == PremiumType.ultimate) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isVip() {
      Meta meta = this.getAppState().getCurrentMeta();
      boolean result;
      if (meta != null && meta.getPackageType() == PremiumType.vip) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isVipOrUltimate() {
      Meta meta = this.getAppState().getCurrentMeta();
      boolean result;
      if (meta != null && (meta.getPackageType() == PremiumType.vip || meta.getPackageType() == PremiumType.ultimate)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isVipOrPro() {
      Meta meta = this.getAppState().getCurrentMeta();
      boolean result;
      // A null meta compares as a null package, which equals neither vip nor pro, so the result is
      // false.
      if ((meta != null ? meta.getPackageType() : null) == PremiumType.vip || (meta != null ? meta.getPackageType() : null) == PremiumType.pro) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final void markWelcomeShown(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      PreferenceStore preferences = new PreferenceStore(context);
      // Once set, getOnboardingStage returns USING for any existing store.
      preferences.putBoolean(PreferenceKey.onBoardingComplete.getNewUserKey(), true);
   }

   /**
    * True for pro, vip or ultimate; basic, a null package and a missing meta give false.
    */
   public final boolean hasPaidPlan() {
      Meta meta = this.getAppState().getCurrentMeta();
      boolean result;
      if (meta != null && (meta.getPackageType() == PremiumType.pro || meta.getPackageType() == PremiumType.vip || meta.getPackageType() == PremiumType.ultimate)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean getFeatureEnabled() {
      // Constant true; it does not depend on plan or meta.
      return true;
   }

   /**
    * With no meta the limit is 0. A trial store gets 50. A non-premium store gets 10 in debug
    * mode, otherwise the product limit from FirebaseManager's config. A premium store uses the
    * meta's own catalog product limit when present, else the package value: basic 50, pro 250, vip
    * or ultimate 500.
    */
   public final int productLimit() {
      MetaRepo metaRepo = this.getAppState();
      int limit = 0;
      Meta meta = metaRepo.getCurrentMeta();
      if (meta != null) {
         if (this.isOnTrial()) {
            limit = 50;
         } else if (!this.isPremium()) {
            limit = AppState.instance.isDebugMode() ? 10 : this.getFirebase().getConfig().getProductLimit();
         } else {
            Integer catalogProductsLimit = meta.getCatalogProductsLimit();
            if (catalogProductsLimit != null) {
               limit = catalogProductsLimit;
            } else {
               // no explicit limit on the store, fall back to the package type
               Meta currentMeta = this.getAppState().getCurrentMeta();
               PremiumType packageType;
               if (currentMeta != null) {
                  packageType = currentMeta.getPackageType();
               } else {
                  packageType = null;
               }

               // A premium store with no package type and no explicit limit gets 0, so
               // checkProductLimit blocks every add.
               if (packageType == null) {
                  return limit;
               }

               // Uses the first switch table; an unmapped ordinal leaves the limit at 0.
               switch(PremiumTypeSwitchMap.$SwitchMap$com$valritor$android$models$PremiumType[packageType.ordinal()]) {
               case 1:
                  limit = 50;
                  break;
               case 2:
                  limit = 250;
                  break;
               case 3:
               case 4:
                  limit = 500;
               }
            }
         }
      }

      return limit;
   }

   public final void showPremiumNudge(androidx.appcompat.app.AppCompatActivity context, PremiumType type, AnalyticsFeature premiumNudge) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(premiumNudge, "premiumNudge");
      premiumNudge.getTitle();
      premiumNudge.getSubtitle();
      ArrayList<String> features = premiumNudge.getFeatures();
      if (features.isEmpty()) {
         // When the nudge carries no features, three default lines are used: one set for ultimate
         // and another for every other type.
         features = type == PremiumType.ultimate ? CollectionsKt.arrayListOf(new String[]{"0% UPI Charges", "Pincode based shipping", "Marketing SMS"}) : CollectionsKt.arrayListOf(new String[]{"Increased product limit", "Payment gateway and Delivery integrations", "Multiple website themes and customization"});
      }

      // one check icon per listed feature
      ArrayList<Integer> featureIcons = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(features, 10));
      for (String feature : features) {
         featureIcons.add(R.drawable.v2_check_24dp);
      }

      UiExtensions.toArrayList(featureIcons);
      premiumNudge.getFeatures().isEmpty();
      // The event's "type" is the AnalyticsFeature constant's name, for example
      // CATALOG_LIMIT_REACHED; it is logged before navigating.
      this.getAnalytics().logEvent(AnalyticsEvent.premium_nudge, MapsKt.mapOf(TuplesKt.to("type", premiumNudge.name())), context);
      // Opens the plan comparison route, leaving the last three navigation arguments to their
      // defaults.
      RouteNavigator.navigate$default(RouteNavigator.INSTANCE, context, NavigationRoute.COMPARE_PLAN, null, null, null, 28, null);
   }

   public static final class Companion extends SingletonHolder<StoreLimits> {
      private Companion() {
         // Gives SingletonHolder StoreLimitsFactory as the way to build StoreLimits.
         super(StoreLimitsFactory.INSTANCE);
      }

      /**
       * Overload taking a DefaultConstructorMarker, used by the static Companion field
       * initializer.
       */
      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
   /** Like isPremium, but reads the premium flag from the meta repository's current meta, as hasPaidPlan does. */
   public final boolean isPremium2() {
      Meta meta = this.getAppState().getCurrentMeta();
      // Null-safe: a missing meta or a null flag gives false.
      return meta != null && Boolean.TRUE.equals(meta.isPremium());
   }

   // Sets up the onboarding flag for a store being created: onboardingDone false means the new
   // store still has its onboarding steps ahead.
   public final void prepare(Context context, boolean onboardingDone) {
      Intrinsics.checkNotNullParameter(context, "context");
      PreferenceStore preferences = new PreferenceStore(context);
      // Overwrites the onboarding-done key with the given value; unlike markOnboardingComplete, it
      // does not push a status update to CatalogState.
      preferences.putBoolean(PreferenceKey.onBoardingComplete.getOnboardingDoneKey(), onboardingDone);
   }

   /** The shared instance, in the call form the question screen uses. */
   public static StoreLimits get() {
      return getInstance();
   }
}
