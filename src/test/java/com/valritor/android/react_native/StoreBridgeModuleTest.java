package com.valritor.android.react_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import java.lang.reflect.Field;

import com.facebook.react.ReactInstanceManager;
import com.google.firebase.auth.FirebaseAuth;
import com.valritor.android.AppTestRunner;
import com.valritor.android.SignedInOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Logging out from the React Native shell (J-SET-17). */
@RunWith(AppTestRunner.class)
public class StoreBridgeModuleTest {
    @Test
    public void logoutSignsOutAndRestartsTheShell() throws Exception {
        SignedInOwner.seed("owner-out", null);
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        // The shell builds its own React instance, whose context holds the bridge modules JS calls.
        Field instance = RNModuleActivity.class.getDeclaredField("reactInstanceManager");
        instance.setAccessible(true);
        StoreBridgeModule bridge = ((ReactInstanceManager) instance.get(shell)).getCurrentReactContext()
                .getNativeModule(StoreBridgeModule.class);

        bridge.logout();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = SignedInOwner.nextStarted(shell);
        assertEquals(RNModuleActivity.class.getName(), next.getComponent().getClassName());
    }
}
