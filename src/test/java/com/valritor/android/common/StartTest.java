/*
 * Checks the start path under Robolectric. The loading screen sends a new install to onboarding, a
 * signed-in owner with a store to the React Native shell, and a signed-in owner in native mode to
 * the native home tabs. In each test, nextStarted gives the intent the loading screen started, and
 * the test then builds that activity from the intent to check it opens properly. Native mode and
 * sign-in are shared settings, so every test that changes them restores them in a finally block. A
 * local functions backend is started only for the test that needs the token for the secondary
 * Firebase app.
 */
package com.valritor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.chat.FirestoreProvider;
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

import backend.FunctionsServer;

/** The start as Android runs it: App from the manifest, then the launcher. */
@RunWith(AppTestRunner.class)
public class StartTest {
    /** A screen outside App's excluded list. */
    public static class PlainScreen extends AppCompatActivity {
    }

    // Onboarding opens at the step that Remote Config's served values put first.
    @Test
    public void newInstallStartsAndReachesOnboarding() throws InterruptedException {
        // Nobody is signed in here, so the loading screen treats this as a new install.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = nextStarted(loading);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        // The first step in Remote Config's onboarding list is LANGUAGE, and the next line checks
        // that the onboarding screen shows the matching LanguageFragment.
        assertEquals(Config.OnboardingStepKey.LANGUAGE, FirebaseManager.getInstance().getOnboardingSteps().getSteps().get(0).getKey());
        OnboardingScreens.shown(onboarding, LanguageFragment.class);
    }

    @Test
    public void resumedScreenGoesToTheReactNativeShellUnlessNativeModeIsOn() {
        // With native mode off, setting up a plain screen immediately starts the React Native
        // shell.
        Activity screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        assertEquals(RNModuleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The flag is switched on before a second screen is built, because the redirect is decided
        // when that screen is set up.
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        try {
            Activity nativeScreen = Robolectric.buildActivity(PlainScreen.class).setup().get();
            // Null means the native-mode screen started nothing and stays where it is.
            assertNull(shadowOf(nativeScreen).getNextStartedActivity());
        } finally {
            StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
        }
    }

    // On the way home the owner is signed in to the secondary Firebase app too, with the
    // token the backend issues; a sign-in elsewhere before this one's leaves them signed in.
    @Test
    public void signedInOwnerWithAStoreReachesHome() throws Exception {
        // This backend issues the token used to sign in to the secondary Firebase app; the finally
        // block stops it.
        FunctionsServer backend = FunctionsServer.start();
        SignedInOwner.seed("owner-1", "+919800000001");
        // Writing this meta field creates store/owner-1 in the database, so the owner counts as
        // having a store.
        FirebaseDatabase.getInstance().getReference("store/owner-1/meta/lastSignInTimestamp").setValue(1L);
        try {
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            Intent home = nextStarted(loading);
            assertEquals(RNModuleActivity.class.getName(), home.getComponent().getClassName());
            RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class, home).setup().get();
            // The shell accepts the intent from the loading screen and stays open.
            assertFalse(shell.isFinishing());
            FirebaseApp secondary = FirestoreProvider.getSecondaryFirebaseInstance();
            // The secondary instance must be a separate Firebase app, not the default one.
            assertNotEquals(FirebaseApp.DEFAULT_APP_NAME, secondary.getName());
            // Both Firebase apps must report the same uid, owner-1.
            assertEquals("owner-1", FirebaseAuth.getInstance(secondary).getCurrentUser().getUid());
            assertEquals("owner-1", FirebaseAuth.getInstance().getCurrentUser().getUid());
        } finally {
            backend.stop();
            Authenticator.signOut(RuntimeEnvironment.getApplication());
        }
    }

    // For an owner whose user info (which the tabs observe for the owner's roles) isn't there yet.
    @Test
    public void signedInOwnerInNativeModeReachesTheHomeTabs() throws InterruptedException {
        // No store data and no userinfo are written, so the tabs start before the owner's user
        // info exists.
        SignedInOwner.seed("owner-new", "+919800000002");
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        try {
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            Intent home = nextStarted(loading);
            assertEquals(HomeTabbed.class.getName(), home.getComponent().getClassName());
            HomeTabbed tabs = Robolectric.buildActivity(HomeTabbed.class, home).setup().get();
            // Lets fragment transactions and observers posted during setup run before the tabs are
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(tabs.isFinishing());
            BottomNavigationView nav = tabs.findViewById(R.id.bottomNavigationViewHome);
            assertTrue(nav.isShown());
            Menu menu = nav.getMenu();
            // The bottom bar has five tabs, and the orders tab is enabled even without user info.
            assertEquals(5, menu.size());
            assertTrue(menu.findItem(R.id.navigation_orders).isEnabled());
            assertTrue(tabs.getSupportFragmentManager().findFragmentByTag("HOME").isVisible());
            // The home's widgets, from the home page config that Remote Config serves: the action tiles.
            assertTrue(tabs.findViewById(R.id.catalogAction4).isShown());

            // Selecting the orders item swaps the visible fragment from HOME to ORDERS once the
            // main looper has run.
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
