/*
 * Drives the payment settings screen reached from the settings hub, checking what it writes under
 * store/<owner>/meta/pI in the Realtime Database. @Before starts a local FunctionsServer, seeds
 * and signs in the owner, loads the store and follows the hub's payments row into a
 * PaymentSettingsActivity kept in a field. @After stops the server and clears the singletons, the
 * database node and the Firestore document. The helpers find a section's switch, wait for a tagged
 * bottom sheet to inflate, and reach the text box inside a form field. The tests cover turning
 * cash on delivery off, keeping one method on, bounding a percentage advance and activating an own
 * gateway.
 */
package com.valritor.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.AppState;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.repo.user.UserInfoRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.settings.payments.PaymentSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.FunctionsServer;

/** Payment settings, opened from the settings hub's row: cash on delivery, partial advance, own gateway. */
@RunWith(AppTestRunner.class)
public class PaymentSettingsTest {
    private static final String OWNER = "owner-payments";
    /**
     * Ends in a slash so a field name can be appended directly, as in PAYMENT_INFO + "codEnabled".
     */
    private static final String PAYMENT_INFO = "store/" + OWNER + "/meta/pI/";
    private FunctionsServer server;
    private PaymentSettingsActivity payments;

    @Before
    public void open() throws Exception {
        server = FunctionsServer.start();
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seed(OWNER, null);
        AppState.instance.setStoreId(OWNER); // as the loading screen's postLogin leaves it
        // The store must be loaded before the hub and the payments screen are built from it.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        Activity from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        RouteNavigator.INSTANCE.navigate(from, ActionType.ORDER_SETTINGS, Collections.emptyMap());
        // The hub is built from the intent the route started; its payments row is then clicked to
        // get the next intent.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.paymentSettingsOption).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PaymentSettingsActivity.class.getName(), next.getComponent().getClassName());
        // Kept in a field so every test and helper works on the same screen instance.
        payments = Robolectric.buildActivity(PaymentSettingsActivity.class, next).setup().get();
    }

    @After
    public void close() {
        server.stop();
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        StoreRepo.Companion.getInstance().setCached(null);
        UserInfoRepo.Companion.getInstance().setUserInfo(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        FirestoreProvider.getFirestore().collection("store-meta").document(OWNER).delete();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    private SwitchCompat switchOf(int section) {
        // Every section includes a shared row holding a switchButton, so the section id picks
        // which switch.
        return payments.findViewById(section).findViewById(R.id.switchButton);
    }

    private View sheet(String tag) throws InterruptedException {
        // Showing a sheet completes asynchronously, so this waits until the fragment exists and
        // has inflated a view; requireView below then finds it.
        Suspended.waitFor(() -> {
            Fragment sheet = payments.getSupportFragmentManager().findFragmentByTag(tag);
            return sheet != null && sheet.getView() != null;
        });
        return payments.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    private static EditText input(View parent, int field) {
        // Same shared field layout as elsewhere: the field id first, then its inner editText.
        return parent.findViewById(field).findViewById(R.id.editText);
    }

    // From the settings hub, payment settings show cash on delivery and settling
    // personally on; turning cash on delivery off is written to the store's payment info.
    @Test
    public void cashOnDeliveryTurnedOffIsSaved() throws Exception {
        SwitchCompat cod = switchOf(R.id.codPaymentsSection);
        // A fresh store starts with cash on delivery and settling personally both on.
        assertTrue(cod.isChecked());
        assertTrue(switchOf(R.id.directPaymentsSection).isChecked());

        cod.performClick();
        // The write is asynchronous, so it is polled; the section's extra-charge layout is then
        // hidden because cash on delivery is off.
        Suspended.waitFor(() -> Boolean.FALSE.equals(Stored.databaseValue(PAYMENT_INFO + "codEnabled")));
        Suspended.waitFor(() -> payments.findViewById(R.id.codPaymentsSection)
                .findViewById(R.id.extraChargeLayout).getVisibility() == View.GONE);
    }

    // The last method that is on stays on: with online payments off and cash on delivery turned
    // off, settling personally can't be turned off too.
    @Test
    public void theLastPaymentMethodStaysOn() throws Exception {
        // Cash on delivery is turned off and its save awaited first, leaving settling personally
        // as the only method on.
        switchOf(R.id.codPaymentsSection).performClick();
        Suspended.waitFor(() -> Boolean.FALSE.equals(Stored.databaseValue(PAYMENT_INFO + "codEnabled")));

        SwitchCompat direct = switchOf(R.id.directPaymentsSection);
        direct.performClick();
        // The refusal shows as a toast; the switch stays checked and the screen's in-memory meta
        // still has manual payment enabled.
        Suspended.waitFor(() -> "Keep at least one payment method on".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(direct.isChecked());
        assertTrue(payments.meta.getPaymentInfo().getManualEnabled());
    }

    // A partial advance as a percentage must lie within bounds: a number too long for the app and
    // 150 are refused with a message on the field, 20 is saved as the store's partial advance and
    // shown on the card.
    @Test
    public void partialAdvancePercentageIsBoundedThenSaved() throws Exception {
        View row = payments.findViewById(R.id.codPaymentsSection).findViewById(R.id.partialAdvancePaymentLayout);
        row.performClick();
        View sheet = sheet("PartialAdvancePaymentBottomSheet");
        // The third option is the percentage type, as the saved type PERCENTAGE below confirms.
        sheet.findViewById(R.id.thirdButton).performClick();
        EditText percent = input(sheet, R.id.partialPaymentLayout);
        TextView hint = sheet.findViewById(R.id.partialPaymentLayout).findViewById(R.id.hintText);

        // 12345678901 is refused as not a valid number before any range check applies.
        percent.setText("12345678901");
        sheet.findViewById(R.id.primaryButton).performClick();
        Suspended.waitFor(() -> "Please enter a valid number".contentEquals(hint.getText()));

        percent.setText("150");
        sheet.findViewById(R.id.primaryButton).performClick();
        // 150 is a number but lies outside 1 to 99, so the range hint shows and nothing is saved
        // yet.
        Suspended.waitFor(() -> "Enter a value from 1 to 99".contentEquals(hint.getText()));
        assertNull(Stored.databaseValue(PAYMENT_INFO + "partialCod/type"));

        percent.setText("20");
        sheet.findViewById(R.id.primaryButton).performClick();
        Suspended.waitFor(() -> "PERCENTAGE".equals(Stored.databaseValue(PAYMENT_INFO + "partialCod/type")));
        // The percentage is stored as the first range's val; the Realtime Database returns whole
        // numbers as Long, hence the Number cast.
        assertEquals(20L, ((Number) Stored.databaseValue(PAYMENT_INFO + "partialCod/ranges/0/val")).longValue());
        Suspended.waitFor(() -> "20% of order amount".contentEquals(
                ((TextView) row.findViewById(R.id.settingsDescription)).getText()));
    }

    // Turning online payments on asks for the owner's own gateway: a Razorpay key the gateway
    // refuses leaves everything as it was, a valid one puts the store on that gateway.
    @Test
    public void ownGatewayIsActivatedOnlyWithValidCredentials() throws Exception {
        // The customer API login is awaited before online payments are turned on.
        Suspended.await((scope, c) -> RepositoryProvider.customerApi().ensureLoggedIn(true, c));
        switchOf(R.id.onlinePaymentsSection).performClick();
        View sheet = sheet("AddBankAccountBottomSheet");
        AutoCompleteTextView gateways = sheet.findViewById(R.id.gatewayAutoCompleteText);
        // The dropdown's list is never shown in the test, so a throwaway ListView is given its
        // adapter and the item listener is called with position 0, as a tap on the first entry
        // would.
        ListView list = new ListView(payments);
        list.setAdapter(gateways.getAdapter());
        gateways.getOnItemClickListener().onItemClick(list, null, 0, 0); // "Razorpay"
        input(sheet, R.id.gatewayKeyLayout).setText("secret");
        TextView error = sheet.findViewById(R.id.errorText);

        // With "1234" in the gatewayMid field the save is refused: the error text shows and no
        // extraConfiguration is written.
        input(sheet, R.id.gatewayMidLayout).setText("1234");
        sheet.findViewById(R.id.primaryButton).performClick();
        Suspended.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Please check your credentials", error.getText().toString());
        assertNull(Stored.databaseValue("store/" + OWNER + "/meta/extraConfiguration"));

        // With "rzp_test_1234" the save goes through; this value is what is saved as
        // paymentGatewayKey.
        input(sheet, R.id.gatewayMidLayout).setText("rzp_test_1234");
        sheet.findViewById(R.id.primaryButton).performClick();
        // oXE under the payment info turns true once the gateway is active, and the gateway type
        // and key are then checked under extraConfiguration.
        Suspended.waitFor(() -> Boolean.TRUE.equals(Stored.databaseValue(PAYMENT_INFO + "oXE")));
        assertEquals("PERSONAL_RAZORPAY", Stored.databaseValue("store/" + OWNER + "/meta/extraConfiguration/paymentGatewayType"));
        assertEquals("rzp_test_1234", Stored.databaseValue("store/" + OWNER + "/meta/extraConfiguration/paymentGatewayKey"));
        TextView method = payments.findViewById(R.id.paymentInstructionsDescription);
        Suspended.waitFor(() -> "MyOwn Razorpay Gateway".contentEquals(method.getText()));
        // The online switch ends checked only after the valid save.
        assertTrue(switchOf(R.id.onlinePaymentsSection).isChecked());
    }
}
