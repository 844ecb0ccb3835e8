/*
 * Checks the business card screen's share button: it sends the card to WhatsApp when that package
 * is installed, and otherwise shows a message dialog and starts nothing. Each test starts a local
 * functions backend, switches native mode on, seeds a signed-in owner and caches that owner's
 * store, so the card has store details to show. Teardown undoes each of these steps and then stops
 * the backend. share() drives the whole flow: it navigates by route, builds the activity that was
 * started, clicks the bound share button and waits for either outcome. message() reads the dialog
 * side.
 */
package com.valritor.android.business_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.binding.BusinessCardBaseBinding;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.store2.StoreApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import backend.FunctionsServer;

/** The store menu's business card, shared on WhatsApp (a host app here: the test sees the intent sent to it). */
@RunWith(AppTestRunner.class)
public class BusinessCardTest {
    /**
     * The uid of the seeded owner, and the key under which teardown removes the store from both
     * databases.
     */
    private static final String OWNER = "owner-card";
    private FunctionsServer server;
    /**
     * The screen that RouteNavigator navigates from; share() takes the card's intent from its
     * shadow.
     */
    private RouteNavigatorTest.PlainScreen from;

    @Before
    public void signIn() throws Exception {
        server = FunctionsServer.start();
        // With native mode on, App leaves freshly built screens where they are instead of sending
        // them to the React Native shell, as StartTest checks; teardown switches it off again
        // because the setting is shared by every test.
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seed(OWNER, "+919812345678");
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        // Suspended.await blocks until fetchStore answers. The fetched store is cached so the card
        // can show its details, and the share text is later checked for this store's name.
        StoreRepo.Companion.getInstance().cacheStore(Suspended.await((scope, c) -> StoreApi.instance().fetchStore(OWNER, c)));
    }

    @After
    public void signOut() {
        // Clears the cached store so the next test doesn't start with this owner's store.
        StoreRepo.Companion.getInstance().setCachedValue(null);
        StoreRepository.getInstance().setNativeModeEnabled(false);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        FirestoreProvider.getFirestore().collection("store-meta").document(OWNER).delete();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
        server.stop();
    }

    /** Opens the card by its route and presses its share button; answers what the card sent out. */
    private Intent share() throws InterruptedException {
        // Navigating with an empty argument map starts the card screen from `from`; the next line
        // takes that intent from from's shadow.
        RouteNavigator.INSTANCE.navigate(from, ActionType.BUSINESS_CARD, Collections.emptyMap());
        BusinessCardActivity card = Robolectric.buildActivity(BusinessCardActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // Runs the main-thread work posted during setup, so the card's layout and its binding
        // exist before the button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the content view is the root of the data-binding layout, and
        // getBinding returns the binding attached to that view.
        BusinessCardBaseBinding binding = DataBindingUtil.getBinding(((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0));
        binding.shareButton.performClick();
        // Waits for either outcome: a started activity (the share) or a dialog header (no
        // WhatsApp). peek leaves the intent in place, so the next line can still take it.
        Suspended.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null || message() != null);
        // Returns null when nothing was started, which is the no-WhatsApp case.
        return shadowOf(card).getNextStartedActivity();
    }

    /** The text of the message dialog the app shows last, or null. */
    private static String message() {
        // Null both when there is no dialog and when the latest dialog has no chatHeader view.
        TextView header = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.chatHeader);
        return header == null ? null : header.getText().toString();
    }

    // The card goes to WhatsApp as an image, with the store's details as its text.
    @Test
    public void cardIsSharedWithTheStoresName() throws Exception {
        // Installing a package named com.whatsapp in the shadow package manager is what makes the
        // app treat WhatsApp as present.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        Intent sent = share();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The full share text is passed as the failure message, so a failed check shows what was
        // actually sent.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("Corner Shop"));
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // Without WhatsApp the card is not sent anywhere: the app says so instead.
    @Test
    public void withoutWhatsappNothingIsSent() throws Exception {
        // No package is installed in this test, because Robolectric gives each test a fresh
        // package manager, so share() returns null.
        assertNull(share());
        assertEquals("Whatsapp not installed", message());
    }
}
