/*
 * Robolectric tests of the store link editor in the website customisation hub, run against a local
 * functions backend. Before each test, an owner is signed in with native mode on, a plain screen
 * is built to navigate from, and the fetched store is cached in StoreRepo; After undoes each step
 * and stops the server. openHub goes through RouteNavigator as the app does, and saveLink drives
 * the bottom sheet. Results are read back from the usernames collection, the store's meta and the
 * hub's link row.
 */
package com.valritor.android.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Meta;
import com.valritor.android.models.Store;
import com.valritor.android.repo.MetaRepo;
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

import java.util.Collections;

import backend.FunctionsServer;

/** The website customisation hub, opened by the tutorial's route. */
@RunWith(AppTestRunner.class)
public class CustomizeWebsiteTest {
    private static final String OWNER = "owner-web";
    private FunctionsServer server;
    /**
     * The plain screen the hub route starts from; openHub reads the intents it started.
     */
    private Activity from;

    @Before
    public void signIn() throws Exception {
        server = FunctionsServer.start();
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seed(OWNER, null);
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        // The app's start loads the store into StoreRepo, where the hub reads it.
        Store store = Suspended.await((scope, c) -> StoreApi.instance().fetchStore(OWNER, c));
        StoreRepo.Companion.getInstance().cacheStore(store);
    }

    @After
    public void signOut() {
        StoreRepo.Companion.getInstance().setCachedValue(null);
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        // Removes the owner's store-meta document along with the database node, so one test's
        // writes are gone before the next test.
        FirestoreProvider.getFirestore().collection("store-meta").document(OWNER).delete();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
        server.stop();
    }

    private static Meta stored() throws InterruptedException {
        // Reads the owner's meta through MetaRepo, suspending until it answers.
        return Suspended.await((scope, c) -> MetaRepo.Companion.getInstance().getByStoreId(OWNER, c));
    }

    private static DocumentSnapshot username(String name) {
        // Reads a usernames document synchronously: exists() tells whether the name is reserved,
        // and storeId tells which store holds it.
        return FirestoreProvider.getFirestore().collection("usernames").document(name).get().getResult();
    }

    private CustomizeWebsiteActivity openHub() {
        // The route must start CustomizeWebsiteActivity; the assertion fails at once if it goes
        // elsewhere.
        RouteNavigator.INSTANCE.navigate(from, ActionType.CUSTOMIZE_WEBSITE, Collections.emptyMap());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CustomizeWebsiteActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CustomizeWebsiteActivity.class, intent).setup().get();
    }

    /** Opens the store link editor from its row, types [name] and saves; answers the sheet's view. */
    private static View saveLink(CustomizeWebsiteActivity hub, String name) {
        hub.findViewById(R.id.storeLinkLayout).performClick();
        // Idling commits the sheet's fragment, so its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = hub.getSupportFragmentManager().findFragmentByTag("GeneralBottomSheetInputFragment").requireView();
        ((EditText) sheet.findViewById(R.id.inputBox)).setText(name);
        // The save button is a compound view; its inner primaryButton takes the click.
        sheet.findViewById(R.id.buttonSave).findViewById(R.id.primaryButton).performClick();
        return sheet;
    }

    private static String linkRow(CustomizeWebsiteActivity hub) {
        // The row's description shows the host plus the name, e.g. storely.example/owner-web
        // before any change.
        return ((TextView) hub.findViewById(R.id.storeLinkLayout).findViewById(R.id.settingsDescription)).getText().toString();
    }

    // A new store link name is reserved through changeUsername and saved in the store's
    // meta; the link row then shows it.
    @Test
    public void storeLinkIsChangedThroughTheHub() throws Exception {
        CustomizeWebsiteActivity hub = openHub();
        assertEquals("storely.example/" + OWNER, linkRow(hub));

        saveLink(hub, "corner_shop");
        // The reservation is written by the backend, so the test waits for it rather than reading
        // once.
        Suspended.waitFor(() -> username("corner_shop").exists());
        assertEquals(OWNER, username("corner_shop").getString("storeId"));
        // stored() throws InterruptedException, which this lambda cannot pass on, so an interrupt
        // counts as not yet.
        Suspended.waitFor(() -> {
            try {
                return "corner_shop".equals(stored().getUsername());
            } catch (InterruptedException e) {
                return false;
            }
        });
        Suspended.waitFor(() -> linkRow(hub).equals("storely.example/corner_shop"));
    }

    // A name that breaks the rule (lowercase letters, digits, underscores, 4 or more) is refused
    // before any call; a name another store holds is refused by changeUsername. Neither is saved.
    @Test
    public void invalidOrTakenNamesAreRefused() throws Exception {
        // Reserves taken_name for another store before the hub opens, so only the backend can
        // refuse it.
        java.util.Map<String, Object> holder = Collections.singletonMap("storeId", "someone-else");
        FirestoreProvider.getFirestore().collection("usernames").document("taken_name").set(holder);
        CustomizeWebsiteActivity hub = openHub();

        // My-Shop breaks the rule twice, with capitals and a hyphen.
        View sheet = saveLink(hub, "My-Shop");
        TextView error = sheet.findViewById(R.id.buttonSave).findViewById(R.id.errorText);
        Suspended.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(hub.getString(R.string.store_username_description), error.getText().toString());
        // It was refused before any call, so no usernames document exists for it.
        assertFalse(username("My-Shop").exists());

        ((EditText) sheet.findViewById(R.id.inputBox)).setText("taken_name");
        // The same sheet is reused for the second name.
        sheet.findViewById(R.id.buttonSave).findViewById(R.id.primaryButton).performClick();
        // The error view is already visible from the first refusal, so the wait is on its text
        // changing to the taken-name message.
        Suspended.waitFor(() -> hub.getString(R.string.store_username_description_error).equals(error.getText().toString()));
        // The existing holder is left untouched.
        assertEquals("someone-else", username("taken_name").getString("storeId"));
        // Neither name reached the meta.
        assertNull(stored().getUsername());
    }
}
