/*
 * Robolectric tests for the orders list, an order's detail, its item editor and manual orders, for
 * a shop seeded for OWNER. Each screen is reached by routing from a plain activity through
 * RouteNavigator, or by an explicit intent, and is then built from the captured intent.
 * Asynchronous loading is awaited with Suspended.waitFor on what the views show, and results are
 * checked by reading Firestore documents directly. The list controller is kept in a field so
 * teardown can destroy it. Teardown also clears shared instances and the store's Realtime Database
 * node, so the next test starts from the seed.
 */
package com.valritor.android.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valritor.android.AppTestRunner;
import com.valritor.android.EditOrderActivity;
import com.valritor.android.NewOrdersActivity;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.merchant.MerchantListingActivity;
import com.valritor.android.merchant.filters.CatalogState;
import com.valritor.android.models.Order;
import com.valritor.android.paymentlink.ManualOrderActivity;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.valritor_platform.apps.PlatformAppActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

import backend.FunctionsServer;

/** The orders list, an order's detail and its edit screen, for a store with two orders of Asha. */
@RunWith(AppTestRunner.class)
public class OrderScreensTest {
    /**
     * Owner id used for seeding and for the Realtime Database paths cleaned after each test.
     */
    private static final String OWNER = "owner-orders";
    /**
     * Plain activity from RouteNavigatorTest that the routes start from; its shadow holds the
     * intents they start.
     */
    private Activity from;
    /** The orders list a test opened: closed after it, so it stops taking the next list's pages. */
    private ActivityController<MerchantListingActivity> listing;

    @Before
    public void seed() throws InterruptedException {
        StoreRepository.getInstance().setNativeModeEnabled(true);
        // The tests below rely on this seed leaving order-1 and order-2 of Asha, with phone
        // 9800000001 and the item Blue shirt, in the store.
        SignedInOwner.seedShop(OWNER);
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
    }

    @After
    public void signOut() {
        // Takes the list through pause, stop and destroy, so its page loading ends before the next
        // test opens another list.
        if (listing != null) listing.pause().stop().destroy();
        // CatalogState is a shared instance, so the selected items are cleared before the next
        // test.
        CatalogState.getInstance().getSelectedItems().clear();
        StoreRepository.getInstance().setNativeModeEnabled(false);
        // Both store caches are emptied so the next test loads the store it seeds.
        StoreRepository.getInstance().setStore(null);
        StoreRepo.Companion.getInstance().setCached(null);
        // Removes the shop's node in the Realtime Database that seedShop filled.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /** The views under root with this id, depth first. */
    public static List<View> all(View root, int id) {
        // Unlike findViewById, which returns only the first match, this collects every match, for
        // example one header per order row; the root itself is included when its id matches.
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the status field of the stored order document without waiting.
     */
    private static Object status(String order) {
        return FirestoreProvider.getFirestore().collection("orders").document(order).get().getResult().get("status");
    }

    private MerchantListingActivity ordersList() throws InterruptedException {
        // By default the list is ready once it shows one header for each of the two seeded orders.
        return ordersList(headers -> headers.size() == 2);
    }

    /** The orders list, once the order headers it shows are as expected. */
    private MerchantListingActivity ordersList(Predicate<List<View>> shown) throws InterruptedException {
        // The route is expected to start MerchantListingActivity; its intent is taken from the
        // launching activity's shadow.
        RouteNavigator.INSTANCE.navigate(from, ActionType.ORDERS, Collections.emptyMap());
        // The controller is stored in listing so signOut() can destroy the screen even when an
        // assertion fails.
        listing = Robolectric.buildActivity(MerchantListingActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        MerchantListingActivity list = listing.get();
        // Headers are searched in the whole window, since the rows arrive asynchronously and may
        // not exist yet.
        Suspended.waitFor(() -> shown.test(all(list.getWindow().getDecorView(), R.id.orderHeader)));
        return list;
    }

    // The orders route lists the store's orders.
    @Test
    public void ordersRouteListsTheStoresOrders() throws Exception {
        MerchantListingActivity list = ordersList();
        // Both seeded orders belong to Asha, so every header must read Asha's order.
        for (View header : all(list.getWindow().getDecorView(), R.id.orderHeader))
            assertEquals("Asha's order", ((TextView) header).getText().toString());
    }

    // Orders picked in the list get the status picked in the status sheet.
    @Test
    public void bulkStatusChangeWritesThePickedStatus() throws Exception {
        MerchantListingActivity list = ordersList();
        // Clicking every checkbox picks both orders.
        for (View box : all(list.getWindow().getDecorView(), R.id.checkbox)) box.performClick();
        list.findViewById(R.id.editStatusButton).performClick();
        // Running the main looper lets the bottom sheet's fragment transaction complete, so the
        // lookup by tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("OrderStatusBottomSheet")).getDialog();
        // The count 2 in the title shows that both picks reached the sheet.
        assertEquals("Edit Status of 2 orders", text(sheet.getWindow().getDecorView(), R.id.editStatusText));
        sheet.findViewById(R.id.statusShipped).performClick();
        sheet.findViewById(R.id.primaryButton).performClick();
        // The sheet closes once both orders are saved.
        Suspended.waitFor(() -> !sheet.isShowing());
        Suspended.waitFor(() -> "SHIPPED".equals(status("order-1")) && "SHIPPED".equals(status("order-2")));
    }

    // The summary of the picked orders adds up the same item across them.
    @Test
    public void summaryOfPickedOrdersMergesTheirItems() throws Exception {
        MerchantListingActivity list = ordersList();
        for (View box : all(list.getWindow().getDecorView(), R.id.checkbox)) box.performClick();
        list.findViewById(R.id.viewDetails).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // requireView() fails the test at once if the sheet has no view yet.
        View summary = ((DialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag("OrderReconciliationBottomSheet")).requireView();
        assertEquals("Details of 2 orders", text(summary, R.id.title));
        RecyclerView rows = summary.findViewById(R.id.storesRecylcerView);
        // Both orders hold Blue shirt, so a merged summary shows one row and not two.
        Suspended.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Blue shirt", text(rows.getChildAt(0), R.id.nameText));
    }

    // An order's detail offers WhatsApp, call and SMS, and the call button dials the customer.
    @Test
    public void orderDetailContactsTheCustomer() throws Exception {
        // The detail is opened by an explicit intent with the orderId extra, not through a route.
        Intent open = new Intent(from, NewOrdersActivity.class).putExtra("orderId", "order-1");
        NewOrdersActivity detail = Robolectric.buildActivity(NewOrdersActivity.class, open).setup().get();
        // The Call label appears only once the order has loaded, so waiting on it orders the later
        // checks after loading.
        Suspended.waitFor(() -> "Call".equals(text(detail.findViewById(R.id.callButton), R.id.text)));
        assertEquals("Whatsapp", text(detail.findViewById(R.id.whatsappButton), R.id.text));
        assertEquals("SMS", text(detail.findViewById(R.id.smsButton), R.id.text));
        detail.findViewById(R.id.callButton).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // The dial intent carries the seeded customer's phone as a tel: URI.
        assertEquals(Uri.parse("tel:9800000001"), dial.getData());
    }

    // WhatsApp on an order whose customer has no number chosen for it asks which number to use.
    @Test
    public void whatsappAsksWhichNumberToUse() throws Exception {
        Intent open = new Intent(from, NewOrdersActivity.class).putExtra("orderId", "order-1");
        NewOrdersActivity detail = Robolectric.buildActivity(NewOrdersActivity.class, open).setup().get();
        Suspended.waitFor(() -> "Whatsapp".equals(text(detail.findViewById(R.id.whatsappButton), R.id.text)));
        detail.findViewById(R.id.whatsappButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The number picker is the fragment whose view contains primaryNumberRadio, so every
        // fragment of the detail is searched for it.
        View picker = null;
        for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(R.id.primaryNumberRadio) != null) picker = f.getView();
        assertEquals("Select Whatsapp number", text(picker, R.id.header));
        // The seeded number is offered as the primary choice.
        assertEquals("9800000001", text(picker, R.id.primaryNumberRadio));
    }

    /** The edit screen of order-1, as its route opens it. */
    private EditOrderActivity openEditOrder() {
        // The route passes order-1 as its orderId parameter.
        RouteNavigator.INSTANCE.navigate(from, ActionType.EDIT_ORDER_ITEMS, Collections.singletonMap("orderId", "order-1"));
        return Robolectric.buildActivity(EditOrderActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Saves the edit screen's items; the order's items as stored. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> savedItems(EditOrderActivity edit) throws InterruptedException {
        // Clicking the save button is what writes the items; the stored items are read once the
        // screen has finished.
        edit.findViewById(R.id.feedbackButton).findViewById(R.id.primaryButton).performClick();
        Suspended.waitFor(edit::isFinishing);
        return (List<Map<String, Object>>)
                FirestoreProvider.getFirestore().collection("orders").document("order-1").get().getResult().get("items");
    }

    // A changed quantity on the edit screen is saved to the order.
    @Test
    public void editedQuantityIsSavedToTheOrder() throws Exception {
        EditOrderActivity edit = openEditOrder();
        RecyclerView rows = edit.findViewById(R.id.editItemsRecyclerView);
        // order-1 is seeded with one item, so one row means the items have loaded.
        Suspended.waitFor(() -> rows.getChildCount() == 1);
        ((EditText) rows.getChildAt(0).findViewById(R.id.quantityInput).findViewById(R.id.editText)).setText("3");
        List<Map<String, Object>> items = savedItems(edit);
        // The stored number is read through Number, so the check holds whether it comes back as a
        // Long or a Double.
        assertEquals(3.0, ((Number) items.get(0).get("quantity")).doubleValue(), 0);
    }

    // An edited item of a discounted order saves a total that still takes off the discount.
    @Test
    public void editedOrderKeepsItsDiscountInTheTotal() throws Exception {
        // The fields d and to are changed before the screen opens, so it loads the changed values.
        FirestoreProvider.getFirestore().collection("orders").document("order-1").update("d", 100.0, "to", 800.0);
        EditOrderActivity edit = openEditOrder();
        RecyclerView rows = edit.findViewById(R.id.editItemsRecyclerView);
        Suspended.waitFor(() -> rows.getChildCount() == 1);
        ((EditText) rows.getChildAt(0).findViewById(R.id.quantityInput).findViewById(R.id.editText)).setText("3");
        savedItems(edit);
        Object total = FirestoreProvider.getFirestore().collection("orders").document("order-1").get().getResult().get("to");
        // 1250 is the total this test expects for quantity 3 with the discount still applied; the
        // delta of 0.001 allows for floating-point error.
        assertEquals(1250.0, ((Number) total).doubleValue(), 0.001);
    }

    private static void layOut(View list) {
        // Exact specs of 1000 by 3000 leave room for all three rows of the deletion test, so every
        // row exists as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
    }

    private static Map<String, Object> item(int productId, String name, double price, double quantity) {
        // Items with catalogId 1 and their own productId, unlike the typed items whose ids are
        // both -1.
        return Stored.map("catalogId", 1, "productId", productId, "name", name, "price", price, "quantity", quantity);
    }

    // Typed items (no product, ids -1) each take their own row's new price.
    @Test
    public void typedItemTakesItsOwnRowsPrice() throws Exception {
        // Both items have ids -1, so nothing but their row tells them apart.
        FirestoreProvider.getFirestore().collection("orders").document("order-1").update("items", Arrays.asList(
                Stored.map("catalogId", -1, "productId", -1, "name", "Gift box", "price", 50.0, "quantity", 2.0),
                Stored.map("catalogId", -1, "productId", -1, "name", "Tea spoon", "price", 30.0, "quantity", 4.0)));
        EditOrderActivity edit = openEditOrder();
        RecyclerView rows = edit.findViewById(R.id.editItemsRecyclerView);
        Suspended.waitFor(() -> rows.getChildCount() == 2);
        ((EditText) rows.getChildAt(1).findViewById(R.id.rateInput).findViewById(R.id.editText)).setText("35");
        // The first row's edit keeps the changes' summary shown, though another row follows it.
        ((EditText) rows.getChildAt(0).findViewById(R.id.rateInput).findViewById(R.id.editText)).setText("50");
        // The summary card is still shown after that last edit, though row 1 follows it.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.summaryCard).getVisibility());
        List<Map<String, Object>> items = savedItems(edit);
        // Expected [50.0, 35.0]: row 0 keeps 50 and row 1 takes 35.
        assertEquals(Arrays.asList(50.0, 35.0), Arrays.asList(items.get(0).get("price"), items.get(1).get("price")));
    }

    // Removing an item leaves the other items' quantities and prices as they were.
    @Test
    public void removingAnItemKeepsTheOthersValues() throws Exception {
        // Three items with different product ids, so each one left after the deletion can be
        // checked by name, quantity and price.
        FirestoreProvider.getFirestore().collection("orders").document("order-1").update("items", Arrays.asList(
                item(31, "Masala tea", 20.0, 1.0), item(32, "Gift box", 50.0, 2.0), item(33, "Candle", 30.0, 4.0)));
        EditOrderActivity edit = openEditOrder();
        RecyclerView rows = edit.findViewById(R.id.editItemsRecyclerView);
        // The adapter count is checked, not the child count, because the rows have not been laid
        // out yet.
        Suspended.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        rows.setItemAnimator(null); // rows rebind in place, as they do once their animations are done
        // Layout creates the row views, so the first row's delete icon can be clicked.
        layOut(rows);
        // Deletes the first row, Masala tea.
        rows.getChildAt(0).findViewById(R.id.deleteIcon).performClick();
        // The deletion waits for confirmation, so the dialog's positive button is clicked.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // A second layout lets the RecyclerView drop the removed row before the children are
        // counted.
        layOut(rows);
        assertEquals(2, rows.getChildCount());
        List<Map<String, Object>> items = savedItems(edit);
        // Gift box keeps quantity 2 at 50 and Candle keeps 4 at 30, in their former order.
        assertEquals(Arrays.asList("Gift box", 2.0, 50.0, "Candle", 4.0, 30.0), Arrays.asList(
                items.get(0).get("name"), items.get(0).get("quantity"), items.get(0).get("price"),
                items.get(1).get("name"), items.get(1).get("quantity"), items.get(1).get("price")));
    }

    // A manual order for a new customer (Orders "+") shows in the orders list, and its detail
    // opens on it.
    @Test
    public void manualOrderShowsInTheListAndItsDetail() throws Exception {
        // Started for this test only and stopped in the finally block, whatever the outcome.
        FunctionsServer backend = FunctionsServer.start();
        try {
            RouteNavigator.INSTANCE.navigate(from, ActionType.ORDERS_ADD, Collections.emptyMap());
            ManualOrderActivity screen = Robolectric.buildActivity(ManualOrderActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            AutoCompleteTextView search = screen.findViewById(R.id.searchAutoCompleteText);
            search.setText("NEW"); // the search's "add new customer" row, picked
            // Calls the item click listener directly for position 0; the parent and view arguments
            // are passed as null.
            search.getOnItemClickListener().onItemClick(null, null, 0, 0);
            // Feeds the result of the screen started for result: the new customer Ravi with number
            // 9800000009.
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("name", "Ravi").putExtra("number", "9800000009").putExtra("id", ""));
            String[] address = {"12 Hill Road", "560001", "Karnataka", "Bengaluru"};
            int[] fields = {R.id.customerAddressLayout, R.id.customerPinLayout, R.id.customerStateLayout, R.id.customerCityLayout};
            // address[i] goes into fields[i], so the two arrays must stay in the same order.
            for (int i = 0; i < 4; i++) ((EditText) screen.findViewById(fields[i]).findViewById(R.id.editText)).setText(address[i]);
            Order.OrderItem tea = new Order.OrderItem();
            tea.setName("Masala tea");
            tea.setPrice(20.0);
            tea.setQuantity(3.0);
            screen.onItemAdded(tea); // the add-item sheet's answer
            // Drops the intents started so far, so nextStarted(screen) returns the one started by
            // saving.
            shadowOf(screen).clearNextStartedActivities();
            // Saved at about 3 pm local time, whatever the hour is now.
            TimeZone zone = TimeZone.getDefault();
            // The offset is chosen so that local time is about 15:00. At 10:00 UTC, for example,
            // (39 - 10) % 24 = 5 gives GMT+5 and 15:00 local; 39 is 15 + 24, which keeps the value
            // non-negative for every UTC hour from 0 to 23.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (39 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24));
            try {
                screen.findViewById(R.id.saveButton).performClick();
            } finally {
                // The default zone is restored even if saving throws, so other tests keep the real
                // zone.
                TimeZone.setDefault(zone);
            }

            // Saving is expected to open the new order's detail, so the screen is built from the
            // next intent it starts.
            NewOrdersActivity detail = Robolectric.buildActivity(NewOrdersActivity.class, nextStarted(screen)).setup().get();
            Suspended.waitFor(() -> "Call".equals(text(detail.findViewById(R.id.callButton), R.id.text)));
            // The afternoon time is stored on the 24-hour clock, not as a morning hour.
            String date = screen.getOrder().getDate();
            // Takes the first two characters of the second space-separated part of the date as the
            // hour; the date itself is the failure message.
            assertTrue(date, Integer.parseInt(date.split(" ")[1].substring(0, 2)) >= 12);
            detail.findViewById(R.id.callButton).performClick();
            // The dialed number is the one given in the customer result, so the detail shows the
            // new order.
            assertEquals(Uri.parse("tel:9800000009"), shadowOf(detail).getNextStartedActivity().getData());
            // Waits until one of the list's headers reads Ravi's order, not for a fixed count.
            ordersList(headers -> texts(headers).contains("Ravi's order"));
        } finally {
            backend.stop();
            // Deletes only this shop's orders whose ids do not start with order-, leaving the
            // seeded order-1 and order-2 in place.
            for (DocumentSnapshot order : FirestoreProvider.getFirestore().collection("orders").whereEqualTo("storeId", OWNER)
                    .get().getResult().getDocuments()) if (!order.getId().startsWith("order-")) order.getReference().delete();
            // Also removes the shop's orders node in the Realtime Database.
            FirebaseDatabase.getInstance().getReference("orders/" + OWNER).removeValue();
        }
    }

    /**
     * Header texts, so a list can be searched for one order's title.
     */
    private static List<String> texts(List<View> views) {
        List<String> texts = new ArrayList<>();
        for (View view : views) texts.add(((TextView) view).getText().toString());
        return texts;
    }

    /** The screen that the activity starts next, once it has started one. */
    private static Intent nextStarted(Activity screen) throws InterruptedException {
        // A one-element array, because the lambda cannot assign to a local variable.
        Intent[] next = {null};
        // Once an intent is found the first operand short-circuits, so a later poll does not
        // replace it with a null.
        Suspended.waitFor(() -> next[0] != null || (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    // An order without a delivery partner offers the delivery apps of this version, each opening its
    // page, then the app's own delivery, which opens the order's delivery page.
    @Test
    public void orderOffersItsDeliveryPartners() throws Exception {
        // Two Delivery apps differing in id and version; the detail is expected to list only
        // SHIPIT, followed by the app's own delivery row.
        for (String id : new String[]{"SHIPIT", "OLDSHIP"})
            FirestoreProvider.getFirestore().collection("apps").document(id).set(Stored.map("appId", id, "name", id + " app",
                    "type", "Delivery", "homePageURL", "https://" + id + ".example/app", "isInternalApp", false, "publishState", "PROD",
                    "version", id.equals("SHIPIT") ? 2801 : 2802, "meta", Stored.map("requiredPackageType", "free")));
        // Loads the latest store into StoreRepo before the detail opens.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        Intent open = new Intent(from, NewOrdersActivity.class).putExtra("orderId", "order-1");
        NewOrdersActivity detail = Robolectric.buildActivity(NewOrdersActivity.class, open).setup().get();
        View card = detail.findViewById(R.id.deliveryAppsCard);
        RecyclerView partners = card.findViewById(R.id.recyclerView);
        // Two rows: SHIPIT and the app's own delivery.
        Suspended.waitFor(() -> partners.getAdapter() != null && partners.getAdapter().getItemCount() == 2);
        assertEquals(detail.getString(R.string.fulfil_order_via_delivery_partner), text(card, R.id.header));
        // Layout creates the two row views so they can be read and clicked.
        partners.measure(0, 0);
        partners.layout(0, 0, 1000, 400);

        assertEquals("SHIPIT app", text(partners.getChildAt(0), R.id.actionText));
        partners.getChildAt(0).performClick();
        // Waits for the click's started intent, which may not be available at once.
        Intent app = nextStarted(detail);
        assertEquals(PlatformAppActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("SHIPIT", app.getStringExtra("id"));
        // The second row is the app's own delivery.
        partners.getChildAt(1).performClick();
        Intent delivery = nextStarted(detail);
        assertEquals(NewWebActivity.class.getName(), delivery.getComponent().getClassName());
        assertEquals(WebMode.DELIVERY, delivery.getSerializableExtra(WebExtra.MODE.toString()));
        // The ORDER_ID extra carries 1001, not the document id order-1.
        assertEquals("1001", delivery.getStringExtra(WebExtra.ORDER_ID.toString()));
    }
}
