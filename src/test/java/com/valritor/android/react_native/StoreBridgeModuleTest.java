package com.valritor.android.react_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.lang.reflect.Field;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.google.firebase.auth.FirebaseAuth;
import com.valritor.android.AppTestRunner;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.bootstrap.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Logging out from the React Native shell (J-SET-17). */
@RunWith(AppTestRunner.class)
public class StoreBridgeModuleTest {
    // A bridge module JS calls, from the React instance the shell builds for itself.
    static <T extends NativeModule> T bridgeOf(RNModuleActivity shell, Class<T> module) throws Exception {
        Field instance = RNModuleActivity.class.getDeclaredField("reactInstanceManager");
        instance.setAccessible(true);
        return ((ReactInstanceManager) instance.get(shell)).getCurrentReactContext().getNativeModule(module);
    }

    @Test
    public void logoutSignsOutAndRestartsTheShell() throws Exception {
        SignedInOwner.seed("owner-out", null);
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        bridgeOf(shell, StoreBridgeModule.class).logout();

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

        bridgeOf(shell, StoreBridgeModule.class).logoutAll();

        assertEquals(RNModuleActivity.class.getName(), SignedInOwner.nextStarted(shell).getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Object saved = Stored.databaseValue("store/owner-all/meta/lastSignInTimestamp");
        assertTrue(((Number) saved).longValue() >= before);
    }
}
