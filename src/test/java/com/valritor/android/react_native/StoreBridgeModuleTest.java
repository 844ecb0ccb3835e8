package com.valritor.android.react_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Collections;

import com.facebook.react.ReactInstanceManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.auth.FirebaseAuth;
import com.valritor.android.AppTestRunner;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.repo.user.UserInfoRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Logging out from the React Native shell (J-SET-17), and its push-token sync (J-RN-3, J-NTF-4). */
@RunWith(AppTestRunner.class)
public class StoreBridgeModuleTest {
    // The bridge module JS calls, from the React instance the shell builds for itself.
    private static StoreBridgeModule bridgeOf(RNModuleActivity shell) throws Exception {
        Field instance = RNModuleActivity.class.getDeclaredField("reactInstanceManager");
        instance.setAccessible(true);
        return ((ReactInstanceManager) instance.get(shell)).getCurrentReactContext().getNativeModule(StoreBridgeModule.class);
    }

    @Test
    public void logoutSignsOutAndRestartsTheShell() throws Exception {
        SignedInOwner.seed("owner-out", null);
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        bridgeOf(shell).logout();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = SignedInOwner.nextStarted(shell);
        assertEquals(RNModuleActivity.class.getName(), next.getComponent().getClassName());
    }

    // Logging out on all devices records a new sign-in time, which makes other devices sign in again.
    @Test
    public void logoutAllRecordsTheSignInTimeAndSignsOut() throws Exception {
        SignedInOwner.seed("owner-all", null);
        Intent home = SignedInOwner.nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class, home).setup().get();
        long before = System.currentTimeMillis();

        bridgeOf(shell).logoutAll();

        assertEquals(RNModuleActivity.class.getName(), SignedInOwner.nextStarted(shell).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Object saved = Stored.databaseValue("store/owner-all/meta/lastSignInTimestamp");
        assertTrue(((Number) saved).longValue() >= before);
    }

    // J-NTF-4, as the shell asks for it (J-RN-3): the install's push token lands in the user's info.
    @Test
    public void notificationSyncWritesThePushTokenToTheUsersInfo() throws Exception {
        SignedInOwner.seed("owner-token", null);
        UserInfoRepo.Companion.getInstance().setCached(null);
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        bridgeOf(shell).notificationSync();

        Task<String> token = FirebaseMessaging.getInstance().getToken();
        Suspended.waitFor(() -> token.isComplete() && Stored.databaseValue("userinfo/owner-token/registrationtoken") != null);
        assertEquals(Collections.singletonList(token.getResult()), Stored.databaseValue("userinfo/owner-token/registrationtoken"));
    }
}
