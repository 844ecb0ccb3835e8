/*
 * Drives a signed-in owner's native home screen under Robolectric: each test sets Remote Config
 * values, seeds an owner, clears the tab singleton, lets the loading screen hand its next intent
 * to the home screen, then taps views and checks the started intents or the stored data. openTabs
 * is the shared entry point, and tab switches the bottom bar; both idle the main looper so posted
 * work and fragment transactions finish before any assertion. Only the services test starts
 * FunctionsServer, which signOut stops, and signOut also turns native mode off and signs out so
 * the next test starts clear.
 */
package com.valritor.android.store;

import static com.valritor.android.SignedInOwner.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.bulk_edit.AddItem;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.common.Screen;
import com.valritor.android.merchant.MerchantListingActivity;
import com.valritor.android.premium.BuyPremiumActivity;
import com.valritor.android.promo_code.PromoActivity;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.SearchNavigator;
import com.valritor.android.settings.BusinessProfileSettingsActivity;
import com.valritor.android.store.menu.StoreMenu;
import com.valritor.android.subscriptions.NewSubscriptionActivity;
import com.valritor.android.subscriptions.SubscriptionTableActivity;
import com.valritor.android.theme.ThemePagesTest;
import com.valritor.android.viewmodel.ActionItemModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.FunctionsServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The native home tabs of a signed-in owner: the home's cards, the services grid, the screens' banners. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeTabsTest {
    /**
     * Stays null unless a test starts the server, which is why signOut checks it before stopping.
     */
    private FunctionsServer backend;

    private HomeTabbed openTabs(String owner, Map<String, String> config) throws Exception {
        // The config goes in before the owner is seeded and the screens are built, so the home
        // screen can read the card lists given here.
        FirebaseRemoteConfig.getInstance().setFetchedValues(config);
        SignedInOwner.seed(owner, null);
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        // Without this, the process-wide tab manager would still hold fragments of an earlier
        // test's home screen.
        HomeScreenTest.freshTabs();
        // The loading screen decides the next screen, and its started intent, extras included, is
        // reused to build the home screen the way the app would open it.
        Intent home = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        HomeTabbed tabs = Robolectric.buildActivity(HomeTabbed.class, home).setup().get();
        // Runs the callbacks the setup posted, so the tabs and cards exist when the caller looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    static void tab(HomeTabbed tabs, int item) {
        // Selecting the item runs the navigation listener as a tap would, and the idle lets the
        // fragment transaction commit.
        tabs.<BottomNavigationView>findViewById(R.id.bottomNavigationViewHome).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void signOut() {
        // Only the services test sets backend, so the other tests skip the stop.
        if (backend != null) backend.stop();
        StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    // The home tab shows the cards that the home page config lists, and each
    // leads on; a carousel's banner opens its route.
    @Test
    public void homeTabShowsTheConfiguredCards() throws Exception {
        // One card list with a carousel, the premium card, the locked card and the settings card;
        // its single banner carries the PROMOS route checked at the end.
        String cards = "[{\"type\":\"CAROUSEL\",\"data\":{\"carouselData\":[{\"imageUrl\":\"https://img.example/c1.png\",\"route\":\"PROMOS\"}]}},"
                + "{\"type\":\"HOME_PAGE_BUY_PREMIUM\"},{\"type\":\"COMPLETE_TO_UNLOCK_CARD\"},{\"type\":\"HOME_PAGE_SETTINGS\"}]";
        // The same list goes under all three keys, so the cards show whichever of them the seeded
        // owner falls under.
        HomeTabbed tabs = openTabs("owner-cards", Collections.singletonMap("homePageConfig",
                "{\"newUser0\":" + cards + ",\"newUser1\":" + cards + ",\"usingApp\":" + cards + "}"));
        View buyPremium = tabs.findViewById(R.id.buyPremiumButton);
        // The premium card has no id of its own, so it is reached as the parent of its button.
        View premiumCard = (View) buyPremium.getParent();
        assertEquals("Run offers and promotions", header(premiumCard.findViewById(R.id.feature2)));
        View storeProfile = tabs.findViewById(R.id.storeProfile);
        assertEquals("Store profile", header(storeProfile));
        // The locked card is a sibling of the premium card, so the search starts from their shared
        // parent.
        View lockedCard = ((View) premiumCard.getParent()).findViewById(R.id.feature4);
        assertEquals("Delivery options", header(lockedCard));
        assertTrue(lockedCard.findViewById(R.id.lockImage).isShown());
        // The config has no ACTION_LIST card, so the fourth action tile must not exist.
        assertNull(tabs.findViewById(R.id.catalogAction4));

        buyPremium.performClick();
        assertEquals(NewSubscriptionActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        storeProfile.performClick();
        assertEquals(BusinessProfileSettingsActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // The carousel's first child is the group that holds the banners, and its first banner is
        // the one with the PROMOS route.
        ViewGroup banners = (ViewGroup) tabs.<ViewGroup>findViewById(R.id.carouselView).getChildAt(0);
        banners.getChildAt(0).performClick();
        assertEquals(PromoActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    private static String header(View card) {
        TextView header = card.findViewById(R.id.featureHeader);
        // Feature cards use featureHeader and the settings card uses settingsHeader; a view with
        // neither makes getText throw a NullPointerException.
        if (header == null) header = card.findViewById(R.id.settingsHeader);
        return header.getText().toString();
    }

    private static Intent tapService(HomeTabbed tabs, ActionType route) {
        // findFragmentByTag returns null until the services tab has been opened, so callers open
        // it first, as the services test does.
        RecyclerView grid = tabs.getSupportFragmentManager().findFragmentByTag("SERVICES").requireView().findViewById(R.id.storeLogoList);
        // The grid is assumed to list the same items, in the same order, as a fresh StoreMenu, so
        // an index in this list is an adapter position.
        List<ActionItemModel> items = new StoreMenu(tabs).getMenuItems();
        int position = 0;
        while (items.get(position).getRoute() != route) position++;
        // A view holder exists only for a bound row, so the grid scrolls there and idles before
        // the lookup.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(tabs).getNextStartedActivity();
    }

    // The services tab's tiles open their screens. Buy premium, with the
    // billing stand-in that answers unpaid (and a purchase Play reports as pending), leaves the store
    // unpaid, and a paid one starts its plan; its page is the store's premium page. A premium
    // feature's tile on an unpaid store opens the plan comparison, with its rows.
    @Test
    public void servicesTilesOpenTheirScreensAndBuyingPremiumNeedsAPaidPurchase() throws Exception {
        backend = FunctionsServer.start();
        HomeTabbed tabs = openTabs("owner-services", Collections.emptyMap());
        FirebaseDatabase.getInstance().getReference("store/owner-services/meta/username").setValue("lotusboutique");
        // Waits until the repo has read the store again, so the username written just before is
        // loaded when the premium page builds its URL.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        // The bottom bar's Services item stays disabled as the code sets it up: the route opens the tab
        SearchNavigator.INSTANCE.open(tabs, Screen.SERVICES, Collections.emptyMap());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PromoActivity.class.getName(), tapService(tabs, ActionType.PROMOS).getComponent().getClassName());

        Intent buy = tapService(tabs, ActionType.BUY_PREMIUM);
        assertEquals(BuyPremiumActivity.class.getName(), buy.getComponent().getClassName());
        BuyPremiumActivity premium = Robolectric.buildActivity(BuyPremiumActivity.class, buy).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The loaded URL ends in lotusboutique, the username set above, which shows the premium
        // page is built for this store.
        assertEquals("https://pay.shop.example/0/lotusboutique?debug=false&version=2801",
                shadowOf((WebView) premium.findViewById(R.id.webview)).getLastLoadedUrl());
        // Calls the page's JavaScript bridge directly, starting the twelve-month plan the way the
        // page would.
        premium.new JsBridge().startSubscription("VIP-12-MONTHS");
        // The purchase the test calls pending, not yet acknowledged.
        Purchase pending = new Purchase("{\"productId\":\"vip.12.months\",\"purchaseState\":4,\"acknowledged\":false,\"purchaseToken\":\"t\"}", "");
        premium.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                new ArrayList<>(Collections.singletonList(pending)));
        shadowOf(Looper.getMainLooper()).idle();
        // Gives work off the main thread time to post back; the second idle then runs what it
        // posted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // assertNotEquals also passes when the flag was never written, so both false and absent
        // count as unpaid.
        assertNotEquals(Boolean.TRUE, Stored.databaseValue("store/owner-services/meta/isP"));
        assertTrue(FirestoreProvider.getFirestore().collection("subscriptions")
                .whereEqualTo("storeId", "owner-services").get().getResult().isEmpty());

        Intent comparison = tapService(tabs, ActionType.CUSTOM_DOMAIN);
        assertEquals(SubscriptionTableActivity.class.getName(), comparison.getComponent().getClassName());
        SubscriptionTableActivity table = Robolectric.buildActivity(SubscriptionTableActivity.class, comparison).setup().get();
        RecyclerView rows = table.findViewById(R.id.recyclerView);
        // The comparison adapter is expected to hold 32 items, with Products at position 1 and the
        // last at position 31.
        assertEquals(30 + 2, rows.getAdapter().getItemCount());
        assertEquals("Products", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.featureText)).getText().toString());
        // Scrolls to the last position so rows near the end are bound before the free plan's
        // button text is read.
        rows.scrollToPosition(31);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Active", ((TextView) table.findViewById(R.id.freeSubscribeButton)).getText().toString());

        // A paid purchase (set here, as the billing stand-in answers unpaid) starts its plan
        Purchase paid = new Purchase("{\"productId\":\"vip.12.months\",\"purchaseState\":0,\"acknowledged\":false,\"purchaseToken\":\"t\"}", "");
        // Reuses the premium screen built earlier, now with the purchase the test calls paid.
        premium.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                new ArrayList<>(Collections.singletonList(paid)));
        // Polls until the flag is written, since the plan is saved asynchronously.
        Suspended.waitFor(() -> Boolean.TRUE.equals(Stored.databaseValue("store/owner-services/meta/isP")));
        // The product id vip.12.months must come back as the subscription type VIP_12_MONTHS on
        // the store's subscription document.
        assertEquals("VIP_12_MONTHS", FirestoreProvider.getFirestore().collection("subscriptions")
                .whereEqualTo("storeId", "owner-services").get().getResult().getDocuments().get(0).getString("subscriptionType"));
    }

    // A screen's toolbar shows the marketing banner that Remote Config gives its route, as
    // the orders list and the orders tab do; a message that isn't the screen info's JSON shows none.
    @Test
    public void ordersTabShowsItsMarketingBanner() throws Exception {
        Map<String, String> config = new HashMap<>();
        // The ORDERS key holds the JSON the screen expects, with its text in notificationMessage.
        config.put("ORDERS", "{\"notificationMessage\":\"Free delivery this week\"}");
        // Four action tiles, so catalogAction4 below is the ORDERS tile.
        String tiles = "[{\"type\":\"ACTION_LIST\",\"homeIconListData\":[\"CATALOGS\",\"ADD_PRODUCT\",\"SHARE\",\"ORDERS\"]}]";
        config.put("homePageConfig", "{\"newUser0\":" + tiles + ",\"newUser1\":" + tiles + ",\"usingApp\":" + tiles + "}");
        HomeTabbed tabs = openTabs("owner-banner", config);
        // The home's Orders tile opens the orders list by its route, with the banner
        tabs.findViewById(R.id.catalogAction4).performClick();
        ActivityController<MerchantListingActivity> orders = Robolectric.buildActivity(MerchantListingActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup();
        assertTrue(orders.get().findViewById(R.id.banner_layout).isShown());
        assertEquals("Free delivery this week", ((TextView) orders.get().findViewById(R.id.marketing_banner_txt)).getText().toString());
        // The orders screen is torn down before switching tabs, so the later banner lookups only
        // find the home screen's views.
        orders.pause().stop().destroy();
        tab(tabs, R.id.navigation_orders);
        assertTrue(tabs.findViewById(R.id.banner_layout).isShown());
        assertEquals("Free delivery this week", ((TextView) tabs.findViewById(R.id.marketing_banner_txt)).getText().toString());

        // Replaces the JSON with plain text, the case in which no banner should show.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("ORDERS", "Free delivery this week"));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Leaving the tab and picking it again makes the orders tab read the new value.
        tab(tabs, R.id.navigation_home);
        tab(tabs, R.id.navigation_orders);
        assertFalse(tabs.findViewById(R.id.banner_layout).isShown());
    }
    // Home "Add product", "Add bulk" and a collection: the photos picked in the gallery
    // open the bulk adder for that collection.
    @Test
    public void bulkAddFromHomeTakesTheGalleryPhotos() throws Exception {
        // The collection exists before the owner is seeded and the screens are built, so the
        // picker lists it.
        FirebaseDatabase.getInstance().getReference("store/owner-bulk-add/catalogs/0").setValue(Stored.map("id", 1, "name", "Shirts"));
        HomeTabbed tabs = openTabs("owner-bulk-add", Collections.emptyMap());
        // Granting the storage permissions lets the flow open the gallery instead of stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        tabs.findViewById(R.id.productText).performClick();
        // Option 1 is the one the test comment calls Add bulk.
        ThemePagesTest.pickOption(tabs, 1);
        // Row 0 is the new collection card.
        CatalogScreensTest.chooseCollection(tabs, 1);
        Intent gallery = shadowOf(tabs).getNextStartedActivityForResult().intent;
        // A single file URI comes back, so the photos list carries one entry.
        shadowOf(tabs).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/shirt.jpg")));
        Intent addItem = nextStarted(tabs);
        assertEquals(AddItem.class.getName(), addItem.getComponent().getClassName());
        assertEquals(0, addItem.getIntExtra("catalogIdx", -1));
        assertEquals(1, addItem.getStringArrayListExtra("photos").size());
    }
}
