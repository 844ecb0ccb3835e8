/*
 * Exercises the staff screens against a local FunctionsServer: the staff list, the add-staff form,
 * the store switch and a staff action tile. Each test signs in by seeding an owner and loading the
 * signed-in store. It then opens screens through RouteNavigator from a plain starting activity and
 * checks what lands in the realtime database, Firestore, toasts and Authenticator. Writes and
 * listeners finish off the test thread, so idle pumps the main looper with short sleeps and
 * awaitValue polls a database path. start and stop set up and reset native mode, the server, the
 * cached user info and the sign-in around every test.
 */
package com.valritor.android.roles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.analytics2.FulfilmentMethod;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.firebase.RepositoryProvider;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.repo.user.UserInfoRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.store.tracking.FulfilmentMethodProvider;
import com.valritor.android.Stored;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import backend.FunctionsServer;

/** Staff: the staff list and the add-staff form, and switching to a store one is staff of. */
@RunWith(AppTestRunner.class)
public class StaffRolesTest {
    /**
     * The backend functions server, started fresh before each test and stopped after it.
     */
    private FunctionsServer server;
    /**
     * The plain activity every route is opened from; its next started intent is the screen under
     * test.
     */
    private AppCompatActivity from;

    @Before
    public void start() throws Exception {
        server = FunctionsServer.start();
        // With native mode on, the starting screen is not sent to the React Native shell on
        // resume; stop turns the mode off again.
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
        StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
        // Cached user info and the sign-in are cleared so that each test begins signed out with
        // nothing cached.
        UserInfoRepo.Companion.getInstance().setUserInfo(null);
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /** The account the backend keeps for a phone number, as sign-in makes it. */
    private static String accountOf(String phone) {
        // A name-based UUID of the phone's UTF-8 bytes, so the same phone always maps to the same
        // id; this lets a test seed data for an account before anyone signs in as it.
        return UUID.nameUUIDFromBytes(phone.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static void signIn(String uid) throws Exception {
        SignedInOwner.seed(uid, null);
        // What the start does: the signed-in store is loaded.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
    }

    /**
     * Each round drains the main looper and then sleeps 20 ms so background callbacks can post
     * more work; idle(10), for example, sleeps about 200 ms in all.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Object awaitValue(String path) throws InterruptedException {
        // Returns the first non-null value at the path, polling up to 100 times with idle(2)
        // between polls, about 4 s of sleep, and gives null after the last poll.
        for (int i = 0; i < 100; i++) {
            Object value = Stored.databaseValue(path);
            if (value != null) return value;
            idle(2);
        }
        return null;
    }

    /** The staff list through its route; from its empty card, the add-staff form through its route. */
    private AppCompatActivity openAddStaffForm() throws Exception {
        // ADD_STAFF opens the staff list; the started intent is read back from the starting screen
        // and used to build that list.
        RouteNavigator.INSTANCE.navigate(from, ActionType.ADD_STAFF, Collections.emptyMap());
        Intent list = shadowOf(from).getNextStartedActivity();
        CreateRolesActivity staff = Robolectric.buildActivity(CreateRolesActivity.class, list).setup().get();
        idle(10);
        // With no staff yet the add button is hidden, so the way into the form is the empty-state
        // card.
        assertEquals(View.GONE, staff.findViewById(R.id.addStaffButton).getVisibility());
        RecyclerView rows = staff.findViewById(R.id.emptyRecyclerView);
        // The recycler is measured and laid out by hand so its first child exists for the card's
        // add button to be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        rows.getChildAt(0).findViewById(R.id.buttonAdd).performClick();
        Intent form = SignedInOwner.nextStarted(staff);
        assertEquals(AddStaffActivity.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(AddStaffActivity.class, form).setup().get();
    }

    private static void submit(AppCompatActivity form, String name, String phone) throws InterruptedException {
        ((EditText) form.findViewById(R.id.staffNameLayout).findViewById(R.id.editText)).setText(name);
        ((EditText) form.findViewById(R.id.phoneNumberStaffLayout).findViewById(R.id.editText)).setText(phone);
        // Both fields are the editText inside their layouts; idle(20) then gives the save about
        // 400 ms of sleep to reach the database and show its toast.
        form.findViewById(R.id.primaryButton).performClick();
        idle(20);
    }

    @Test
    public void ownerAddsStaffByPhoneNumberFromTheStaffList() throws Exception {
        signIn("owner14");
        AppCompatActivity form = openAddStaffForm();

        submit(form, "Asha", "9876543210");

        // Not signed up yet: the invitation is kept under the phone number, with full access.
        Object invite = awaitValue("userinfo/owner14/roles/delegates/9876543210_STORE_ADMIN");
        assertNotNull(invite);
        assertEquals("9876543210", ((Map<?, ?>) invite).get("phoneNumber"));
        assertEquals("Asha", ((Map<?, ?>) invite).get("storeName"));
        assertEquals("Staff saved", ShadowToast.getTextOfLatestToast());

        // The same number again is refused.
        submit(form, "Asha", "9876543210");
        assertEquals("Staff already exists", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffWithAStoreGetTheRoleClaimAndOwnersNeitherShortNumbersNorThemselves() throws Exception {
        // Both ids come from accountOf on the numbers with the +91 prefix, matching the ten-digit
        // numbers later typed into the form without it.
        String owner = accountOf("+919000000001");
        String staff = accountOf("+919876500000");
        // A store-meta document with storeCreated and a store meta node give the staff account a
        // store of its own, the case this test follows to the role claim.
        FirestoreProvider.getFirestore().collection("store-meta").document(staff).set(Collections.singletonMap("storeCreated", true));
        Map<String, Object> meta = new HashMap<>();
        meta.put("id", staff);
        meta.put("name", "Ravi Stores");
        FirebaseDatabase.getInstance().getReference("store/" + staff + "/meta").setValue(meta);
        signIn(owner);
        // What sign-in does: the token the backend functions take.
        Suspended.await((scope, c) -> RepositoryProvider.customerApi().ensureLoggedIn(true, c));
        AppCompatActivity form = openAddStaffForm();

        // A number that is not ten digits saves nothing; the owner's own number is refused.
        submit(form, "Short", "98765");
        assertNull(Stored.databaseValue("userinfo/" + owner + "/roles/delegates/98765_STORE_ADMIN"));
        submit(form, "Me", "9000000001");
        // The owner's own number, typed without the prefix, is refused with this toast.
        assertEquals("Please enter staff phone number, Owner can not be staff", ShadowToast.getTextOfLatestToast());

        submit(form, "Ravi", "9876500000");
        // With an account behind the number, the delegate key uses the staff account id instead of
        // the phone; storeId holds that id and storeName the typed name.
        Map<?, ?> delegate = (Map<?, ?>) awaitValue("userinfo/" + owner + "/roles/delegates/" + staff + "_STORE_ADMIN");
        assertEquals(staff, delegate.get("storeId"));
        assertEquals("Ravi", delegate.get("storeName"));
        // The matching entry sits under the staff user's owners, keyed by the owner id and role,
        // with storeId naming the owner's store.
        Map<?, ?> owned = (Map<?, ?>) awaitValue("userinfo/" + staff + "/roles/owners/" + owner + "_STORE_ADMIN");
        assertEquals(owner, owned.get("storeId"));
        // The claims document for the staff account must hold a boolean true field named after the
        // owner id and _STORE_ADMIN; getResult is read at once, without waiting on the task.
        assertEquals(Boolean.TRUE, FirestoreProvider.getFirestore().collection("claims").document(staff).get()
                .getResult().getBoolean(owner + "_STORE_ADMIN"));
    }

    @Test
    public void staffSwitchToAStoreTheyHaveAccessTo() throws Exception {
        signIn("owner15");
        RouteNavigator.INSTANCE.navigate(from, ActionType.SWITCH_STORE, Collections.emptyMap());
        Intent intent = shadowOf(from).getNextStartedActivity();
        // SWITCH_STORE opens ManagePermissionsActivity from the intent that the route started.
        ManagePermissionsActivity screen = Robolectric.buildActivity(ManagePermissionsActivity.class, intent).setup().get();
        idle(10);
        Button switchButton = screen.findViewById(R.id.button3);
        // No store has made them staff yet.
        assertEquals(View.GONE, switchButton.getVisibility());

        // A STORE_READ role under this user's owners, keyed shop9_STORE_READ, grants access to one
        // store; idling lets the open screen show the button and the count text.
        Map<String, Object> role = new HashMap<>();
        role.put("storeId", "shop9");
        role.put("storeName", "Other Shop");
        role.put("roleType", "STORE_READ");
        FirebaseDatabase.getInstance().getReference("userinfo/owner15/roles/owners/shop9_STORE_READ").setValue(role);
        idle(10);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.textView15)).getText().toString().startsWith("You have access to 1 stores"));

        switchButton.performClick();
        idle(5);
        // The switch button opens a StorePickerDialog; its list is laid out by hand so that the
        // single store row exists to select before confirming.
        StorePickerDialog picker = (StorePickerDialog) ShadowDialog.getLatestDialog();
        RecyclerView stores = picker.findViewById(R.id.bottom_recycler_view);
        stores.measure(0, 0);
        stores.layout(0, 0, 480, 800);
        stores.getChildAt(0).performClick();
        picker.findViewById(R.id.positive_button).performClick();
        // Confirming switches the active id to the picked storeId and marks the session as staff.
        assertEquals("shop9", Authenticator.authId());
        assertTrue(Authenticator.isStaff());
    }

    // A staff action tile shows its action's title and tag; a tap on its icon opens the action.
    @Test
    public void staffTileOpensItsAction() throws Exception {
        signIn("owner-tiles");
        // The tile is inflated without a parent and bound directly, so only the view model's
        // binding is exercised.
        ConstraintLayout tile = (ConstraintLayout) LayoutInflater.from(from).inflate(R.layout.image_icon_action, null);
        // An ADD_STAFF method titled Staff with an add icon; the remaining arguments are null or
        // false.
        FulfilmentMethod staff = new FulfilmentMethod(ActionType.ADD_STAFF, "Staff", null, null, R.drawable.baseline_add_black_24dp,
                null, false, null, null);
        // bindAction fills the tile's text, tag and icon click from the method; with these flags
        // the tag reads NEW.
        new RoleActionViewModel().bindAction(tile, new FulfilmentMethodProvider(from), staff, false, true, false, false);
        assertEquals("Staff", ((TextView) tile.findViewById(R.id.actionText)).getText().toString());
        assertEquals("NEW", ((TextView) tile.findViewById(R.id.tag)).getText().toString());
        tile.findViewById(R.id.imageIconActionImage).performClick();
        // The icon click routes ADD_STAFF from the provider's activity, so the started screen is
        // the staff list.
        assertEquals(CreateRolesActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
