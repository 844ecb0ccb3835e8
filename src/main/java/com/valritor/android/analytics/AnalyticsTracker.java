/*
 * Sends app events and user properties to Amplitude, MoEngage, AppsFlyer, Facebook app events and
 * Firebase Analytics. initialize must run with an activity before tracking, or MoEngage and
 * Firebase user properties are skipped while their fields are null; Amplitude is called on every
 * trackEvent and trackProperty. The track* helpers build parameter maps, leaving out empty strings
 * and null flags, and all end in trackEvent. trackEvent reaches AppsFlyer, Facebook and Firebase
 * only when given a context. Static *Default methods replace masked arguments with defaults before
 * delegating, and the Companion holder supplies the instance every static accessor returns.
 */
package com.valritor.android.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.amplitude.api.Identify;
import com.appsflyer.AppsFlyerLib;
import com.valritor.android.common.AppState;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.PremiumType;
import com.valritor.android.models.Store;
import com.valritor.android.onboarding.OnboardingQuestion;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.firestore.AppLogger;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;
import timber.log.Timber;

public final class AnalyticsTracker {

    /**
     * The holder built from AnalyticsManagerFactory; getInstance, get, makeAnalyticTracker,
     * AnalyticsTrackerFactory and AnalyticsTracker2 all fetch the tracker through it, so they
     * share whatever instance it returns.
     */
    public static final Companion Companion = new Companion(null);

    public static AnalyticsTracker getInstance() { return Companion.getInstance(); }

    /** The shared tracker under the name the promo screens use. */
    public static AnalyticsTracker get() { return Companion.getInstance(); }
    /**
     * Resolved through StoreManagerInitializer on the first getStoreManager call, not when the
     * tracker is built.
     */
    private final Lazy storeManagerProvider = LazyKt.lazy(StoreManagerInitializer.INSTANCE);
    /**
     * Resolved through StoreCacheInitializer only when getValue is first called on it.
     */
    private final Lazy storeCacheProvider = LazyKt.lazy(StoreCacheInitializer.INSTANCE);
    /**
     * Null until initialize runs; trackProperty, trackEvent and setCustomerId check it and skip
     * MoEngage while it is null.
     */
    public MoEHelper moEngageHelper;
    /**
     * Null until initialize runs; only trackProperty reads this field, while trackEvent and
     * setCustomerId look up FirebaseAnalytics from the context they are given.
     */
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Returns Amplitude's default client on each call; the tracker keeps no reference to it.
     */
    public final AmplitudeClient getAmplitude() {
        AmplitudeClient amplitude = Amplitude.getInstance();
        return amplitude;
    }

    private final boolean isTrackingEnabled() {
        return true;
    }

    public final StoreRepo getStoreManager() {
        return (StoreRepo) this.storeManagerProvider.getValue();
    }

    /**
     * Order: store the MoEngage helper, initialize Amplitude and enable its foreground tracking on
     * the activity's application, initialize then start AppsFlyer, and store Firebase. Call it
     * before other tracking, or MoEngage attributes and events and Firebase user properties are
     * dropped.
     */
    public final void initialize(@NotNull AppCompatActivity activity) {
        final MoEHelper helper = MoEHelper.getInstance(activity);
        moEngageHelper = helper;
        AmplitudeClient amplitude = Amplitude.getInstance();
        amplitude.initialize(activity, "");
        amplitude.enableForegroundTracking(activity.getApplication());
        AppsFlyerLib.getInstance().init("", null, activity);
        AppsFlyerLib.getInstance().start(activity);
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics = instance;
    }

    /**
     * Does nothing when the store repository has no store. Otherwise it reports store size,
     * premium state, contact details, theme and package type as user properties, then copies
     * email, phone and name to the Freshchat user. Item counts are summed over all catalogs:
     * catalogs holding 3 and 5 items give no_of_catalogs 2 and no_of_products 8.
     */
    public final void identifyStoreUser(@NotNull AppCompatActivity context) {
        Store store = (Store) getStoreManager().getStore();
        if (store != null) {
            int catalogCount = store.getCatalogs().size();
            int numberOfItems = 0;
            Iterator<Catalog> it = store.getCatalogs().iterator();
            while (it.hasNext()) {
                Catalog catalog = it.next();
                numberOfItems += catalog.getItems().size();
            }
            // A switch on the theme name picks the value sent under the theme key; a null theme or
            // a name not listed keeps the starting value of str.
            String theme = store.getMeta().getTheme();
            String str = "";
            if (theme != null) {
                switch (theme) {
                    case "zeus":
                        str = "";
                        break;
                    case "defaulttheme":
                        str = "";
                        break;
                    case "fashiontheme":
                        str = "";
                        break;
                    case "blacktheme":
                        str = "";
                        break;
                    case "anton":
                        str = "";
                        break;
                    case "ares":
                        break;
                    case "":
                        str = "";
                        break;
                    default:
                        break;
                }
            }
            // Integers and booleans pass through trackProperty's toString, so a count of 2 is
            // stored as the string "2".
            trackProperty(AnalyticsKey.no_of_catalogs, catalogCount);
            trackProperty(AnalyticsKey.no_of_products, numberOfItems);
            Boolean premium = store.getMeta().isPremium();
            // A missing premium flag is reported as false rather than left out.
            trackProperty(AnalyticsKey.is_premium, premium != null ? premium.booleanValue() : false);
            trackProperty(AnalyticsKey.store_name, store.getMeta().getName());
            trackProperty(AnalyticsKey.store_url, store.url());
            trackProperty(AnalyticsKey.phone_no, store.getMeta().getPhoneNumber());
            trackProperty(AnalyticsKey.email, store.getMeta().getEmail());
            trackProperty(AnalyticsKey.theme, str);
            // Sent only when a package type is set, as the enum constant's name.
            if (store.getMeta().getPackageType() != null) {
                PremiumType packageType = store.getMeta().getPackageType();
                trackProperty(AnalyticsKey.packageType, packageType.name());
            }
            // Copies the store meta's email, phone and name onto the current Freshchat user, then
            // hands the updated user back with setUser.
            Freshchat freshChat = Freshchat.getInstance(context);
            FreshchatUser freshUser = freshChat.getUser();
            freshUser.setEmail(store.getMeta().getEmail());
            freshUser.setPhone("", store.getMeta().getPhoneNumber());
            freshUser.setFirstName(store.getMeta().getName());
            freshChat.setUser(freshUser);
        }
    }

    /**
     * Sets one user property on Amplitude (always), and on MoEngage and Firebase (each only once
     * initialize has set it), all keyed by the constant's name with the value as a string, so true
     * becomes "true" and 8 becomes "8". obj must be non-null: its toString is called directly, and
     * a null throws NullPointerException before any provider is updated.
     */
    public final void trackProperty(@NotNull AnalyticsKey key, @NotNull Object obj) {
        Identify identify = new Identify();
        identify.set(key.toString(), obj.toString());
        Amplitude.getInstance().identify(identify);
        if (moEngageHelper != null) {
            moEngageHelper.setUserAttribute(key.toString(), obj.toString());
        }
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty(key.toString(), obj.toString());
        }
    }

    /**
     * Uses AppState's store id as the user id on Amplitude, AppsFlyer, MoEngage (when initialized)
     * and Firebase. Firebase is looked up from the activity here rather than read from the field,
     * so it is reached even before initialize.
     */
    public final void setCustomerId(@NotNull AppCompatActivity activity) {
        if (!isTrackingEnabled()) return;
        getAmplitude().setUserId(AppState.instance.getStoreId());
        final AppsFlyerLib instance = AppsFlyerLib.getInstance();
        AppState appState = AppState.instance;
        instance.setCustomerUserId(appState.getStoreId());
        if (moEngageHelper != null) {
            moEngageHelper.setUniqueId(AppState.instance.getStoreId());
        }
        FirebaseAnalytics instance2 = FirebaseAnalytics.getInstance(activity);
        instance2.setUserId(appState.getStoreId());
    }

    /**
     * Fills trackEvent's defaulted argument: when bit 2 of mask is set the map is replaced by
     * null, whatever the caller passed; marker is ignored. trackProductOperation calls it with
     * mask 2 to send added_product with no properties.
     */
    public static void trackEventDefault(AnalyticsTracker analyticsTracker, AnalyticsEvent analyticsEvent, Map map, Context context, int mask, Object marker) {
        if ((mask & 2) != 0) {
            map = null;
        }
        analyticsTracker.trackEvent(analyticsEvent, map, context);
    }

    /**
     * Logs the event through Timber, then sends it under its constant name. Amplitude always gets
     * it, with a JSON object of the properties when there are any. MoEngage gets it, with each
     * entry copied into a Properties object, only once initialize has set the helper. AppsFlyer,
     * Facebook and Firebase get it only when context is non-null.
     */
    public final void trackEvent(@NotNull AnalyticsEvent event, @Nullable Map<String, ? extends Object> properties, @Nullable Context context) {
        Timber.tag(AppLogger.getContext()).d("events are tracked now: " + event + " " + properties);
        if (properties != null) {
            // new JSONObject(Map) copies the entries into the JSON payload, so Boolean values stay
            // booleans for Amplitude.
            Amplitude.getInstance().logEvent(event.toString(), new JSONObject(properties));
        } else {
            Amplitude.getInstance().logEvent(event.toString());
        }
        if (moEngageHelper != null) {
            final Properties moEprops = new Properties();
            if (properties != null) {
                for (Map.Entry entry : properties.entrySet()) {
                    final String str = (String) entry.getKey();
                    final Object property = entry.getValue();
                    moEprops.addAttribute(str, property);
                }
            }
            // Called even when properties is null, with an empty Properties object.
            moEngageHelper.trackEvent(event.toString(), moEprops);
        }
        // With a null context only Amplitude and MoEngage receive the event.
        if (context != null) {
            // AppsFlyer receives the map as given, with its values unconverted, and receives null
            // when there are no properties.
            AppsFlyerLib.getInstance().logEvent(context, event.name(), (Map) properties);
            final com.facebook.appevents.AppEventsLogger facebookLogger = com.facebook.appevents.AppEventsLogger.newLogger(context);
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            Bundle payload = new Bundle();
            if (properties != null) {
                for (Map.Entry entry : properties.entrySet()) {
                    // Facebook and Firebase get each value as a string in one shared Bundle, so
                    // true is sent as "true". A null value would throw NullPointerException here,
                    // after Amplitude, MoEngage and AppsFlyer have already been sent the event.
                    payload.putString((String) entry.getKey(), entry.getValue().toString());
                }
            }
            // Facebook uses event.name() and Firebase event.toString(); for an enum with no
            // toString override both give the constant's name.
            facebookLogger.logEvent(event.name(), payload);
            instance.logEvent(event.toString(), payload);
        }
    }

    /**
     * Masked defaults: bit 4 empties type, 8 empties step, 16 empties reason and 32 nulls the
     * question. Mask 60 (4+8+16+32) sends the bare event, since trackOnboarding drops empty
     * strings and a null question. marker is ignored.
     */
    public static void trackOnboardingDefault(AnalyticsTracker analyticsTracker, Context context, AnalyticsEvent analyticsEvent, String str, String str2, String str3, OnboardingQuestion onboardingQuestion, int mask, Object marker) {
        if ((mask & 4) != 0) {
            str = "";
        }
        String str4 = str;
        if ((mask & 8) != 0) {
            str2 = "";
        }
        String str5 = str2;
        if ((mask & 16) != 0) {
            str3 = "";
        }
        String str6 = str3;
        if ((mask & 32) != 0) {
            onboardingQuestion = null;
        }
        analyticsTracker.trackOnboarding(context, analyticsEvent, str4, str5, str6, onboardingQuestion);
    }

    /**
     * Sends the given event (the mode parameter) with reason, type and step, each added only when
     * non-empty, and with answer from question.fetchAnswer() only when a question is given. E.g.
     * type "email", step "" and reason "" with no question give {type=email}. All-empty input
     * gives an empty map, not null, so Amplitude still receives a JSON object.
     */
    public final void trackOnboarding(@NotNull Context context, @NotNull AnalyticsEvent mode, @NotNull String type, @NotNull String step, @NotNull String reason, @Nullable OnboardingQuestion question) {
        final Map params = new HashMap();
        boolean z2 = false;
        if (reason.length() > 0) {
            z2 = true;
        }

        if (z2) {
            params.put("reason", reason);
        }

        boolean z3 = false;
        if (type.length() > 0) {
            z3 = true;
        }
        if (z3) {
            params.put("type", type);
        }

        boolean z4 = false;
        if (step.length() > 0) {
            z4 = true;
        }
        if (z4) {
            params.put("step", step);
        }
        if (question != null) {
            params.put("answer", question.fetchAnswer());
        }
        trackEvent(mode, params, context);
    }

    /**
     * Sends premium_open with type always present, even when empty, and source only when
     * non-empty. E.g. type "banner" and source "" give {type=banner}.
     */
    public final void trackPremiumOpen(@NotNull Context context, @NotNull String type, @NotNull String mode, @NotNull String source) {
        final Map params = MapsKt.hashMapOf(TuplesKt.to("type", type));

        boolean z = false;
        if (source.length() > 0) {
            z = true;
        }

        if (z) {
            params.put("source", source);
        }

        trackEvent(AnalyticsEvent.premium_open, params, context);
    }

    /**
     * Sends service_used with type fixed to "catalog" and the mode under operationType.
     */
    public final void trackCatalogUsage(@NotNull Context context, @NotNull String mode) {
        final Map params = MapsKt.hashMapOf(TuplesKt.to("type", "catalog"), TuplesKt.to("operationType", mode));
        trackEvent(AnalyticsEvent.service_used, params, context);
    }

    /**
     * Sends service_open when mode is exactly "open", otherwise service_used. operationType and
     * data are added only when non-empty. type is added when non-empty; otherwise the AppState
     * language code is used as the type when it is non-empty. E.g. mode "open", type "" and
     * language code "en" give service_open with {type=en}; with no language code the map has no
     * type.
     */
    public final void trackServiceOperation(@NotNull Context context, @NotNull String mode, @NotNull String type, @NotNull String operationType, @NotNull String data) {
        final Map params = new HashMap();
        // z starts true and is cleared below when data is empty, so data is added only when
        // non-empty.
        boolean z = true;
        boolean z2 = false;
        if (operationType.length() > 0) {
            z2 = true;
        }

        if (z2) {
            params.put("operationType", operationType);
        }

        boolean z3 = false;
        if (type.length() > 0) {
            z3 = true;
        }
        if (z3) {
            params.put("type", type);
        } else {
            boolean z4 = true;
            AppState appState = AppState.instance;
            CharSequence languageCode = appState.getLanguageCode();
            // A null or empty language code leaves type out of the map.
            if (languageCode != null && languageCode.length() != 0) {
                z4 = false;
            }
            if (!z4) {
                params.put("type", appState.getLanguageCode());
            }
        }
        if (data.length() > 0) {
        } else {
            z = false;
        }
        if (z) {
            params.put("data", data);
        }

        // Intrinsics.areEqual is a null-safe equals and case matters, so "Open" counts as a use,
        // not an open.
        if (Intrinsics.areEqual(mode, "open")) {
            trackEvent(AnalyticsEvent.service_open, params, context);
        } else {
            trackEvent(AnalyticsEvent.service_used, params, context);
        }
    }

    /**
     * Sends service_used with type fixed to "share"; the type argument goes under operationType
     * and mode under mode.
     */
    public final void trackShare(@NotNull Context context, @NotNull String type, @NotNull String mode) {
        final Map params = MapsKt.hashMapOf(TuplesKt.to("type", "share"), TuplesKt.to("operationType", type), TuplesKt.to("mode", mode));
        trackEvent(AnalyticsEvent.service_used, params, context);
    }

    /**
     * Masked defaults: bits 8, 16 and 32 null the variant, inventory and additional-details flags,
     * which trackProductOperation then leaves out. marker is ignored.
     */
    public static void trackProductOperationDefault(AnalyticsTracker analyticsTracker, Context context, String str, String str2, Boolean bool, Boolean bool2, Boolean bool3, int mask, Object marker) {
        if ((mask & 8) != 0) {
            bool = null;
        }
        Boolean bool4 = bool;
        if ((mask & 16) != 0) {
            bool2 = null;
        }
        Boolean bool5 = bool2;
        if ((mask & 32) != 0) {
            bool3 = null;
        }
        analyticsTracker.trackProductOperation(context, str, str2, bool4, bool5, bool3);
    }

    /**
     * Sends service_used with type "products", the type argument under operationType and mode
     * under mode, plus each flag only when non-null; flags stay Booleans in the map. It then sends
     * added_product with no properties, so each call produces two events.
     */
    public final void trackProductOperation(@NotNull Context context, @NotNull String type, @NotNull String mode, @Nullable Boolean hashVariant, @Nullable Boolean hasInventory, @Nullable Boolean hasAdditionalDetails) {
        final Map params = MapsKt.hashMapOf(TuplesKt.to("type", "products"), TuplesKt.to("operationType", type), TuplesKt.to("mode", mode));
        if (hashVariant != null) {
            params.put("hashVariant", hashVariant);
        }
        if (hasInventory != null) {
            params.put("hasInventory", hasInventory);
        }
        if (hasAdditionalDetails != null) {
            params.put("hasAdditionalDetails", hasAdditionalDetails);
        }
        trackEvent(AnalyticsEvent.service_used, params, context);
        // Mask 2 makes trackEventDefault pass a null map, so added_product carries no parameters.
        trackEventDefault(this, AnalyticsEvent.added_product, null, context, 2, null);
    }

    /**
     * Masked defaults: bits 4, 8 and 16 set type, operationType and data to empty strings.
     * trackServiceOperation then drops operationType and data and falls back to the language code
     * for type.
     */
    public static void trackServiceOperationDefault(AnalyticsTracker analyticsTracker, Context context, String str, String str2, String str3, String str4, int mask, Object marker) {
        if ((mask & 4) != 0) {
            str2 = "";
        }
        String str5 = str2;
        if ((mask & 8) != 0) {
            str3 = "";
        }
        String str6 = str3;
        if ((mask & 16) != 0) {
            str4 = "";
        }
        analyticsTracker.trackServiceOperation(context, str, str5, str6, str4);
    }


    /**
     * Passes AnalyticsManagerFactory to SingletonHolder as the way to build the tracker.
     */
    public static final class Companion extends SingletonHolder<AnalyticsTracker> {
        private Companion() {
            super(AnalyticsManagerFactory.INSTANCE);
        }

        /**
         * Only delegates to the private constructor; marker is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /** The screens' name for {@link #trackEvent}. */
    public final void logEvent(@NotNull AnalyticsEvent event, @Nullable Map<String, ? extends Object> properties, @Nullable Context context) {
        trackEvent(event, properties, context);
    }

    /** The screens' short form of {@link #trackServiceOperation}: a mode and a type, no operation type or data. */
    public final void logEvent(@NotNull Context context, @NotNull String mode, @NotNull String type) {
        trackServiceOperation(context, mode, type, "", "");
    }

    /** The name some callers use for the shared instance. */
    public static final class AnalyticsTrackerFactory {
        private AnalyticsTrackerFactory() {
        }

        public static AnalyticsTracker getInstance() {
            return Companion.getInstance();
        }

        /**
         * Returns the holder's instance; it does not construct a new tracker.
         */
        public static AnalyticsTracker create() {
            return Companion.getInstance();
        }
    }

    /** The shared instance, under the name the analytics providers call. */
    public static AnalyticsTracker makeAnalyticTracker() {
        return Companion.getInstance();
    }
    /** The same singleton holder under the name some providers use. */
    public static final Companion AnalyticsTrackerCompanion = Companion;
    /** trackEvent under the shorter name some screens call. */
    public final void track(@NotNull AnalyticsEvent event, @Nullable Map<String, ? extends Object> properties, @Nullable Context context) {
        trackEvent(event, properties, context);
    }
    /** trackEvent with the context first and no properties, as the onboarding steps call it. */
    public final void trackEvent(@Nullable Context context, @NotNull AnalyticsEvent event) {
        // Passes no properties, the same as calling trackEvent with a null map.
        trackEvent(event, null, context);
    }
}
