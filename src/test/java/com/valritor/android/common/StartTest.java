package com.valritor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valritor.android.SignedInOwner.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.models.Config;
import com.valritor.android.onboarding.LanguageFragment;
import com.valritor.android.onboarding.OnboardingScreens;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.onboarding.OnboardingActivity;
import com.valritor.android.react_native.RNModuleActivity;
import com.valritor.android.store.HomeTabbed;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.valritor.android.AppTestRunner;

/** The start as Android runs it: App from the manifest, then the launcher. */
@RunWith(AppTestRunner.class)
public class StartTest {
    /** A screen outside App's excluded list. */
    public static class PlainScreen extends AppCompatActivity {
    }

    // Onboarding opens at the step that Remote Config's served values put first.
    @Test
    public void newInstallStartsAndReachesOnboarding() throws InterruptedException {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = nextStarted(loading);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        assertEquals(Config.OnboardingStepKey.LANGUAGE, FirebaseManager.getInstance().getOnboardingSteps().getSteps().get(0).getKey());
        OnboardingScreens.shown(onboarding, LanguageFragment.class);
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

    @Test
    public void signedInOwnerWithAStoreReachesHome() throws InterruptedException {
        SignedInOwner.seed("owner-1", "+919800000001");
        try {
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            Intent home = nextStarted(loading);
            assertEquals(RNModuleActivity.class.getName(), home.getComponent().getClassName());
            RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class, home).setup().get();
            assertFalse(shell.isFinishing());
        } finally {
            Authenticator.signOut(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void signedInOwnerInNativeModeReachesTheHomeTabs() throws InterruptedException {
        SignedInOwner.seed("owner-1", "+919800000001");
        // The owner's user info, which the tabs observe for the owner's roles.
        FirebaseDatabase.getInstance().getReference("userinfo/owner-1/registrationtoken/0").setValue("token-1");
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        try {
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            Intent home = nextStarted(loading);
            assertEquals(HomeTabbed.class.getName(), home.getComponent().getClassName());
            HomeTabbed tabs = Robolectric.buildActivity(HomeTabbed.class, home).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(tabs.isFinishing());
            BottomNavigationView nav = tabs.findViewById(R.id.bottomNavigationViewHome);
            assertTrue(nav.isShown());
            Menu menu = nav.getMenu();
            assertEquals(5, menu.size());
            assertNotNull(menu.findItem(R.id.navigation_orders));
            assertTrue(tabs.getSupportFragmentManager().findFragmentByTag("HOME").isVisible());
            // The home's widgets, from the home page config that Remote Config serves: the action tiles.
            assertTrue(tabs.findViewById(R.id.catalogAction4).isShown());

            nav.setSelectedItemId(R.id.navigation_orders);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs.getSupportFragmentManager().findFragmentByTag("ORDERS").isVisible());
            assertFalse(tabs.getSupportFragmentManager().findFragmentByTag("HOME").isVisible());
        } finally {
            StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
            Authenticator.signOut(RuntimeEnvironment.getApplication());
        }
    }
}
