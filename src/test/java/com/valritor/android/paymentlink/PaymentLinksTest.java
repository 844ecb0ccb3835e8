/*
 * Robolectric tests for payment links, which storeLink() writes to the Realtime Database and
 * links() reads back through PaymentLinksRepository. Setup signs in owner-pl, sets the store id in
 * AppState and loads the store before any screen opens. Screens are reached by routing from
 * PlainScreen and built from the captured intent. The list, new-link, detail, edit and delete
 * flows are driven by clicks and checked against what links() returns, and teardown removes the
 * store's links and the cached store.
 */
package com.valritor.android.paymentlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.PaymentLink;
import com.valritor.android.PaymentLinksRepository;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.AppState;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Order;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Payment links: the list, a new or edited link and a link's detail. */
@RunWith(AppTestRunner.class)
public class PaymentLinksTest {
    /**
     * A bare activity with no content, used only as the screen the routes start from.
     */
    public static class PlainScreen extends AppCompatActivity {
    }

    /**
     * Store id used both to sign in and as the key under paymentlinks that teardown removes.
     */
    private static final String UID = "owner-pl";
    private AppCompatActivity from;

    @Before
    public void signIn() throws Exception {
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seed(UID, null);
        AppState.instance.setStoreId(UID); // as the loading screen's postLogin leaves it
        // Loads the latest store into StoreRepo before any screen opens; signOut() clears this
        // cache again.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        from = Robolectric.buildActivity(PlainScreen.class).setup().get();
    }

    @After
    public void signOut() {
        StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
        // Deletes every link the test stored, so links() starts empty in the next test.
        FirebaseDatabase.getInstance().getReference("paymentlinks/" + UID).removeValue();
        StoreRepo.Companion.getInstance().setCached(null);
        Authenticator.signOut(from);
    }

    /** A link as the Realtime Database holds it under paymentlinks/<store>/<key>. */
    private static void storeLink(String key, String orderId, String item, double price, String payer) {
        // One item of quantity 1, so the item's price is the whole item cost.
        Map<String, Object> orderItem = new HashMap<>();
        orderItem.put("name", item);
        orderItem.put("price", price);
        orderItem.put("quantity", 1.0);
        Map<String, Object> order = new HashMap<>();
        order.put("id", orderId);
        order.put("items", Collections.singletonList(orderItem));
        order.put("sC", 40.0);
        // The value stored under to is price + 40, for example 250 + 40 = 290 for Saree, which the
        // list row shows.
        order.put("to", price + 40.0);
        Map<String, Object> link = new HashMap<>();
        link.put("pLI", key);
        link.put("o", order);
        // A payer under orders marks the link as paid; links without one are the pending ones in
        // these tests.
        if (payer != null) link.put("orders", Collections.singletonMap("c1", payer));
        FirebaseDatabase.getInstance().getReference("paymentlinks/" + UID + "/" + key).setValue(link);
    }

    /** The store's links as the app reads them. */
    private static List<PaymentLink> links() throws InterruptedException {
        LiveData<List<PaymentLink>> data = PaymentLinksRepository.instance().getPaymentLinks();
        // Registers an observer that does nothing, so the LiveData has an active observer while
        // the test waits for its value; it is never removed.
        data.observeForever(value -> { });
        Suspended.waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    private Intent open(ActionType route, Map<String, String> params) {
        // The route's intent is not launched; it is returned for the caller to build the screen
        // from.
        RouteNavigator.INSTANCE.navigate(from, route, params);
        return shadowOf(from).getNextStartedActivity();
    }

    // The store menu's route lists pending and completed links; a row shares its link or opens its detail.
    @Test
    public void listSplitsPendingFromCompletedLinks() throws Exception {
        // Link a has no payer and is pending; link b has the payer Asha and is completed.
        storeLink("a", "o-a", "Saree", 250.0, null);
        storeLink("b", "o-b", "Kurta", 100.0, "Asha");
        Intent intent = open(ActionType.PAYMENT, Collections.emptyMap());
        NewPaymentLinksActivity list = Robolectric.buildActivity(NewPaymentLinksActivity.class, intent).setup().get();
        RecyclerView pending = list.findViewById(R.id.pendingPaymentsRecyclerview);
        RecyclerView completed = list.findViewById(R.id.completedPaymentsRecyclerView);
        Suspended.waitFor(() -> pending.getChildCount() == 1 && completed.getChildCount() == 1);
        View row = pending.getChildAt(0);
        // 250 for the item plus 40 from storeLink gives the 290.0 shown.
        assertEquals("₹290.0", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("Saree", ((TextView) row.findViewById(R.id.details)).getText().toString());
        // Only pending rows keep a share button.
        assertEquals(View.GONE, completed.getChildAt(0).findViewById(R.id.shareButton).getVisibility());

        row.findViewById(R.id.shareButton).performClick();
        Intent shared = shadowOf(list).getNextStartedActivity();
        // The share may come wrapped in a chooser, so the inner intent is unwrapped before its
        // text is read.
        if (Intent.ACTION_CHOOSER.equals(shared.getAction())) shared = shared.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text holds the link's path, ending in the key a.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("/pay/link/a"));

        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LinkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is given the order id and the status of the row that was clicked.
        assertEquals("o-a", detail.getStringExtra("id"));
        assertEquals("PENDING", detail.getStringExtra("status"));
    }

    private ManualOrderActivity newLinkScreen() {
        Intent intent = open(ActionType.ADD_PAYMENT_LINKS, Collections.emptyMap());
        return Robolectric.buildActivity(ManualOrderActivity.class, intent).setup().get();
    }

    // A new link holds the items added and the charges typed; saving stores it for the store.
    @Test
    public void newLinkIsSavedWithItsItemsAndCharges() throws Exception {
        ManualOrderActivity screen = newLinkScreen();
        assertEquals("New payment link", screen.getSupportActionBar().getTitle().toString());
        // A payment link hides the customer details card that a manual order shows.
        assertEquals(View.GONE, screen.findViewById(R.id.customerDetailsCard).getVisibility());
        Order.OrderItem item = new Order.OrderItem();
        item.setName("Saree");
        item.setPrice(100.0);
        item.setQuantity(2.0);
        screen.onItemAdded(item); // the add-item sheet's answer
        ((EditText) screen.findViewById(R.id.shippingChargeInput)).setText("40");
        screen.findViewById(R.id.saveButton).performClick();
        Suspended.waitFor(() -> screen.isFinishing());
        List<PaymentLink> saved = links();
        assertEquals(1, saved.size());
        // 2 × 100 for the items plus the 40 shipping gives 240.
        assertEquals(240.0, saved.get(0).getOrder().getTotal(), 0.001);
        assertEquals("Saree", saved.get(0).getOrder().getItems().get(0).getName());
    }

    // A link without items is refused and nothing is stored.
    @Test
    public void linkWithoutItemsIsRefused() throws Exception {
        ManualOrderActivity screen = newLinkScreen();
        screen.findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is shown only as a toast; the screen stays open and no link is stored.
        assertEquals("Please add some products first", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(links().isEmpty());
    }

    /**
     * The detail is opened through its route, with status, position and id as the route's
     * parameters.
     */
    private LinkDetailActivity detail(String orderId, String status, String position) {
        Map<String, String> row = new HashMap<>();
        row.put("status", status);
        row.put("position", position);
        row.put("id", orderId);
        return Robolectric.buildActivity(LinkDetailActivity.class, open(ActionType.LINK_DETAIL, row)).setup().get();
    }

    private static String text(AppCompatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // A pending link's detail edits that link, found by its place in the whole list.
    @Test
    public void detailEditsTheLinkItShows() throws Exception {
        // Link a is completed and link b pending, so b is the first pending row but the second
        // link overall.
        storeLink("a", "o-a", "Kurta", 100.0, "Asha");
        storeLink("b", "o-b", "Saree", 250.0, null);
        // A completed link's detail shows no edit or delete buttons.
        LinkDetailActivity paid = detail("o-a", "COMPLETED", "0");
        Suspended.waitFor(() -> text(paid, R.id.header).equals("Payment completed"));
        assertEquals(View.GONE, paid.findViewById(R.id.bottomButtonsLayout).getVisibility());

        LinkDetailActivity screen = detail("o-b", "PENDING", "0");
        Suspended.waitFor(() -> text(screen, R.id.header).equals("Payment pending"));
        assertEquals("₹40.0", text(screen, R.id.shippingChargeValue));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.productsRecyclerView)).getAdapter().getItemCount());

        screen.findViewById(R.id.editButton).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals("editLink", edit.getStringExtra("mode"));
        // Position 0 among pending rows is sent as 1, b's place in the whole list of links a and
        // b.
        assertEquals(1, edit.getIntExtra("position", -1));
        ActivityController<ManualOrderActivity> opened = Robolectric.buildActivity(ManualOrderActivity.class, edit).setup();
        ManualOrderActivity editor = opened.get();
        EditText shipping = editor.findViewById(R.id.shippingChargeInput);
        // The editor loads the stored link, so it waits until the stored shipping charge 40.0
        // appears.
        Suspended.waitFor(() -> shipping.getText().toString().equals("40.0"));
        shipping.setText("60");
        editor.findViewById(R.id.saveButton).performClick();
        Suspended.waitFor(() -> editor.isFinishing());
        opened.destroy(); // a finished screen stops watching the links
        // links() can throw InterruptedException, which the lambda cannot pass on, so it is
        // wrapped in a RuntimeException.
        Suspended.waitFor(() -> {
            try {
                return links().get(1).getOrder().getShippingCost() == 60.0;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        List<PaymentLink> saved = links();
        // The edit kept both links and their order, so b was updated in place.
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(saved.get(0).getPaymentLinkId(), saved.get(1).getPaymentLinkId()));
        // 250 for the item plus the new 60 shipping gives 310.
        assertEquals(310.0, saved.get(1).getOrder().getTotal(), 0.001);
    }

    // An edited link's tax field shows the rate its stored tax amount was charged at, so the total keeps that tax.
    @Test
    public void editedLinkKeepsItsTaxRate() throws Exception {
        storeLink("b", "o-b", "Saree", 250.0, null);
        // Sets the value at b/o/t to 45, which is 18% of the item price of 250.
        FirebaseDatabase.getInstance().getReference("paymentlinks/" + UID + "/b/o/t").setValue(45.0);
        Intent edit = new Intent(from, ManualOrderActivity.class).putExtra("mode", "editLink").putExtra("position", 0);
        ActivityController<ManualOrderActivity> opened = Robolectric.buildActivity(ManualOrderActivity.class, edit).setup();
        ManualOrderActivity editor = opened.get();
        Suspended.waitFor(() -> text(editor, R.id.shippingChargeInput).equals("40.0"));
        // The rate is worked back from that amount: 45 / 250 = 0.18, shown as 18.0.
        assertEquals("18.0", text(editor, R.id.taxRateInput));
        // 250 + 40 + 45 = 335, so the tax keeps its place in the total.
        assertEquals("₹335.0", text(editor, R.id.totalText));
        opened.destroy(); // stops watching the links before they are removed
    }

    // Delete asks first, then removes the link and closes the detail.
    @Test
    public void detailDeletesTheLinkOnceConfirmed() throws Exception {
        storeLink("b", "o-b", "Saree", 250.0, null);
        LinkDetailActivity screen = detail("o-b", "PENDING", "0");
        Suspended.waitFor(() -> screen.findViewById(R.id.deleteButton).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.deleteButton).performClick();
        // Before the confirmation the link is still stored.
        assertEquals(1, links().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Confirming removes the link and closes the detail, so no links are left.
        Suspended.waitFor(() -> screen.isFinishing());
        assertTrue(links().isEmpty());
    }
}
