/*
 * Checks sign-in state and the store in use. Signed out, there is no store and the user id is an
 * empty string. Signing in with a custom token makes that uid both the current store id and the
 * store path. Switching to another owner's store gives the user only the role recorded for them in
 * userinfo. Sign-out runs both before and after each test, and teardown also clears the cached
 * user info and removes userinfo/s1, so no roles carry over to later tests.
 */
package com.valritor.android.common.firebase;

import static com.valritor.android.Stored.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.Suspended;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.user.ROLE_TYPE;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.repo.user.UserInfoRepo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Sign-in state and the store in use (the start, switching store, staff on a store). */
@RunWith(AppTestRunner.class)
public class AuthenticatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signedOut() {
        Authenticator.signOut(context);
    }

    @After
    public void signOut() {
        Authenticator.signOut(context);
        UserInfoRepo.Companion.getInstance().setCached(null);
        FirebaseDatabase.getInstance().getReference("userinfo/s1").removeValue();
    }

    @Test
    public void signedOutSessionHasNoStoreAndAnAccountSignedInWorksOnItsOwnStore() {
        assertTrue(AuthHelper.Companion.isSignedOut());
        assertNull(AuthHelper.Companion.getInstance().getStoreId());
        // When signed out, the user id is an empty string, not null.
        assertEquals("", FirebaseSession.INSTANCE.getUserId());

        FirebaseAuth.getInstance().signInWithCustomToken("m1");
        assertTrue(AuthHelper.Companion.getInstance().isUserLoggedIn());
        // The current store id is the uid, and the store path is "/store/" followed by that id.
        assertEquals("m1", StoreRepository.currentStoreId());
        assertEquals("/store/m1", StoreRepo.Companion.getStorePath());

        Authenticator.signOut(context);
        assertTrue(AuthHelper.Companion.isSignedOut());
        assertNull(AuthHelper.Companion.getInstance().getStoreId());
        // After a sign-out, signing in as another account changes the store id, so the old id is
        // not kept.
        FirebaseAuth.getInstance().signInWithCustomToken("m2");
        assertEquals("m2", StoreRepository.currentStoreId());
    }

    @Test
    public void staffOnAnotherStoreHaveOnlyTheRoleItsOwnerGaveThem() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken("s1");
        // The owner of shop9 gave s1 read access, as the server records it.
        FirebaseDatabase.getInstance().getReference("userinfo/s1").setValue(map("roles", map("owners",
                map("shop9", map("storeId", "shop9", "storeName", "Shop Nine", "roleType", "STORE_READ")))));
        // The user info must finish loading first, because switchStore looks up the shop9 role in
        // it.
        Suspended.await((scope, c) -> UserInfoRepo.Companion.getInstance().getUserInfo(c));

        AuthHelper.Companion.switchStore(context, "shop9");
        assertEquals("shop9", StoreRepository.currentStoreId());
        // The page role carries the store name from the roles record.
        assertEquals("Shop Nine", Authenticator.getPageRole(context).getStoreName());
        assertTrue(Authenticator.hasRole(context, ROLE_TYPE.STORE_READ));
        assertFalse(Authenticator.hasRole(context, ROLE_TYPE.STORE_WRITE));
        // requestAccess answers false for this read-only role.
        assertFalse(Authenticator.requestAccess(context));

        // Back on their own store, s1 has the write role again.
        AuthHelper.Companion.switchStore(context, "s1");
        assertEquals("s1", StoreRepository.currentStoreId());
        assertTrue(Authenticator.hasRole(context, ROLE_TYPE.STORE_WRITE));
    }
}
