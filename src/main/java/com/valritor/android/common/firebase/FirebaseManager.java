/*
 * Reads typed app settings out of a remote-config store. Each getter checks hasConfig for a key,
 * reads the raw string from store, parses it with Gson into a Config model, and returns a fixed
 * default when the key is absent. Several getters first try a key with the suffix 2792 and then
 * the plain key, so the suffixed value wins whenever both exist. fetchConfig hands activation to
 * the store, and the getters read whatever the store holds when they are called. Companion hands
 * out the instance that ManagerCreator builds, through SingletonHolder.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.common.ActionType;
import com.valritor.android.common.AppPaths;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.models.Config;
import com.valritor.android.onboarding.BusinessCategoryAdapter;
import com.valritor.android.webviews.ChromeUrls;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FirebaseManager {
    public static final Companion Companion = new Companion(null);

    public static FirebaseManager getInstance() { return Companion.getInstance(); }
    /**
     * Never reassigned, so isEnabled always reports true.
     */
    private final boolean enabled = true;
    /**
     * Every lookup in this class goes through this store, and getAll's key set decides what counts
     * as present.
     */
    private ConfigSource store;
    /**
     * A lazy wrapper over RemoteConfigStoreFactory, so StoreRepo.Companion.getInstance is not
     * called while this object is being built.
     */
    private final Lazy storeRepoLazy;

    /**
     * The constant's name doubles as the config key through toString, so RELEASE_VERSION is looked
     * up as "RELEASE_VERSION".
     */
    public enum ConfigKey {
        RELEASE_VERSION
    }

    public static final class Companion extends SingletonHolder<FirebaseManager> {
        private Companion() {
            super(ManagerCreator.INSTANCE);
        }

        /**
         * The marker argument is ignored; this constructor only lets the static field reach the
         * private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public FirebaseManager() {
        Lazy lazy;
        ConfigSource remoteConfigStoreImpl = new ProductionFireBaseRemoteConfig();
        this.store = remoteConfigStoreImpl;
        lazy = LazyKt.lazy(RemoteConfigStoreFactory.INSTANCE);
        this.storeRepoLazy = lazy;
    }

    /**
     * Tests only whether the key is in the store's map, whatever value it holds.
     */
    public final boolean hasConfig(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.store.getAll().containsKey(key);
    }

    public final List<Config.Media> getCarouselMedia(ActionType actionType) {
        // The key is "CAROUSEL_" plus the action's toString, so an action that prints as X reads
        // CAROUSEL_X.
        Intrinsics.checkNotNullParameter(actionType, "route");
        return getMediaList("CAROUSEL_" + actionType);
    }

    /**
     * Returns an empty list when the key is absent. A present key holding malformed JSON makes
     * Gson throw, and the exception reaches the caller.
     */
    public final List<Config.Media> getMediaList(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (hasConfig(key)) {
            String string = this.store.getString(key);
            Object parsed = new Gson().fromJson(string, new MediaListTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson<List<Confi\u2026Media>>(carouselTutorial)");
            return (List) parsed;
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Tries categoryList2792 first and categoryList only when the suffixed key is missing. A null
     * parse from either key falls back to AppPaths.Companion.buildCategories(context).
     */
    public final BusinessCategoryAdapter.BusinessCategory getBusinessCategory(androidx.appcompat.app.AppCompatActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        BusinessCategoryAdapter.BusinessCategory businessCategory = null;
        if (hasConfig("categoryList2792")) {
            Gson gson = new Gson();
            String string = this.store.getString("categoryList2792");
            BusinessCategoryAdapter.BusinessCategory businessCategory2 = (BusinessCategoryAdapter.BusinessCategory) gson.fromJson(string, new BusinessCategoryTypeToken().getType());
            // When the suffixed key exists, the plain key is never consulted, even if this parse
            // came back null.
            return businessCategory2 == null ? AppPaths.Companion.buildCategories(context) : businessCategory2;
        } else if (hasConfig("categoryList")) {
            Gson gson2 = new Gson();
            String string2 = this.store.getString("categoryList");
            businessCategory = (BusinessCategoryAdapter.BusinessCategory) gson2.fromJson(string2, new BusinessCategoryFallbackTypeToken().getType());
        }
        return businessCategory == null ? AppPaths.Companion.buildCategories(context) : businessCategory;
    }

    /**
     * Passes the force flag and the caller's continuation straight to store.activate, so the
     * Boolean outcome reaches the caller through that continuation.
     */
    public final Object fetchConfig(boolean force, kotlin.coroutines.Continuation<? super Boolean> continuation) {
        return this.store.fetchConfig(force, continuation);
    }

    /**
     * The key order is homePageConfig2792, then homePageConfig, then a HomePageConfig built from
     * null arguments.
     */
    public final Config.HomePageConfig getHomePageConfig() {
        if (hasConfig("homePageConfig2792")) {
            Gson gson = new Gson();
            String string = this.store.getString("homePageConfig2792");
            Object parsed = gson.fromJson(string, new HomePageConfigTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson<Config.Hom\u2026geConfig>(homeComponents)");
            return (Config.HomePageConfig) parsed;
        } else if (hasConfig("homePageConfig")) {
            Gson gson2 = new Gson();
            String string2 = this.store.getString("homePageConfig");
            Object parsed2 = gson2.fromJson(string2, new HomePageConfigFallbackTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(parsed2, "gson.fromJson<Config.Hom\u2026geConfig>(homeComponents)");
            return (Config.HomePageConfig) parsed2;
        } else {
            return new Config.HomePageConfig();
        }
    }

    /**
     * Absent key gives 0. The long is narrowed to int, so values outside the int range wrap:
     * 4294967297L becomes 1.
     */
    public final int getReleaseVersion() {
        Enum key = ConfigKey.RELEASE_VERSION;
        if (hasConfig(key.toString())) {
            return (int) this.store.getLong(key.toString());
        }
        return 0;
    }

    public final Config.Limits getProductLimits() {
        Config.Limits limits;
        // The int is concatenated into the text, giving "productLimits2792".
        String key = "productLimits" + 2792;
        if (hasConfig(key)) {
            String string = this.store.getString(key);
            limits = (Config.Limits) new Gson().fromJson(string, new LimitsTypeToken().getType());
        } else if (hasConfig("productLimits")) {
            String string2 = this.store.getString("productLimits");
            limits = (Config.Limits) new Gson().fromJson(string2, new LimitsFallbackTypeToken().getType());
        } else {
            // This default, Limits(3, 20), is used only when neither limits key is present.
            limits = new Config.Limits(3, 20);
        }
        Intrinsics.checkNotNullExpressionValue(limits, "configLimits");
        return limits;
    }

    /**
     * Only one key is read here, with no suffixed variant. When it is absent, a MediaRepository
     * built from null arguments is returned.
     */
    public final Config.MediaRepository getMediaRepository() {
        if (hasConfig("mediaRepository")) {
            String string = this.store.getString("mediaRepository");
            Object parsed = new Gson().fromJson(string, new MediaRepositoryTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson<Config.Med\u2026ository>(mediaRepository)");
            return (Config.MediaRepository) parsed;
        }
        return new Config.MediaRepository();
    }

    /**
     * Reads onboardingQuesAnsV32792, then onboardingQuesAnsV3, and otherwise returns steps with an
     * empty list.
     */
    public final Config.OnboardingSteps getOnboardingSteps() {
        if (hasConfig("onboardingQuesAnsV32792")) {
            String string = this.store.getString("onboardingQuesAnsV32792");
            Object parsed = new Gson().fromJson(string, new OnboardingStepsTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson<Config.Onb\u2026Steps>(onboardingQuesAns)");
            return (Config.OnboardingSteps) parsed;
        } else if (hasConfig("onboardingQuesAnsV3")) {
            String string2 = this.store.getString("onboardingQuesAnsV3");
            Object parsed2 = new Gson().fromJson(string2, new OnboardingStepsFallbackTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(parsed2, "gson.fromJson<Config.Onb\u2026Steps>(onboardingQuesAns)");
            return (Config.OnboardingSteps) parsed2;
        } else {
            return new Config.OnboardingSteps(CollectionsKt.emptyList());
        }
    }

    public final Config.OnboardingSteps getOnboardingStepsV2() {
        String string = hasConfig("onboardingStepsV2") ? this.store.getString("onboardingStepsV2") : null;
        if (string == null) {
            string = AppPaths.Companion.getSessionId();
        }
        Gson gson = new Gson();
        Config.OnboardingSteps onboardingSteps;
        // A null or empty source string skips Gson and yields OnboardingSteps with an empty list.
        if (string == null || string.length() == 0) {
            onboardingSteps = new Config.OnboardingSteps(CollectionsKt.emptyList());
        } else {
            Object parsed = gson.fromJson(string, new OnboardingStepsV2TypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson<Config.Onb\u2026ngSteps>(onboardingSteps)");
            onboardingSteps = (Config.OnboardingSteps) parsed;
        }
        return onboardingSteps;
    }

    public final Config.PaymentConfig getPaymentConfig() {
        if (hasConfig("paymentConfig")) {
            String string = this.store.getString("paymentConfig");
            Object parsed = new Gson().fromJson(string, new PaymentConfigTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson<Config.PaymentConfig>(paymentConfig)");
            return (Config.PaymentConfig) parsed;
        }
        // Default with zero numeric fields and null references, used when paymentConfig is absent.
        return new Config.PaymentConfig();
    }

    /**
     * Tries the action's toString plus "2792", then the plain toString, and returns null when
     * neither key exists. Parsing is left to ScreenInfo.Companion.fromString.
     */
    public final Config.ScreenInfo getScreenInfo(ActionType actionType) {
        Intrinsics.checkNotNullParameter(actionType, "route");
        String str = actionType + "2792";
        if (hasConfig(str)) {
            String string = this.store.getString(str);
            return Config.ScreenInfo.Companion.parseJson(string);
        } else if (!hasConfig(actionType.toString())) {
            return null;
        } else {
            String string2 = this.store.getString(actionType.toString());
            return Config.ScreenInfo.Companion.parseJson(string2);
        }
    }

    public final Config.ServicesConfig getServicesConfig() {
        Config.ServicesConfig servicesConfig;
        // Builds "servicesScreenConfig2792", which is tried before "servicesScreenConfig".
        String key = "servicesScreenConfig" + 2792;
        if (hasConfig(key)) {
            String string = this.store.getString(key);
            servicesConfig = (Config.ServicesConfig) new Gson().fromJson(string, new ServicesConfigTypeToken().getType());
        } else if (hasConfig("servicesScreenConfig")) {
            String string2 = this.store.getString("servicesScreenConfig");
            servicesConfig = (Config.ServicesConfig) new Gson().fromJson(string2, new ServicesConfigFallbackTypeToken().getType());
        } else {
            // The fallback is an empty list, an empty LinkedHashMap and false, so callers can
            // iterate without null checks.
            servicesConfig = new Config.ServicesConfig(CollectionsKt.emptyList(), new LinkedHashMap(), false, kotlin.collections.CollectionsKt.emptyList());
        }
        Intrinsics.checkNotNullExpressionValue(servicesConfig, "serviceConfig");
        return servicesConfig;
    }

    /**
     * Returns an empty list unless the "services" key is present.
     */
    public final List<Config.Media> getServicesList() {
        if (hasConfig("services")) {
            String string = this.store.getString("services");
            Object parsed = new Gson().fromJson(string, new ServicesMediaListTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson<List<Config.Media>>(servicesJson)");
            return (List) parsed;
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Returns an empty list unless the "knowledgebase" key is present.
     */
    public final List<Config.Media> getKnowledgeBaseMedia() {
        if (hasConfig("knowledgebase")) {
            String string = this.store.getString("knowledgebase");
            Object parsed = new Gson().fromJson(string, new KnowledgebaseMediaListTypeToken().getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson<List<Config.Media>>(tutorialsJson)");
            return (List) parsed;
        }
        return CollectionsKt.emptyList();
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final ConfigSource getRemoteConfig() {
        return this.store;
    }

    public final ConfigSource getStore() {
        return this.store;
    }

    /**
     * A missing screen entry, meaning getScreenInfo returned null, counts as unsupported.
     */
    public final boolean isFeatureSupported(ActionType actionType) {
        Intrinsics.checkNotNullParameter(actionType, "route");
        Config.ScreenInfo screenInfo = getScreenInfo(actionType);
        if (screenInfo == null) {
            return false;
        }
        return screenInfo.isFeatureSupported();
    }

    public final List<String> getChromeUrlTypes() {
        // This read is not guarded by hasConfig. A null parse result gives an empty list.
        String string = this.store.getString("USE_CHROME");
        ChromeUrls chromeUrls = (ChromeUrls) new Gson().fromJson(string, new ChromeUrlsTypeToken().getType());
        return chromeUrls != null ? chromeUrls.getUrlTypes() : CollectionsKt.emptyList();
    }

    @Override
    public String toString() {
        // Serializes the store's entire key/value map as JSON, and a null result from Gson becomes
        // an empty string.
        Map<String, Object> map = this.store.getAll();
        String json = new Gson().toJson(map);
        return json == null ? "" : json;
    }
    /** The free plan's catalog and product limits. */
    public final Config.Limits getConfig() {
        return getProductLimits();
    }

    public final List<Config.Media> getKnowledgebase() {
        return getKnowledgeBaseMedia();
    }

    /** The release whose notes the release-notes card shows. */
    public final int getReleaseNotesVersion() {
        return getReleaseVersion();
    }

    /** The image and video URLs the remote config lists. */
    public final Config.MediaRepository getImages() {
        return getMediaRepository();
    }
}
