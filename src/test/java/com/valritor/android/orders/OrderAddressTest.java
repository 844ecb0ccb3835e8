/*
 * Robolectric tests for choosing and adding an order's delivery address. seed() signs in owner-a,
 * writes order o1 and customer c1 with two saved addresses to Firestore, and opens a bare activity
 * from which openSelector() routes to the address selector; openAddAddress() then follows the
 * selector's add button. Robolectric does not launch activities, so each helper takes the captured
 * intent, asserts its target class and builds the screen from it. Results are checked by polling
 * Firestore through doc() and addresses(). DeliveryAddressStore is reset before and after each
 * test because its value outlives a test.
 */
package com.valritor.android.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.valritor.android.Suspended;
import com.valritor.android.AddAddressActivity;
import com.valritor.android.AddressSelectorActivity;
import com.valritor.android.AppTestRunner;
import com.valritor.android.DeliveryAddressStore;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.Screen;
import com.valritor.android.search.SearchNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;

/** An order's delivery address: chosen from the customer's addresses, or added to them. */
@RunWith(AppTestRunner.class)
public class OrderAddressTest {
    /**
     * Bare activity that the routes start from; shadowOf(from) records the intents it starts.
     */
    private AppCompatActivity from;

    /**
     * Gives every saved address the same name, phone, city and state, so the tests tell addresses
     * apart only by line and pin code.
     */
    static Map<String, Object> address(String line, String pin) {
        Map<String, Object> a = new HashMap<>();
        a.put("name", "Asha");
        a.put("phone", "9800000001");
        a.put("address", line);
        a.put("city", "Pune");
        a.put("state", "MH");
        a.put("pinCode", pin);
        return a;
    }

    /** Order o1 of customer c1, who has two saved addresses. */
    static void seedOrder() {
        // The order is written with no address field, so a wait on address.address passes only
        // once a chosen address has been saved into it.
        Map<String, Object> order = new HashMap<>();
        order.put("id", "o1");
        order.put("uid", "1001");
        // storeId matches the owner that seed() signs in.
        order.put("storeId", "owner-a");
        // userId points at customer c1, whose saved addresses the selector lists.
        order.put("userId", "c1");
        order.put("customerName", "Asha");
        order.put("phoneNumber", "9800000001");
        FirestoreProvider.getFirestore().collection("orders").document("o1").set(order);
    }

    @Before
    public void seed() {
        // The owner is signed in before any document is written, and the same id is used as the
        // order's storeId.
        SignedInOwner.seed("owner-a", null);
        // Native mode keeps App's resume hook from sending the screens to the React Native shell.
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        seedOrder();
        Map<String, Object> customer = new HashMap<>();
        customer.put("id", "c1");
        customer.put("name", "Asha");
        customer.put("phone", "9800000001");
        // Exactly two addresses: openSelector() waits for an item count of 2, and the second one,
        // 2 Lake Rd with pin 411002, is the one picked.
        customer.put("addresses", Arrays.asList(address("1 Hill Rd", "411001"), address("2 Lake Rd", "411002")));
        FirestoreProvider.getFirestore().collection("customers").document("c1").set(customer);
        // The store is a shared instance, so a value left by an earlier test could otherwise
        // satisfy the check in addedAddressIsSavedToTheCustomer.
        DeliveryAddressStore.getInstance().reset();
        // setup() takes the activity through create, start and resume, so it can start other
        // screens.
        from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void signOut() {
        DeliveryAddressStore.getInstance().reset();
        // Native mode is switched back off, so the setting does not leak into other test classes.
        StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /**
     * Takes the result straight from the task that get() returns, with no listener; callers poll
     * it inside Suspended.waitFor until the expected value appears.
     */
    static DocumentSnapshot doc(String collection, String id) {
        return FirestoreProvider.getFirestore().collection(collection).document(id).get().getResult();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> addresses() {
        // The unchecked cast assumes the field holds the list of maps written in seed().
        return (List<Map<String, Object>>) doc("customers", "c1").get("addresses");
    }

    private AddressSelectorActivity openSelector() throws InterruptedException {
        // The route is given only the order id; the screen is expected to find the customer and
        // the addresses from the order.
        SearchNavigator.INSTANCE.open(from, Screen.EDIT_ORDER_ADDRESS, Collections.singletonMap("orderId", "o1"));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AddressSelectorActivity.class.getName(), intent.getComponent().getClassName());
        AddressSelectorActivity selector = Robolectric.buildActivity(AddressSelectorActivity.class, intent).setup().get();
        RecyclerView list = selector.findViewById(R.id.addressSelectorRecyclerView);
        // The addresses load asynchronously, so the adapter may be missing or empty at first; the
        // count of 2 shows that both seeded addresses arrived.
        Suspended.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates and binds its rows only during layout, so without measure and
        // layout findViewHolderForAdapterPosition in the test would find no row to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return selector;
    }

    private AddAddressActivity openAddAddress(AddressSelectorActivity selector) {
        // The add button is expected to start AddAddressActivity from the selector, so the intent
        // is read from the selector's shadow, not from the launching activity.
        selector.findViewById(R.id.btnAddAddress).performClick();
        Intent intent = shadowOf(selector).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    /**
     * Each input is an included layout, so the inner EditText with id editText is the view that
     * gets the text.
     */
    private static void type(AddAddressActivity screen, int input, String text) {
        ((EditText) screen.findViewById(input).findViewById(R.id.editText)).setText(text);
    }

    // The owner opens the order's delivery address, picks the second saved address and selects it.
    @Test
    public void pickedAddressBecomesTheOrdersAddress() throws Exception {
        AddressSelectorActivity selector = openSelector();
        RecyclerView list = selector.findViewById(R.id.addressSelectorRecyclerView);
        // Adapter position 1 is the second seeded address, 2 Lake Rd.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        selector.findViewById(R.id.buttonCard).findViewById(R.id.primaryButton).performClick();
        // The selector finishes at once; the order is written afterwards, which is why the next
        // line waits on Firestore.
        assertTrue(selector.isFinishing());
        // The dotted path reads the address field of the nested address map in the order document.
        Suspended.waitFor(() -> doc("orders", "o1").get("address.address") != null);
        assertEquals("2 Lake Rd", doc("orders", "o1").get("address.address"));
        assertEquals("411002", doc("orders", "o1").get("address.pinCode"));
    }

    // From the selector the owner adds a new address; it is saved to the customer and offered.
    @Test
    public void addedAddressIsSavedToTheCustomer() throws Exception {
        AddAddressActivity add = openAddAddress(openSelector());
        type(add, R.id.addressInput, "3 Fort Rd");
        type(add, R.id.cityTownInput, "Pune");
        type(add, R.id.stateInput, "MH");
        type(add, R.id.pinCodeInput, "411003");
        add.findViewById(R.id.addAddressButtonLayout).findViewById(R.id.primaryButton).performClick();
        // The new address is appended after the two seeded ones, so it is the entry at index 2.
        Suspended.waitFor(() -> addresses().size() == 3);
        assertEquals("3 Fort Rd", addresses().get(2).get("address"));
        // No name was typed into the form, so the name Asha must come from the seeded data.
        assertEquals("Asha", addresses().get(2).get("name"));
        // The new address is also offered through the shared DeliveryAddressStore.
        assertEquals("3 Fort Rd", DeliveryAddressStore.getInstance().getAddressLiveData().getValue().getAddress());
        assertTrue(add.isFinishing());
    }

    // An address without a pin code is refused: nothing is saved and the form stays open.
    @Test
    public void addressWithoutPinCodeIsRefused() throws Exception {
        AddAddressActivity add = openAddAddress(openSelector());
        type(add, R.id.addressInput, "3 Fort Rd");
        type(add, R.id.cityTownInput, "Pune");
        type(add, R.id.stateInput, "MH");
        add.findViewById(R.id.addAddressButtonLayout).findViewById(R.id.primaryButton).performClick();
        // No wait condition can detect that nothing happened, so the looper is drained, 300 ms are
        // given to background work, and the looper is drained again before checking that the form
        // stayed open and Firestore still holds two addresses.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        assertEquals(2, addresses().size());
    }
}
