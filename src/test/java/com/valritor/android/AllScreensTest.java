/*
 * Starts every activity declared in the manifest under Robolectric, against a local functions
 * backend and a seeded owner store. The test fails if any start throws, or if a declared activity
 * is neither started nor excluded. seedStore and signOut bracket each test with the backend,
 * native mode, seeded data and sign-in. The open overloads turn a route, a search screen or a
 * class with extras into an intent launched from a plain screen. The core open records each
 * throwable, including ones from other threads, as a failure and carries on. Two further tests
 * check the optimising screen for an empty store and after it closes.
 */
package com.valritor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.Screen;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.customer.CreateCustomerActivity;
import com.valritor.android.customer.feed.FeedActivity;
import com.valritor.android.customer.feed.FeedMode;
import com.valritor.android.customer.feed.product.ProductPreviewActivity;
import com.valritor.android.catalog_video.CatalogVideoActivity;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.marketing_notifications.MarketingNotificationsActivity;
import com.valritor.android.merchant.MerchantFeedType;
import com.valritor.android.merchant.MerchantListingActivity;
import com.valritor.android.onboarding.OnboardingActivity;
import com.valritor.android.onboarding.OnboardingVideoPlayer;
import com.valritor.android.onboarding.StoreCreatedAnimationActivity;
import com.valritor.android.pexel.PexelActivity;
import com.valritor.android.pexel.PhotoZoomActivity;
import com.valritor.android.react_native.RNModuleActivity;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.search.SearchNavigator;
import com.valritor.android.settings.notifications.NotificationSettingsActivity;
import com.valritor.android.store.HomeTabbed;
import com.valritor.android.store.itemediting.AddVariantActivity;
import com.valritor.android.store.itemediting.NewEditItemActivity;
import com.valritor.android.webview.NewWebActivity;
import com.valritor.android.webview.WebExtra;
import com.valritor.android.webview.WebMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import backend.FunctionsServer;

/**
 * Every activity of the manifest opens, with the extras that its route or caller gives (each mode
 * where the screen takes one), for a signed-in owner whose store has catalogs, items, orders,
 * customers and enquiries.
 */
@RunWith(AppTestRunner.class)
public class AllScreensTest {
    /**
     * The store id that the seeded records and every cleanup path use.
     */
    private static final String OWNER = "owner-all";
    private FunctionsServer backend;
    /**
     * The screen every navigator call starts from; each open reads the next intent it started.
     */
    private Activity from;
    /**
     * Collected across one test so the final assertion reports every crashing screen at once, not
     * just the first.
     */
    private final List<String> failures = new ArrayList<>();
    /**
     * Class names of every screen started, sorted; the manifest check subtracts them.
     */
    private final Set<String> opened = new TreeSet<>();

    @Before
    public void seedStore() throws Exception {
        backend = FunctionsServer.start();
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seedShop(OWNER);
        // The launching screen is fully set up before any navigator call uses it as the source of
        // an intent.
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
    }

    @After
    public void signOut() {
        // Teardown undoes each part of setup: the backend, native mode, both in-memory store
        // caches, the seeded database and Firestore records, and the sign-in. The next test then
        // starts without this owner's data.
        backend.stop();
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        StoreRepo.Companion.getInstance().setCached(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        FirestoreProvider.getFirestore().collection("store-meta").document(OWNER).delete();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /** Opens the screen of an intent through its whole start, and notes what it throws on any thread. */
    @SuppressWarnings("unchecked")
    private void open(String name, Intent intent) {
        List<Throwable> thrown = new ArrayList<>();
        Thread.UncaughtExceptionHandler main = Thread.currentThread().getUncaughtExceptionHandler();
        // Both the current thread's handler and the default handler collect into thrown. An
        // exception raised on a background thread while the screen starts becomes a recorded
        // failure and does not end the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The name is noted before setup, so a screen that throws still counts as opened for
            // the manifest check and is reported only once, in failures.
            opened.add(screen.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            // Five rounds of idling the main looper, each with a 20 ms pause (about 100 ms in
            // all), let work a screen hands to other threads post its results back before
            // teardown.
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Driving the screen to destroy also runs its teardown callbacks under the same
            // collecting handlers.
            controller.pause().stop().destroy();
        } catch (Throwable e) {
            thrown.add(e);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(main);
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        for (Throwable e : thrown) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            // Each trace is cut to at most 3000 characters, so a trace of 5000 keeps its first
            // 3000.
            failures.add(name + ": " + trace.toString().substring(0, Math.min(3000, trace.toString().length())));
        }
    }

    private void open(ActionType route, String... params) {
        Map<String, String> values = new HashMap<>();
        // params alternate key and value: ("ENQUIRY_ID", "e1") becomes {ENQUIRY_ID=e1}. An odd
        // count throws on the last key.
        for (int i = 0; i < params.length; i += 2) values.put(params[i], params[i + 1]);
        RouteNavigator.INSTANCE.navigate(from, route, values);
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own navigation started.
        open(route.name(), shadowOf(from).getNextStartedActivity());
    }

    private void open(Screen screen, String... params) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) values.put(params[i], params[i + 1]);
        // Same pairing as the route form, but the intent comes from SearchNavigator.open.
        SearchNavigator.INSTANCE.open(from, screen, values);
        open(screen.name(), shadowOf(from).getNextStartedActivity());
    }

    private void open(Class<?> screen, Object... extras) {
        Intent intent = new Intent(from, screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            // Integers and booleans are unboxed so the primitive putExtra overloads store them,
            // where getIntExtra and getBooleanExtra can read them. Strings go in as strings, and
            // any other value, such as an enum or a HashMap, goes in as Serializable.
            if (value instanceof Integer) intent.putExtra((String) extras[i], (int) (Integer) value);
            else if (value instanceof Boolean) intent.putExtra((String) extras[i], (boolean) (Boolean) value);
            else if (value instanceof String) intent.putExtra((String) extras[i], (String) value);
            else intent.putExtra((String) extras[i], (java.io.Serializable) value);
        }
        // The label carries the extras, e.g. "CatalogSettingsActivity[catalogIdx, 0]", so one
        // class opened several ways gives distinct failure names.
        open(screen.getSimpleName() + Arrays.toString(extras), intent);
    }

    // A store with no items has nothing to migrate: the optimising screen still marks it done and moves on.
    @Test
    public void optimisingAStoreWithNoItemsMovesOn() throws Exception {
        // With the catalogs node gone, awaiting getLatest makes StoreRepo hold the empty store
        // before the screen reads it.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/catalogs").removeValue();
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        OptimisingStoreActivity screen = Robolectric.buildActivity(OptimisingStoreActivity.class).setup().get();
        // Two seconds of looper time let the screen finish its pass; the first activity it starts
        // must be RNModuleActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RNModuleActivity.class.getName(), next.getComponent().getClassName());
    }

    // The optimising screen closed while it migrates stops migrating: it does not go on to the next screen.
    @Test
    public void optimisingStopsWhenItsScreenCloses() throws Exception {
        ActivityController<OptimisingStoreActivity> screen = Robolectric.buildActivity(OptimisingStoreActivity.class).setup();
        // The screen is destroyed straight after setup, before any backend reply has been handled.
        screen.pause().stop().destroy();
        // Backend replies are let through and the looper idled, giving a migration that carried on
        // time to start another screen.
        Suspended.serverRoundTrip();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        // By route, with the route's extras.
        open(ActionType.CATALOGS);
        open(ActionType.ORDERS);
        open(ActionType.CUSTOMERS);
        open(ActionType.ENQUIRIES);
        // ENQUIRIES runs twice, once bare and once with an enquiry id, so both starts are covered.
        open(ActionType.ENQUIRIES, "ENQUIRY_ID", "e1");
        open(ActionType.REFERRAL);
        open(ActionType.ORDERS_ADD);
        open(ActionType.PAYMENT);
        open(ActionType.ADD_PAYMENT_LINKS);
        open(ActionType.LINK_DETAIL, "status", "PENDING", "position", "0", "id", "order-1");
        open(ActionType.EDIT_ORDER_ITEMS, "orderId", "order-1");
        open(ActionType.CATALOG, "catalogId", "1");
        // FeedActivity is opened directly in SEARCH_RESULT mode. Its search data is a HashMap
        // keyed by IdExtraKey, passed as a Serializable extra under the DATA key.
        HashMap<ActivityLauncher.IdExtraKey, Object> search = new HashMap<>();
        search.put(ActivityLauncher.IdExtraKey.STORE_ID, OWNER);
        search.put(ActivityLauncher.IdExtraKey.SEARCH_TEXT, "shirt");
        open(FeedActivity.class, "mode", FeedMode.SEARCH_RESULT, ActivityLauncher.DataExtraKey.DATA.toString(), search);
        open(ActionType.CATALOGS_REORDER);
        open(ActionType.PRODUCTS_REORDER, "catalogIdx", "0");
        open(ActionType.PRODUCT_BULK_EDIT, "catalogIdx", "0");
        open(ActionType.PRODUCT_BULK_INFO_EDIT, "catalogIdx", "0");
        open(ActionType.STORE_PROFILE);
        open(ActionType.ADD_ADDRESS);
        open(ActionType.ORDER_SETTINGS);
        open(ActionType.ABOUT_STORE);
        open(ActionType.PROMOS);
        open(ActionType.PROMO_CODE);
        open(ActionType.DELIVERY, "orderId", "order-1");
        // These routes take no extras and are opened in one loop.
        for (ActionType web : Arrays.asList(ActionType.ANALYTICS, ActionType.GOOGLE_ANALTYTICS,
                ActionType.INVENTORY_REPORT, ActionType.ORDERS_CSV_REPORT, ActionType.ORDERS_PDF_REPORT,
                ActionType.PAYMENTS_REPORT, ActionType.RELEASE_NOTES, ActionType.VERIFICATION, ActionType.FACEBOOK_SHOP,
                ActionType.CHECKOUT_FORM, ActionType.FREE_IMAGES, ActionType.CHANGE_THEME,
                ActionType.CUSTOMER_REVIEWS)) {
            open(web);
        }
        open(ActionType.BUY_PREMIUM);
        open(ActionType.PREMIUM_COMPARISON);
        open(com.valritor.android.store.ServicesUpsellingActivity.class, "nudge", "CUSTOM_DOMAIN");
        open(com.valritor.android.OptimisingStoreActivity.class);
        open(ActionType.SUBSCRIPTIONS);
        // Mixed extra types go through the typed puts: true and false as booleans, 1500 as an int
        // and the package type as a string.
        open(com.valritor.android.subscriptions.NewSubscriptionActivity.class, "fromBottomSheet", true,
                "facebookShopAdd", false, "customDomainAdd", true, "packageType", "VIP_1_MONTH", "amount", 1500);
        // MERCHANT_SEARCH is opened once per mode string: ORDER, CUSTOMER and CATALOG.
        for (String mode : Arrays.asList("ORDER", "CUSTOMER", "CATALOG")) open(ActionType.MERCHANT_SEARCH, "mode", mode);
        open(ActionType.ADD_STAFF);
        open(ActionType.ADD_NEW_STAFF);
        open(ActionType.SWITCH_STORE);
        open(ActionType.CUSTOMIZE_WEBSITE);
        open(ActionType.SUBCATEGORIES, "catalogIdx", "0");
        open(ActionType.BANNER_CREATION);
        open(ActionType.BUSINESS_CARD);
        open(ActionType.PRODUCT_BULK_INFO_EDIT, "catalogIdx", "0");
        // By the screens of the search navigator.
        open(Screen.NOTIFICATIONS);
        open(Screen.SEARCH);
        open(Screen.EDIT_ORDER_ADDRESS, "orderId", "order-1");
        open(Screen.TRACKING_DETAILS, "orderId", "order-1");
        open(Screen.WORKING_HOURS);
        open(Screen.DELIVERY_SETTINGS);
        open(Screen.CHECKOUT_SETTINGS);
        open(Screen.DELIVERY_QUESTIONS);
        open(Screen.PAYMENT_SETTINGS);
        open(Screen.THEME_BUILDER);
        open(Screen.ADVANCE_SETTINGS);
        open(Screen.DEMO);
        // By their callers, with the extras each caller puts.
        open(MerchantListingActivity.class, "mode", MerchantFeedType.ORDER, "customerPhone", "9800000001", "customerId", "c1");
        open(MerchantListingActivity.class, "mode", MerchantFeedType.ENQUIRY, "customerPhone", "9800000001", "customerId", "c1");
        open(NewOrdersActivity.class, "orderId", "order-1");
        open(CatalogSettingsActivity.class, "catalogIdx", 0);
        open(CatalogVideoActivity.class, "idx", 0, "whatsapp", false);
        open(CreateCustomerActivity.class, "isFromManualOrder", true);
        open(CreateCustomerActivity.class);
        open(com.valritor.android.customer.DeliveryAddressActivity.class);
        open(com.valritor.android.customer.NewDeliveryAddressAdd.class);
        // A customer record holding address a1 exists only while the address screen opens with
        // addressUId a1. It is deleted right after, so later screens see no customer record.
        FirestoreProvider.getFirestore().collection("customers").document(OWNER).set(Stored.map("addresses",
                Stored.map("a1", Stored.map("uid", "a1", "name", "Asha", "address", "12 MG Road", "pinCode", "560001"))));
        open(com.valritor.android.customer.NewDeliveryAddressAdd.class, "addressUId", "a1");
        FirestoreProvider.getFirestore().collection("customers").document(OWNER).delete();
        open(com.valritor.android.merchant.customer_addition.ContactsLoadingActivity.class);
        open(com.valritor.android.paymentlink.PaymentLinksActivity.class);
        open(ProductPreviewActivity.class);
        open(MarketingNotificationsActivity.class);
        open(AddVariantActivity.class, "catalogIdx", 0, "itemIdx", 0);
        open(NewEditItemActivity.class, "catalogIdx", 0);
        open(NewEditItemActivity.class, "catalog_index", 0, "item_index", 0);
        open(TemplateActivity.class, "url", "https://example.com/post.png", "shareText", "New arrivals");
        open(YoutubeVideoActivity.class, "video", "dQw4w9WgXcQ");
        open(PexelActivity.class, "limit", 3);
        open(PhotoZoomActivity.class, "url", "https://example.com/photo.jpg");
        open(NotificationSettingsActivity.class);
        open(AddEditTrackingDetailsActivity.class, "orderId", "order-1");
        // NewWebActivity is started once for each WebMode value, passed as a Serializable enum.
        for (WebMode mode : WebMode.values()) open(NewWebActivity.class, WebExtra.MODE.toString(), mode);
        com.valritor.android.store.HomeScreenTest.freshTabs();
        open(HomeTabbed.class);
        open(RNModuleActivity.class);
        open(OnboardingActivity.class);
        open(OnboardingVideoPlayer.class);
        open(StoreCreatedAnimationActivity.class);
        open(com.valritor.android.bootstrap.LoadingActivity.class);
        open(com.valritor.android.channels.ChannelActivity.class);
        open(com.valritor.android.uiComponents.Typography.class);

        // No activity of the manifest is left out.
        Set<String> declared = new TreeSet<>();
        // Every activity the package declares, by full class name, minus those opened above and
        // the plain launching screen.
        PackageManager packages = from.getPackageManager();
        for (ActivityInfo info : packages.getPackageInfo(from.getPackageName(), PackageManager.GET_ACTIVITIES).activities)
            declared.add(info.name);
        declared.removeAll(opened);
        declared.remove(RouteNavigatorTest.PlainScreen.class.getName());
        // Opened with the data they need by their own tests (OnboardingTest, PostersTest, StickersTest,
        // ThemePagesTest, ThemeComponentsTest, PlatformAppsTest, WebPagesTest, SettingsScreensTest,
        // BulkInfoEditTest, ItemEditorTest); FetchLocationActivity, which nothing opens.
        declared.removeIf(name -> Arrays.asList("FacebookActivity", "PosterCreationActivity", "StickerActivity",
                "CollectionPageActivity", "ProductPageActivity", "ThemeShuffleActivity", "AboutUsTheme",
                "ThemeCarouselActivity", "ThemeCatalogsActivity", "PagingActivity", "ThemingActivity",
                "SingleProductTheme", "VideoThemeActivity", "ImageOnTextOverlay", "ThemeProductsActivity",
                "ThemeTaglinesActivity", "PlatformAppActivity", "PlatformWebViewActivity", "FBPixelActivity",
                "WebViewActivity", "AdvanceSettingsActivity", "BulkInfoEditActivity", "FetchLocationActivity",
                "UCropActivity").contains(name.substring(name.lastIndexOf('.') + 1)));
        // Failures are checked before the leftover set. The message joins every recorded trace
        // with blank lines, so one run shows each screen that threw.
        assertEquals(String.join("\n\n", failures), 0, failures.size());
        // Any name left here is a declared activity that nothing above opened and the exclusion
        // list does not cover; exclusion matches only the simple name after the last dot.
        assertEquals(Collections.emptySet(), declared);
    }
}
