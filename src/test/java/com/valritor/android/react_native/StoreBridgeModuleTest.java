package com.valritor.android.react_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;

import com.facebook.react.ReactInstanceManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valritor.android.AppTestRunner;
import com.valritor.android.SignedInOwner;
import com.valritor.android.bootstrap.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Logging out from the React Native shell (J-SET-17). */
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
        Object[] saved = new Object[1];
        FirebaseDatabase.getInstance().getReference("store/owner-all/meta/lastSignInTimestamp")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        saved[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Number) saved[0]).longValue() >= before);
    }
}
