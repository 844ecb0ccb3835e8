/*
 * Robolectric tests drive the customer screens against a local functions backend and the Firestore
 * "customers" collection, then read Firestore back to check what the screens wrote. Before each
 * test, seed starts the backend and a seeded store whose activity the view-model tests launch
 * their sheets from. After each test, clear tears everything down: it destroys the address list if
 * one was built, deletes every customer document, clears the store and stops the backend. Contacts
 * answers the app's contacts query with two fixed phone rows, and the helpers addAddress,
 * storedAddresses and isCustomer perform or read back what the screens did.
 */
package com.valritor.android.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.merchant.customer_addition.CustomerV2;
import com.valritor.android.merchant.customer_addition.CustomersViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.FunctionsServer;

import static com.valritor.android.theme.ThemeComponentsTest.pick;
import static com.valritor.android.theme.ThemePagesTest.OWNER;
import static com.valritor.android.theme.ThemePagesTest.clearStore;
import static com.valritor.android.theme.ThemePagesTest.open;
import static com.valritor.android.theme.ThemePagesTest.pickOption;
import static com.valritor.android.theme.ThemePagesTest.row;
import static com.valritor.android.theme.ThemePagesTest.seedStore;

/** A customer's records: delivery addresses, a referral commission paid, customers from contacts. */
@RunWith(AppTestRunner.class)
public class CustomerRecordsTest {
    /** The phone's contacts, as the device's contacts provider answers the phone-number query. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded, so Robolectric can register it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Uri, projection, selection and sort order are all ignored: every query gets a new
            // cursor with these three columns in this order.
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER, ContactsContract.CommonDataKinds.Phone.NUMBER});
            // These two names and numbers are exactly what the import test later looks for among
            // the store's customers.
            phones.addRow(new Object[]{"Ravi", "1", "9811111111"});
            phones.addRow(new Object[]{"Meena", "1", "9822222222"});
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only in effect: insert returns no uri, and delete and update report
         * zero rows changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Started in seed before anything else and stopped last in clear.
     */
    private FunctionsServer server;
    private AppCompatActivity from;
    /**
     * Only the address test builds this controller; in the other tests it stays null, so clear
     * skips it.
     */
    private ActivityController<DeliveryAddressActivity> addressList;

    @Before
    public void seed() throws Exception {
        server = FunctionsServer.start();
        from = (AppCompatActivity) seedStore();
    }

    @After
    public void clear() {
        // Moves the list through pause, stop and destroy before its data is deleted below.
        if (addressList != null) addressList.pause().stop().destroy();
        // Removes every document in the collection, not only the store's, so the next test starts
        // with no customers.
        for (DocumentSnapshot customer : FirestoreProvider.getFirestore().collection("customers").get().getResult().getDocuments())
            customer.getReference().delete();
        clearStore();
        server.stop();
    }

    private static Map<?, ?> storedAddresses() {
        // The owner's customer document keeps addresses as a map whose values are maps with at
        // least a "name" entry, as the delete test reads it.
        return (Map<?, ?>) FirestoreProvider.getFirestore().collection("customers").document(OWNER).get().getResult().get("addresses");
    }

    /** The list's add action, then the form filled in and saved. */
    private void addAddress(DeliveryAddressActivity list, String name, String address) throws Exception {
        ((Toolbar) list.findViewById(R.id.toolbarLayout)).getMenu().performIdentifierAction(R.id.action_add, 0);
        NewDeliveryAddressAdd form = open(list, NewDeliveryAddressAdd.class);
        // Each pair is a view id's resource name and its text; only the name and address change
        // between calls.
        String[][] fields = {{"nameEditText", name}, {"addressEditText", address}, {"areaEditText", "Indiranagar"},
                {"cityEditText", "Bengaluru"}, {"stateEditText", "Karnataka"}, {"phoneNumberEditText", "9800000001"}};
        // The ids are looked up by name at run time, and the text goes into each TextInputLayout's
        // inner EditText.
        for (String[] field : fields)
            ((TextInputLayout) form.findViewById(form.getResources().getIdentifier(field[0], "id", form.getPackageName())))
                    .getEditText().setText(field[1]);
        form.findViewById(R.id.saveAddress).performClick();
        // Waiting for the form to finish keeps the two adds in order, so the second add action is
        // taken only after the first save.
        Suspended.waitFor(form::isFinishing);
    }

    // Two addresses added from the list's add action are saved and listed; one deleted from
    // its row's options leaves the other.
    @Test
    public void twoAddressesAreAddedAndOneDeleted() throws Exception {
        // setup takes the list through create, start and resume; the controller is kept so clear
        // can destroy it.
        addressList = Robolectric.buildActivity(DeliveryAddressActivity.class).setup();
        DeliveryAddressActivity list = addressList.get();
        addAddress(list, "Asha", "12 MG Road");
        addAddress(list, "Ravi", "4 Park Street");
        RecyclerView rows = list.findViewById(R.id.emptyRecyclerView);
        // Rows arrive asynchronously, so this waits until the adapter is set and shows both saved
        // addresses.
        Suspended.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals(2, storedAddresses().size());

        View first = row(rows, 0);
        // The row order is not assumed: the name shown in the first row decides which address is
        // deleted.
        String deleted = ((TextView) first.findViewById(R.id.categoryHeader)).getText().toString();
        first.findViewById(R.id.verticalDots).performClick();
        // Idling the main looper lets the options popup show before its content is read.
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 1 of the popup's menu list is the option that deletes the address.
        row(menu.findViewById(R.id.menu_recyclerView), 1).findViewById(R.id.menu_layout).performClick();
        Suspended.waitFor(() -> storedAddresses().size() == 1);
        // For example, if the first row showed "Asha", the address expected to remain is "Ravi".
        String kept = deleted.equals("Asha") ? "Ravi" : "Asha";
        assertEquals(kept, ((Map<?, ?>) storedAddresses().values().iterator().next()).get("name"));
        // The list catches up with the store after Firestore already holds one address.
        Suspended.waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    // From a referred customer's options, the commission paid is recorded on the customer; a
    // zero amount is refused.
    @Test
    public void commissionPaidIsRecorded() throws Exception {
        // The customer belongs to OWNER and already has a referral code, which makes it a referred
        // customer with commission options.
        FirestoreProvider.getFirestore().collection("customers").document("c1").set(Stored.map("id", "c1", "storeId", OWNER,
                "name", "Asha", "phone", "9800000001", "referralDetails", Stored.map("referralCode", "ASHA1234")));
        LiveData<CustomerV2> read = CustomerRepo.Companion.getInstance().getCustomerLiveData("c1");
        // The empty observer keeps the LiveData active, so the repository loads the value.
        read.observeForever(value -> { });
        Suspended.waitFor(() -> read.getValue() != null);
        new ViewModelProvider(from).get(CustomerViewModel.class).launchBottomSheetOptions(from, read.getValue());
        pickOption(from, 0);
        // The amount dialog opens asynchronously, so this waits until the latest dialog has its
        // input field.
        Suspended.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.inputField) != null);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText amount = input.findViewById(R.id.inputField);

        amount.setText("0");
        input.findViewById(R.id.confirmationPositiveButton).performClick();
        // With "0" the dialog sets an error on the field.
        assertNotNull(amount.getError());
        amount.setText("250");
        input.findViewById(R.id.confirmationPositiveButton).performClick();
        Suspended.waitFor(() -> {
            Object paid = ((Map<?, ?>) FirestoreProvider.getFirestore().collection("customers").document("c1").get().getResult()
                    .get("referralDetails")).get("paidBonus");
            // The stored whole number is read through Number, because Firestore returns whole
            // numbers as Long.
            return paid != null && ((Number) paid).longValue() == 250L;
        });
    }

    /**
     * Scans only this store's customers; a match needs both the name and the phone to be equal.
     */
    private static boolean isCustomer(String name, String phone) {
        for (DocumentSnapshot customer : FirestoreProvider.getFirestore().collection("customers").whereEqualTo("storeId", OWNER)
                .get().getResult().getDocuments())
            if (name.equals(customer.getString("name")) && phone.equals(customer.getString("phone"))) return true;
        return false;
    }

    // The customers screen's contacts import: each contact picked from the phone's contacts
    // becomes a customer of the store.
    @Test
    public void twoContactsAreImportedAsCustomers() throws Exception {
        // Registering under ContactsContract.AUTHORITY routes the app's contacts query to the
        // Contacts provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CustomersViewModel customers = new ViewModelProvider(from).get(CustomersViewModel.class);
        customers.loadContacts(from);
        pick(from, true, 1);
        Suspended.waitFor(() -> isCustomer("Ravi", "9811111111"));
        // The second load starts only after the first selector sheet has closed, so the second
        // pick lands on a fresh sheet.
        Suspended.waitFor(() -> from.getSupportFragmentManager().findFragmentByTag("GeneralBottomSheetSelector") == null);
        customers.loadContacts(from);
        pick(from, true, 2);
        Suspended.waitFor(() -> isCustomer("Meena", "9822222222"));
    }
}
