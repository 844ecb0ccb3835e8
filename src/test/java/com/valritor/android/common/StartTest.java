package com.valritor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.onboarding.OnboardingActivity;
import com.valritor.android.react_native.RNModuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.valritor.android.AppTestRunner;

/** The start as Android runs it: App from the manifest, then the launcher. */
@RunWith(AppTestRunner.class)
public class StartTest {
    /** A screen outside App's excluded list. */
    public static class PlainScreen extends AppCompatActivity {
    }

    // The loading screen decides on background threads; its answer arrives on the main looper.
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void newInstallStartsAndReachesOnboarding() throws InterruptedException {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(OnboardingActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
    }

    @Test
    public void resumedScreenGoesToTheReactNativeShellUnlessNativeModeIsOn() {
        Activity screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        assertEquals(RNModuleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        try {
            Activity nativeScreen = Robolectric.buildActivity(PlainScreen.class).setup().get();
            assertNull(shadowOf(nativeScreen).getNextStartedActivity());
        } finally {
            StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
        }
    }
}
