/*
 * Reads typed app settings from a remote key-value config source and turns their JSON string
 * values into model objects with Gson. Every getter first calls hasKey, which asks the source for
 * its whole map, then reads the string and parses it. When a key is absent, each getter returns
 * its own fallback, such as an empty list or a model built from fixed values. Several getters try
 * a key with 2801 appended before the plain key, so a suffixed entry hides the plain one. The
 * source keeps whatever was last fetched, and updateFlag forwards a refresh request to it as a
 * suspending call.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.common.AppStorage;
import com.valritor.android.common.Screen;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.models.Config;
import com.valritor.android.onboarding.BusinessCategoryAdapter;
import com.valritor.android.webviews.ChromeUrls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfigStore {

	/**
	 * Companion hands ConfigStore::new to SingletonHolder as the factory for the shared instance,
	 * so that instance starts with a ProductionFireBaseRemoteConfig source.
	 */
	public static final ConfigStore.Companion Companion = new ConfigStore.Companion((DefaultConstructorMarker) null);
	// Kotlin callers reach the Companion's instance under the class name.
	/** The shared store under the name the promo list screen uses. */
	public static ConfigStore get() {
		return getInstance();
	}

	public static ConfigStore getInstance() {
	    return Companion.getInstance();
	}
	private final Lazy lazyDefaults;

	/**
	 * Source of every value. It is assigned only in the constructor, so all getters read the same
	 * source.
	 */
	private ConfigSource store;
	private final boolean enabled = true;

	public ConfigStore() {
		this.store = new ProductionFireBaseRemoteConfig();
		this.lazyDefaults = LazyKt.lazy(ConfigDefaultsInitializer.INSTANCE);
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final ConfigSource getStore() {
		return this.store;
	}

	/**
	 * getReleaseVersion uses the constant's name as the config key.
	 */
	public static enum ConfigKey {
		RELEASE_VERSION;
	}

	@Override
	public String toString() {
		// Serializes the source's full current map. The empty-string fallback keeps toString from
		// returning null if Gson yields null.
		Map<String, Object> map = store.getAll();
		String json = new Gson().toJson(map);

		return json == null ? "" : json;
	}

	public static final class Companion extends SingletonHolder<ConfigStore> {

		private Companion() {
			super(ConfigStore::new);
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * The key is CAROUSEL_ followed by the route's toString. A route printing as X reads
	 * CAROUSEL_X, and a missing key gives an empty list.
	 */
	public List<Config.Media> getCarouselForRoute(Screen route) {
		return getMediaList("CAROUSEL_" + route);
	}

	/**
	 * Returns false both when no ScreenInfo entry exists and when the entry marks the feature
	 * unsupported.
	 */
	public boolean isRouteSupported(Screen route) {
		Config.ScreenInfo info = getScreenInfo(route);
		if (info != null) {
			return info.isFeatureSupported();
		}

		return false;
	}

	public final List<String> getChromeUrlTypes() {
		// USE_CHROME is read without a hasKey check, so the null check below is what turns an
		// unparsed value into an empty list.
		String gData = store.getString("USE_CHROME");
		Gson gson = new Gson();
		ChromeUrls urls = (ChromeUrls) gson.fromJson(gData, new TypeToken<ChromeUrls>() {}.getType());
		if (urls != null) {
			return urls.getUrlTypes();
		} else {
			return CollectionsKt.emptyList();
		}

	}

	/**
	 * Parses the services value as a JSON array of Media and returns the list exactly as Gson
	 * built it.
	 */
	public List<Config.Media> getServices() {
		if (this.hasKey("services")) {
			String json = this.store.getString("services");
			Object value = (new Gson()).fromJson(json, (new TypeToken<List<Config.Media>>() {}).getType());
			return (List<Config.Media>) value;
		} else {
			return CollectionsKt.emptyList();
		}
	}

	public Config.ScreenInfo getScreenInfo(Screen route) {
		// String concatenation appends the int, so a route printing as ORDERS is looked up as
		// ORDERS2801 and then ORDERS. The method returns null when neither key exists.
		String routeKey = route.toString();
		// The version-suffixed key takes precedence over the plain route key.
		String featureName = routeKey + 2801;
		if (this.hasKey(featureName)) {
			String json = this.store.getString(featureName);
			return Config.ScreenInfo.Companion.parseJson(json);
		} else {
			return this.hasKey(routeKey) ? Config.ScreenInfo.Companion.parseJson(this.store.getString(routeKey)) : null;
		}
	}

	/**
	 * Uses onboardingStepsV2 when it is present and non-null, otherwise the AppStorage default
	 * string.
	 */
	public Config.OnboardingSteps getOnboardingSteps() {
		String onboardingSteps;
		if (hasKey("onboardingStepsV2")) {
			onboardingSteps = this.store.getString("onboardingStepsV2");
			if(onboardingSteps == null) {
				onboardingSteps = AppStorage.Companion.getDefaultOnboardingSteps();
			}
		} else {
			onboardingSteps = AppStorage.Companion.getDefaultOnboardingSteps();
		}
		Config.OnboardingSteps steps;
		Gson gson = new Gson();
		// A null or zero-length string is never handed to Gson and becomes an empty steps list
		// instead.
		if (onboardingSteps != null && onboardingSteps.length() != 0) {
			Object value = gson.fromJson(onboardingSteps, (new TypeToken<Config.OnboardingSteps>() {}).getType());
			steps = (Config.OnboardingSteps) value;
		} else {
			steps = new Config.OnboardingSteps(CollectionsKt.emptyList());
		}
		return steps;
	}

	public List<Config.Media> getTutorials() {
		if (this.hasKey("knowledgebase")) {
			String json = this.store.getString("knowledgebase");
			Object value = (new Gson()).fromJson(json, (new TypeToken<List<Config.Media>>() {}).getType());
			return (List<Config.Media>) value;
		} else {
			return CollectionsKt.emptyList();
		}
	}

	public int getReleaseVersion() {
		ConfigKey key = ConfigKey.RELEASE_VERSION;
		// The stored long is cast to int, which keeps only its low 32 bits. A missing key gives 0.
		return this.hasKey(key.toString()) ? (int) this.store.getLong(key.toString()) : 0;
	}

	/**
	 * Tries the suffixed key, then servicesScreenConfig. With neither present, it builds a config
	 * from an empty list, an empty LinkedHashMap and false.
	 */
	public Config.ServicesConfig getServicesConfig() {
		String featureName = "servicesScreenConfig" + 2801;
		Config.ServicesConfig servicesConfig;

		if (this.hasKey(featureName)) {
			String configJson = this.store.getString(featureName);
			Gson gson = new Gson();
			servicesConfig = (Config.ServicesConfig) gson.fromJson(configJson, (new TypeToken<Config.ServicesConfig>() {}).getType());
		} else if (this.hasKey("servicesScreenConfig")) {
			String configJson = this.store.getString("servicesScreenConfig");
			Gson gson = new Gson();
			servicesConfig = (Config.ServicesConfig) gson.fromJson(configJson, (new TypeToken<Config.ServicesConfig>() {}).getType());
		} else {
			servicesConfig = new Config.ServicesConfig(CollectionsKt.emptyList(), new LinkedHashMap(), false, kotlin.collections.CollectionsKt.emptyList());
		}

		return servicesConfig;
	}

	/**
	 * Uses the same two-key order as getServicesConfig. With neither key present, the limits are
	 * built as 3 and 20.
	 */
	public Config.Limits getProductLimits() {
		String featureName = "productLimits" + 2801;
		Config.Limits configLimits;
		if (this.hasKey(featureName)) {
			String configJson = this.store.getString(featureName);
			Gson gson = new Gson();
			configLimits = (Config.Limits) gson.fromJson(configJson, (new TypeToken<Config.Limits>() {}).getType());
		} else if (this.hasKey("productLimits")) {
			String configJson = this.store.getString("productLimits");
			Gson gson = new Gson();
			configLimits = (Config.Limits) gson.fromJson(configJson, (new TypeToken<Config.Limits>() {}).getType());
		} else {
			configLimits = new Config.Limits(3, 20);
		}

		return configLimits;
	}

	/**
	 * Reads a single key with no suffixed variant. The fallback is built from zeros and nulls.
	 */
	public Config.PaymentConfig getPaymentConfig() {
		Config.PaymentConfig config = null;

		if (this.hasKey("paymentConfig")) {
			String configJson = this.store.getString("paymentConfig");
			Gson gson = new Gson();
			config = (Config.PaymentConfig) gson.fromJson(configJson, (new TypeToken<Config.PaymentConfig>() {}).getType());
		} else {
			config = new Config.PaymentConfig();
		}

		return config;
	}

	/**
	 * When mediaRepository is absent, the fallback repository is built from nulls.
	 */
	public Config.MediaRepository getMediaRepository() {
		Config.MediaRepository repository = null;
		if (this.hasKey("mediaRepository")) {
			String configJson = this.store.getString("mediaRepository");
			Gson gson = new Gson();
			repository = (Config.MediaRepository) gson.fromJson(configJson, (new TypeToken<Config.MediaRepository>() {}).getType());
		} else {
			repository = new Config.MediaRepository();
		}

		return repository;
	}

	/**
	 * Tries onboardingQuesAnsV32801, then onboardingQuesAnsV3, then an empty steps list. Unlike
	 * getOnboardingSteps, it never consults AppStorage.
	 */
	public Config.OnboardingSteps getOnboardingQuestions() {
		Config.OnboardingSteps steps;
		if (this.hasKey("onboardingQuesAnsV32801")) {
			String onboardingSteps = this.store.getString("onboardingQuesAnsV32801");
			Gson gson = new Gson();
			Object value = gson.fromJson(onboardingSteps, (new TypeToken<Config.OnboardingSteps>() {}).getType());
			steps = (Config.OnboardingSteps) value;
		} else {
			boolean hasFallback = this.hasKey("onboardingQuesAnsV3");
			if (hasFallback) {
				String onboardingSteps = this.store.getString("onboardingQuesAnsV3");
				Gson gson = new Gson();
				Object value = gson.fromJson(onboardingSteps, (new TypeToken<Config.OnboardingSteps>() {}).getType());
				steps = (Config.OnboardingSteps) value;
			} else {
				steps = new Config.OnboardingSteps(CollectionsKt.emptyList());
			}
		}

		return steps;
	}

	/**
	 * Tries the suffixed key, then homePageConfig. With neither present, it returns early with a
	 * config built from nulls.
	 */
	public Config.HomePageConfig getHomePageConfig() {
		Config.HomePageConfig router;
		if (this.hasKey("homePageConfig2801")) {
			String homeComponents = this.store.getString("homePageConfig2801");
			Gson gson = new Gson();
			router = (Config.HomePageConfig) gson.fromJson(homeComponents, (new TypeToken<Config.HomePageConfig>() {}).getType());
		} else {
			if (!this.hasKey("homePageConfig")) {
				return new Config.HomePageConfig();
			}
			String homeComponents = this.store.getString("homePageConfig");
			Gson gson = new Gson();
			router = (Config.HomePageConfig) gson.fromJson(homeComponents, (new TypeToken<Config.HomePageConfig>() {}).getType());
		}

		return router;
	}

	/**
	 * Calls getAll on every check, so each getter asks the source for its map before reading the
	 * value itself.
	 */
	public boolean hasKey(String key) {
		return this.store.getAll().containsKey(key);
	}

	/**
	 * Tries categoryList2801, then categoryList. A missing key or a value that parses to null
	 * falls back to the AppStorage default for the passed context.
	 */
	public final BusinessCategoryAdapter.BusinessCategory getBusinessCategory(androidx.appcompat.app.AppCompatActivity context) {
		BusinessCategoryAdapter.BusinessCategory uct = null;
		if (this.hasKey("categoryList2801")) {
			uct = (BusinessCategoryAdapter.BusinessCategory) (new Gson()).fromJson(this.store.getString("categoryList2801"), (new TypeToken<BusinessCategoryAdapter.BusinessCategory>() {}).getType());
			if (uct == null) {
				uct = AppStorage.Companion.getDefaultBusinessCategory(context);
			}
		} else if (this.hasKey("categoryList")) {
			uct = (BusinessCategoryAdapter.BusinessCategory) (new Gson()).fromJson(this.store.getString("categoryList"), (new TypeToken<BusinessCategoryAdapter.BusinessCategory>() {}).getType());
			if (uct == null) {
				uct = AppStorage.Companion.getDefaultBusinessCategory(context);
			}
		} else {
			uct = AppStorage.Companion.getDefaultBusinessCategory(context);
		}

		return uct;
	}

	/**
	 * Generic reader for any key whose value is a JSON array of Media. getCarouselForRoute builds
	 * its key and delegates here.
	 */
	public List<Config.Media> getMediaList(String key) {
		if (this.hasKey(key)) {
			String carouselTutorial = this.store.getString(key);
			Gson gson = (new Gson());
			Object value = gson.fromJson(carouselTutorial, (new TypeToken<List<Config.Media>>() {}).getType());
			return (List<Config.Media>) value;
		} else {
			return CollectionsKt.emptyList();
		}
	}

	/**
	 * Passes clearCache and the continuation to the source's fetch. The returned Object is either
	 * the Boolean result or the coroutine-suspended marker, as with any Kotlin suspend function
	 * called from Java.
	 */
	public Object updateFlag(boolean clearCache, Continuation<? super Boolean> $completion) {
		return this.store.fetch(clearCache, $completion);
	}
}
