/*
 * Drives StoreBridgeModule and InventoryBridgeModule through the React context of a built
 * RNModuleActivity, then checks sign-in state, the realtime database and the next started
 * activity. bridgeOf reads the shell's private reactInstanceManager by reflection and asks its
 * current React context for a module; OrderBridgeModuleTest reuses it. Tests that need the
 * signed-in store loaded first run LoadingActivity and build the shell from that activity's next
 * started intent. Several tests sign out at the end so that later tests do not inherit the
 * session.
 */
package com.valritor.android.react_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valritor.android.AppTestRunner;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.common.AppState;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.repo.user.UserInfoRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Logging out from the React Native shell, its push-token sync and ready-made products. */
@RunWith(AppTestRunner.class)
public class StoreBridgeModuleTest {
    // A bridge module JS calls, from the React instance the shell builds for itself.
    public static <T extends NativeModule> T bridgeOf(RNModuleActivity shell, Class<T> module) throws Exception {
        // Reflection is needed because the manager is a private field of the shell; renaming the
        // field makes getDeclaredField throw and breaks every bridge test. The activity must have
        // been set up so a current React context exists before a module is asked for.
        Field instance = RNModuleActivity.class.getDeclaredField("reactInstanceManager");
        instance.setAccessible(true);
        return ((ReactInstanceManager) instance.get(shell)).getCurrentReactContext().getNativeModule(module);
    }

    /**
     * Shorthand for the store module, the one most tests here call.
     */
    private static StoreBridgeModule bridgeOf(RNModuleActivity shell) throws Exception {
        return bridgeOf(shell, StoreBridgeModule.class);
    }

    @Test
    public void logoutSignsOutAndRestartsTheShell() throws Exception {
        SignedInOwner.seed("owner-out", null);
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        bridgeOf(shell, StoreBridgeModule.class).logout();

        // Logout is checked on both sides: Firebase Auth has no current user, and the app's
        // AppState no longer reports signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(AppState.instance.isSignedIn());
        // After logout the shell starts itself again rather than a separate screen.
        Intent next = SignedInOwner.nextStarted(shell);
        assertEquals(RNModuleActivity.class.getName(), next.getComponent().getClassName());
    }

    // Logging out on all devices records a new sign-in time, which makes other devices sign in again.
    @Test
    public void logoutAllRecordsTheSignInTimeAndSignsOut() throws Exception {
        SignedInOwner.seed("owner-all", null);
        // Building the shell from LoadingActivity's next started intent follows the normal launch
        // path, so the shell starts with the intent that path produces.
        Intent home = SignedInOwner.nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class, home).setup().get();
        // Taken before logoutAll so the stored sign-in time can be required to be no earlier than
        // this moment; a timestamp left from before the call would fail.
        long before = System.currentTimeMillis();

        bridgeOf(shell, StoreBridgeModule.class).logoutAll();

        assertEquals(RNModuleActivity.class.getName(), SignedInOwner.nextStarted(shell).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The timestamp lives under the store's meta node; reading it through Number accepts
        // either a Long or a Double from the database.
        Object saved = Stored.databaseValue("store/owner-all/meta/lastSignInTimestamp");
        assertTrue(((Number) saved).longValue() >= before);
    }

    // As the shell asks for it: the install's push token lands in the user's info.
    @Test
    public void notificationSyncWritesThePushTokenToTheUsersInfo() throws Exception {
        SignedInOwner.seed("owner-token", null);
        // Clears any user info cached by an earlier test before the sync runs.
        UserInfoRepo.Companion.getInstance().setCached(null);
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        bridgeOf(shell).notificationSync();

        Task<String> token = FirebaseMessaging.getInstance().getToken();
        // Both conditions are polled because the token task and the database write finish on their
        // own; the stored value must be a one-element list holding exactly that token.
        Suspended.waitFor(() -> token.isComplete() && Stored.databaseValue("userinfo/owner-token/registrationtoken") != null);
        assertEquals(Collections.singletonList(token.getResult()), Stored.databaseValue("userinfo/owner-token/registrationtoken"));
    }

    // The shell's store sync loads the store as changed elsewhere, and the app stays online.
    @Test
    public void storeSyncLoadsTheChangedStore() throws Exception {
        SignedInOwner.seed("owner-sync", null);
        Intent home = SignedInOwner.nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class, home).setup().get();
        // The name is changed directly in the database after the shell loaded the store, as an
        // edit from another device would; storeSync must pick up the new name.
        FirebaseDatabase.getInstance().getReference("store/owner-sync/meta/name").setValue("Corner Shop Two");
        bridgeOf(shell).storeSync();
        Suspended.waitFor(() -> "Corner Shop Two".equals(StoreRepo.Companion.getInstance().getCurrentStore().getMeta().getName()));
        assertFalse(AppState.instance.isOffline());
        // Clearing the cached store and signing out keep this owner's state from reaching later
        // tests.
        StoreRepo.Companion.getInstance().setCached(null);
        Authenticator.signOut(shell);
    }

    // Ready-made products picked in the shell join the catalog with their photos.
    @Test
    @SuppressWarnings("unchecked")
    public void readyMadeProductsAreStoredWithTheirPhotos() throws Exception {
        SignedInOwner.seed("owner-ready", null);
        // Catalog 3 is seeded before the launch path runs, so the loaded store already holds it
        // when products are added by the catalog id "3".
        FirebaseDatabase.getInstance().getReference("store/owner-ready/catalogs")
                .setValue(Stored.map("3", Stored.map("id", 3, "name", "Shirts")));
        Intent home = SignedInOwner.nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class, home).setup().get();
        WritableMap product = Arguments.createMap();
        product.putString("name", "Kurta");
        // Price arrives from JS as a string and must be stored as a number, checked below as
        // 450.0.
        product.putString("price", "450");
        product.putString("image", "https://images.example/kurta.jpg");
        WritableArray products = Arguments.createArray();
        products.pushMap(product);

        bridgeOf(shell, InventoryBridgeModule.class).addReadyMadeProducts("3", products);

        Suspended.waitFor(() -> Stored.databaseValue("store/owner-ready/catalogs/3/items") != null);
        Map<String, Object> items = (Map<String, Object>) Stored.databaseValue("store/owner-ready/catalogs/3/items");
        // Items are keyed by generated ids, so the single stored item is taken as the first value.
        Map<String, Object> item = (Map<String, Object>) items.values().iterator().next();
        assertEquals("Kurta", item.get("name"));
        assertEquals(450.0, ((Number) item.get("price")).doubleValue(), 0);
        Object photos = item.get("photos");
        // The database can return photos as a list or as a keyed map depending on their keys, so
        // both shapes are accepted and the first photo is read.
        Map<String, Object> photo = (Map<String, Object>) (photos instanceof List ? ((List<?>) photos).get(0) : ((Map<?, ?>) photos).values().iterator().next());
        assertEquals("https://images.example/kurta.jpg", photo.get("photoUrl"));
        Authenticator.signOut(shell);
    }
}
