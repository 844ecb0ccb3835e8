/*
 * Pins RouteNavigator's route table and SearchNavigator's screen table to the activities they open
 * and the extras they pass. check opens one route from a bare PlainScreen and reads the next
 * started intent. It confirms that the manifest declares the target and compares the extras' keys
 * and values exactly, then records the route in checked. The large test then walks every
 * ActionType and requires each route that screenFor maps to a native screen to have been checked.
 * Other tests cover the ORDER_ID override, screens opened by name, a platform app screen, and the
 * fallbacks to the React Native shell and to a plain link.
 */
package com.valritor.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.AppTestRunner;
import com.valritor.android.CatalogPickerActivity;
import com.valritor.android.EditOrderActivity;
import com.valritor.android.NewOrdersActivity;
import com.valritor.android.ProductPickerActivity;
import com.valritor.android.bulk_edit.AddItem;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.ActivityLauncher;
import com.valritor.android.common.Screen;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.customer.feed.FeedActivity;
import com.valritor.android.customer.feed.FeedMode;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.merchant.MerchantFeedType;
import com.valritor.android.merchant.MerchantListingActivity;
import com.valritor.android.merchant.search.MerchantSearchFeedActivity;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Config;
import com.valritor.android.models.Item;
import com.valritor.android.models.Store;
import com.valritor.android.paymentlink.LinkDetailActivity;
import com.valritor.android.paymentlink.ManualOrderActivity;
import com.valritor.android.paymentlink.NewPaymentLinksActivity;
import com.valritor.android.promo_code.PromoActivity;
import com.valritor.android.promo_code.PromoCreateActivity;
import com.valritor.android.react_native.RNModuleActivity;
import com.valritor.android.settings.AccountSettingsActivity;
import com.valritor.android.settings.BusinessProfileSettingsActivity;
import com.valritor.android.settings.SettingsActivity;
import com.valritor.android.settings.notifications.NotificationSettingsActivity;
import com.valritor.android.subscriptions.NewSubscriptionActivity;
import com.valritor.android.webview.NewWebActivity;
import com.valritor.android.webview.WebMode;
import com.valritor.android.webviews.DashboardPage;
import com.valritor.android.webviews.ValritorWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Routes: each route of the table opens its declared screen with the extras that screen reads. */
@RunWith(AppTestRunner.class)
public class RouteNavigatorTest {
    /** A screen outside App's excluded list, to navigate from. */
    public static class PlainScreen extends AppCompatActivity {
    }

    /**
     * The activity every navigation starts from; each test reads its routes back through this
     * activity's next started intent.
     */
    private AppCompatActivity from;
    /**
     * Routes that passed check in the current test; the final loop uses this set to catch routes
     * added to the table without a row here.
     */
    private final Set<ActionType> checked = new HashSet<>();

    @Before
    public void startScreen() {
        // Native mode keeps App's resume hook from sending the screen to the React Native shell.
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        from = Robolectric.buildActivity(PlainScreen.class).setup().get();
    }

    @After
    public void nativeModeOff() {
        StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
        // Clears the store set for the product route so later tests do not see it.
        StoreRepository.getInstance().setStore(null);
    }

    private Intent open(ActionType route, Map<String, String> params) {
        RouteNavigator.INSTANCE.navigate(from, route, params);
        // Navigation only starts the intent; taking the next started activity removes it from the
        // shadow's queue, so each check sees its own intent.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the route; its screen must be declared and get exactly these extras (key, value, ...). */
    private void check(ActionType route, Map<String, String> params, Class<?> screen, Object... extras) throws Exception {
        Intent intent = open(route, params);
        // The route name is the failure message, so a broken row names itself.
        assertEquals(route.name(), screen.getName(), intent.getComponent().getClassName());
        // getActivityInfo throws if the manifest does not declare the component, so an undeclared
        // screen fails the check.
        from.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // An intent with no extras counts as an empty bundle, so routes expecting none compare
        // equal.
        Bundle got = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Map<String, Object> want = new HashMap<>();
        // The varargs alternate key and value; for example, "mode", MerchantFeedType.CATALOG
        // becomes the single entry mode=CATALOG.
        for (int i = 0; i < extras.length; i += 2) want.put((String) extras[i], extras[i + 1]);
        // Key sets are compared first, so an unexpected extra fails as well as a missing one.
        assertEquals(route.name(), want.keySet(), got.keySet());
        // Values are compared with equals, so types matter: the Integer 2 does not match the
        // string "2".
        for (String key : want.keySet()) assertEquals(route + " " + key, want.get(key), got.get(key));
        checked.add(route);
    }

    private void check(ActionType route, Class<?> screen, Object... extras) throws Exception {
        // Overload for routes that take no params.
        check(route, Collections.emptyMap(), screen, extras);
    }

    @Test
    public void eachRouteOpensItsScreenWithTheExtrasItReads() throws Exception {
        // MerchantListingActivity serves several routes, which differ only in their mode extra.
        check(ActionType.CATALOGS, MerchantListingActivity.class, "mode", MerchantFeedType.CATALOG);
        check(ActionType.ORDERS, MerchantListingActivity.class, "mode", MerchantFeedType.ORDER);
        // ORDERS_ADD and ADD_PAYMENT_LINKS share ManualOrderActivity and differ by a mode string.
        check(ActionType.ORDERS_ADD, ManualOrderActivity.class, "mode", "manualOrder");
        check(ActionType.PAYMENT, NewPaymentLinksActivity.class);
        check(ActionType.ADD_PAYMENT_LINKS, ManualOrderActivity.class, "mode", "paymentLink");
        Map<String, String> row = new HashMap<>();
        row.put("status", "PENDING");
        row.put("position", "2");
        row.put("id", "o1");
        // String params are converted where the screen reads numbers: position "2" arrives as the
        // int 2, while status and id stay strings.
        check(ActionType.LINK_DETAIL, row, LinkDetailActivity.class, "status", "PENDING", "position", 2, "id", "o1");
        check(ActionType.EDIT_ORDER_ITEMS, Collections.singletonMap("orderId", "o1"), EditOrderActivity.class,
                "orderId", "o1");
        check(ActionType.ENQUIRIES, MerchantListingActivity.class, "mode", MerchantFeedType.ENQUIRY);
        // The same ENQUIRIES route with an ENQUIRY_ID opens a single enquiry instead of the list,
        // with the key renamed to enquiryId.
        check(ActionType.ENQUIRIES, Collections.singletonMap("ENQUIRY_ID", "e1"), com.valritor.android.stats.EnquiryActivity.class,
                "enquiryId", "e1");
        check(ActionType.CUSTOMERS, MerchantListingActivity.class, "mode", MerchantFeedType.CUSTOMER);
        check(ActionType.REFERRAL, MerchantListingActivity.class, "mode", MerchantFeedType.REFERRAL);
        check(ActionType.REFERRAL_SYSTEM, MerchantListingActivity.class, "mode", MerchantFeedType.REFERRAL);
        // The catalog route wraps its ids in a map keyed by IdExtraKey, holding the current store
        // id and catalog id 7 as an int, stored under the DATA key's string form.
        HashMap<ActivityLauncher.IdExtraKey, Object> catalog = new HashMap<>();
        catalog.put(ActivityLauncher.IdExtraKey.STORE_ID, Authenticator.currentStoreId());
        catalog.put(ActivityLauncher.IdExtraKey.CATALOG_ID, 7);
        check(ActionType.CATALOG, Collections.singletonMap("catalogId", "7"), FeedActivity.class,
                "mode", FeedMode.CATALOG, ActivityLauncher.DataExtraKey.DATA.toString(), catalog);
        check(ActionType.CATALOGS_REORDER, CatalogPickerActivity.class, "mode", "CATALOG_SHUFFLE");
        // catalogIdx is parsed to an int for every screen that reads it, as in this row and in the
        // bulk-edit, bulk-info and subcategory rows.
        check(ActionType.PRODUCTS_REORDER, Collections.singletonMap("catalogIdx", "2"), ProductPickerActivity.class,
                "mode", "PRODUCT_SHUFFLE", "catalogIdx", 2);
        check(ActionType.PRODUCT_BULK_EDIT, Collections.singletonMap("catalogIdx", "2"), AddItem.class,
                "catalogIdx", 2, "type", "EDIT");
        check(ActionType.PRODUCT_BULK_INFO_EDIT, Collections.singletonMap("catalogIdx", "2"),
                com.valritor.android.bulk_edit.BulkInfoEditActivity.class, "catalogIdx", 2);
        check(ActionType.STORE_PROFILE, BusinessProfileSettingsActivity.class);
        check(ActionType.ADD_ADDRESS, Collections.singletonMap("mode", "EDIT"), com.valritor.android.AddAddressActivity.class,
                "mode", "EDIT");
        check(ActionType.ORDER_SETTINGS, SettingsActivity.class);
        check(ActionType.ABOUT_STORE, AccountSettingsActivity.class);
        check(ActionType.PROMOS, PromoActivity.class);
        check(ActionType.PROMO_CODE, PromoCreateActivity.class, "isEdit", false);
        // Web routes map param names to the screen's upper-case keys: orderId becomes ORDER_ID,
        // next to MODE.
        check(ActionType.DELIVERY, Collections.singletonMap("orderId", "o1"), NewWebActivity.class,
                "MODE", WebMode.DELIVERY, "ORDER_ID", "o1");
        check(ActionType.ANALYTICS, ValritorWebActivity.class, "mode", DashboardPage.ANALYTICS);
        check(ActionType.GOOGLE_ANALTYTICS, ValritorWebActivity.class, "mode", DashboardPage.GOOGLE_ANALYTICS);
        check(ActionType.INVENTORY_REPORT, ValritorWebActivity.class, "mode", DashboardPage.INVENTORY_REPORT);
        check(ActionType.ORDERS_CSV_REPORT, ValritorWebActivity.class, "mode", DashboardPage.ORDER_CSV);
        // Unlike the other dashboard rows here, the PDF order report adds flags that ask the web
        // screen to open the file and share it as a PDF named order-receipt.
        check(ActionType.ORDERS_PDF_REPORT, ValritorWebActivity.class, "mode", DashboardPage.ORDER_REPORT,
                "openFile", true, "name", "order-receipt", "shareAsPdf", true);
        // ORDERS_PAYMENT_PDF and PAYMENTS_REPORT both open the payment report page, just as
        // FREE_IMAGES and READY_TO_USE_PHOTOS both open the image pool.
        check(ActionType.ORDERS_PAYMENT_PDF, ValritorWebActivity.class, "mode", DashboardPage.PAYMENT_REPORT);
        check(ActionType.PAYMENTS_REPORT, ValritorWebActivity.class, "mode", DashboardPage.PAYMENT_REPORT);
        check(ActionType.RELEASE_NOTES, ValritorWebActivity.class, "mode", DashboardPage.RELEASE_NOTES);
        check(ActionType.VERIFICATION, ValritorWebActivity.class, "mode", DashboardPage.VERIFICATION);
        check(ActionType.FACEBOOK_SHOP, ValritorWebActivity.class, "mode", DashboardPage.FB_SHOP);
        check(ActionType.CHECKOUT_FORM, ValritorWebActivity.class, "mode", DashboardPage.CHECKOUT_FORM);
        check(ActionType.FREE_IMAGES, ValritorWebActivity.class, "mode", DashboardPage.IMAGE_POOL);
        check(ActionType.READY_TO_USE_PHOTOS, ValritorWebActivity.class, "mode", DashboardPage.IMAGE_POOL);
        check(ActionType.CHANGE_THEME, ValritorWebActivity.class, "mode", DashboardPage.THEME_SELECTOR);
        check(ActionType.CUSTOM_DOMAIN, ValritorWebActivity.class, "mode", DashboardPage.CUSTOM_DOMAIN);
        check(ActionType.CUSTOMER_REVIEWS, ValritorWebActivity.class, "mode", DashboardPage.CUSTOMER_REVIEWS);
        check(ActionType.BUY_PREMIUM, com.valritor.android.premium.BuyPremiumActivity.class);
        check(ActionType.SUBSCRIPTIONS, com.valritor.android.user.SubscriptionInfoActivity.class);
        check(ActionType.PREMIUM_COMPARISON, com.valritor.android.subscriptions.SubscriptionTableActivity.class);
        // The search route passes its mode param on as a string, not as an enum.
        check(ActionType.MERCHANT_SEARCH, Collections.singletonMap("mode", "ORDER"), MerchantSearchFeedActivity.class,
                "mode", "ORDER");
        check(ActionType.ADD_STAFF, com.valritor.android.roles.CreateRolesActivity.class);
        check(ActionType.ADD_NEW_STAFF, com.valritor.android.roles.AddStaffActivity.class);
        check(ActionType.SWITCH_STORE, com.valritor.android.roles.ManagePermissionsActivity.class);
        check(ActionType.CUSTOMIZE_WEBSITE, com.valritor.android.theme.CustomizeWebsiteActivity.class);
        // MANAGE_THEME and THEME_SETTINGS share the paging screen, both with no extras.
        check(ActionType.MANAGE_THEME, com.valritor.android.themes.components.core.PagingActivity.class);
        check(ActionType.THEME_SETTINGS, com.valritor.android.themes.components.core.PagingActivity.class);
        Map<String, String> section = new HashMap<>();
        section.put("pageId", "offers");
        section.put("componentId", "c1");
        check(ActionType.ABOUT_US_EDITOR, section, com.valritor.android.themes.components.aboutUs.AboutUsTheme.class,
                "pageId", "offers", "componentId", "c1");
        check(ActionType.SUBCATEGORIES, Collections.singletonMap("catalogIdx", "2"),
                com.valritor.android.store.subcategories.SubcategoriesActivity.class, "catalogIdx", 2);
        // The userId param is passed on under the key id.
        check(ActionType.CREATE_CUSTOMER, Collections.singletonMap("userId", "c1"),
                com.valritor.android.customer.CreateCustomerActivity.class, "id", "c1");
        check(ActionType.ADD_VARIANTS, com.valritor.android.store.itemediting.AddVariantActivity.class);
        // A product found by search: its catalog's and its own index in the store the app holds.
        Store store = new Store();
        // Catalog 4 is empty and catalog 9 holds items 31 and 32, so catalogId 9 and productId 32
        // must become positions catalogIdx 1 and itemIdx 1; passing the raw ids would fail.
        store.setCatalogs(new ArrayList<>(Arrays.asList(catalog(4), catalog(9, 31, 32))));
        StoreRepository.getInstance().setStore(store);
        Map<String, String> product = new HashMap<>();
        product.put("catalogId", "9");
        product.put("productId", "32");
        check(ActionType.PRODUCT, product, com.valritor.android.store.itemediting.NewEditItemActivity.class,
                "catalogIdx", 1, "itemIdx", 1);
        check(ActionType.BANNER_CREATION, com.valritor.android.poster.PostersActivity.class);
        check(ActionType.BUSINESS_CARD, com.valritor.android.business_card.BusinessCardActivity.class);
        Map<String, String> app = new HashMap<>();
        app.put("id", "SHIPIT");
        app.put("orderId", "o1");
        check(ActionType.PLATFORM_APP, app, com.valritor.android.valritor_platform.apps.PlatformAppActivity.class,
                "id", "SHIPIT", "orderId", "o1");

        // Every route the table gives a native screen was checked above.
        for (ActionType route : ActionType.values()) {
            // screenFor is asked with empty params; any route it maps to a screen must appear in
            // checked, so a new native route needs a row above.
            if (RouteNavigator.INSTANCE.screenFor(route, new HashMap<>()) != null)
                assertTrue(route.name(), checked.contains(route));
        }
    }

    private static Catalog catalog(int id, int... itemIds) {
        // Builds a catalog with the given id and one bare item per item id, in order; with no ids
        // the catalog is empty.
        Catalog catalog = new Catalog();
        catalog.setId(id);
        for (int itemId : itemIds) {
            Item item = new Item();
            item.setId(itemId);
            catalog.getItems().add(item);
        }
        return catalog;
    }

    // A notification's order, by its ORDER_ID: the order's own screen rather than the list.
    @Test
    public void ordersWithAnOrderIdOpenThatOrder() {
        // An ORDER_ID param overrides the listing: the order screen opens with the id under
        // orderId.
        Intent order = open(ActionType.ORDERS, Collections.singletonMap("ORDER_ID", "o1"));
        assertEquals(NewOrdersActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o1", order.getStringExtra("orderId"));
    }

    // Screens that have no route key of their own open by their screen name: the settings hub's
    // notification row, the SMS blast and the wallet's transactions.
    @Test
    public void screensByNameOpenTheirNativeScreen() {
        // Each row holds the screen, the expected class and the expected mode extra; null expects
        // no mode at all, since getSerializableExtra returns null for an absent extra.
        Object[][] rows = {
                {Screen.NOTIFICATION_SETTINGS, NotificationSettingsActivity.class, null},
                {Screen.SMS_BLAST, ValritorWebActivity.class, DashboardPage.SMS_BLAST},
                {Screen.WALLET_FEATURE, ValritorWebActivity.class, DashboardPage.WALLET_TRANSACTIONS},
        };
        for (Object[] row : rows) {
            SearchNavigator.INSTANCE.open(from, (Screen) row[0], Collections.emptyMap());
            Intent intent = shadowOf(from).getNextStartedActivity();
            assertEquals(row[0].toString(), ((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            assertEquals(row[0].toString(), row[2], intent.getSerializableExtra("mode"));
        }
    }

    /** A screen of SearchNavigator's table opens its declared screen with exactly these extras. */
    private void checkScreen(Screen screen, Map<String, String> params, Class<?> expected, Object... extras) throws Exception {
        // Same checks as check, but through SearchNavigator and with a size count in place of a
        // key-set comparison; nothing is added to checked.
        SearchNavigator.INSTANCE.open(from, screen, params);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.name(), expected.getName(), intent.getComponent().getClassName());
        from.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        Bundle got = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        // Half the varargs is the expected extra count; the two pairs below mean exactly two
        // extras.
        assertEquals(screen.name(), extras.length / 2, got.size());
        for (int i = 0; i < extras.length; i += 2) assertEquals(screen.name(), extras[i + 1], got.get((String) extras[i]));
    }

    @Test
    public void platformAppRoutesOpenTheirScreens() throws Exception {
        // A platform app's route, in the app's brand colours
        Map<String, String> colours = new HashMap<>();
        // Colours pass through unchanged as string extras.
        colours.put("primaryColor", "#1877F2");
        colours.put("secondaryColor", "#43A047");
        checkScreen(Screen.FB_PIXEL, colours, com.valritor.android.valritor_platform.FBPixelActivity.class,
                "primaryColor", "#1877F2", "secondaryColor", "#43A047");
    }

    @Test
    public void routesWithoutANativeScreenTakeTheCodesFallbacks() {
        // A route with no native screen: the React Native shell on that route, with its data.
        Intent shell = open(ActionType.HELP, Collections.singletonMap("topic", "orders"));
        assertEquals(RNModuleActivity.class.getName(), shell.getComponent().getClassName());
        assertEquals("HELP", shell.getStringExtra("route"));
        assertEquals(Collections.singletonMap("topic", "orders"), shell.getSerializableExtra("data"));

        // A banner whose route is no route key: its link, through the app's URL opener.
        Config.Media media = new Config.Media();
        // A route that matches no key leaves only the link, which opens as an ACTION_VIEW intent
        // on that URI.
        media.setRoute("NO_SUCH_ROUTE");
        media.setLink("https://example.com/help");
        RouteNavigator.INSTANCE.openMedia(from, media);
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://example.com/help"), page.getData());
    }
}
