package com.valritor.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.HomeTabManager;
import com.valritor.android.subscriptions.NewSubscriptionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The native home tab of a store without a paid plan. */
@RunWith(AppTestRunner.class)
public class HomeScreenTest {
    private static final String OWNER = "owner-home";

    @After
    public void signOut() {
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        StoreRepo.Companion.getInstance().setCached(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /**
     * Drops the tabs an earlier home screen of this process made: the tab manager is a process-wide
     * singleton, and its fragments belong to that screen's fragment manager.
     */
    public static void freshTabs() throws Exception {
        Field instance = SingletonHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(HomeTabManager.Companion, null);
    }

    // The home tab's buy-premium card says what it does and opens the plans.
    @Test
    public void buyPremiumCardOpensThePlans() throws Exception {
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seedShop(OWNER);
        freshTabs();
        HomeTabbed home = Robolectric.buildActivity(HomeTabbed.class).setup().get();
        Suspended.waitFor(() -> home.findViewById(R.id.buyPremium) != null);
        Button buy = home.findViewById(R.id.buyPremium);
        assertEquals("Buy premium", buy.getText().toString());
        buy.performClick();
        Intent plans = shadowOf(home).getNextStartedActivity();
        assertEquals(NewSubscriptionActivity.class.getName(), plans.getComponent().getClassName());
    }

    // A rotation recreates the home screen while the tab manager keeps its tabs; a tab opened and
    // left before it shows again when it is picked on the new screen.
    @Test
    public void openedTabShowsAgainAfterRecreation() throws Exception {
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seedShop(OWNER);
        freshTabs();
        ActivityController<HomeTabbed> controller = Robolectric.buildActivity(HomeTabbed.class).setup();
        HomeTabsTest.tab(controller.get(), R.id.navigation_orders);
        HomeTabsTest.tab(controller.get(), R.id.navigation_home);
        controller.recreate();
        HomeTabsTest.tab(controller.get(), R.id.navigation_orders);
        boolean shown = false;
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            shown |= "ORDERS".equals(tab.getTag()) && tab.isVisible();
        }
        assertTrue(shown);
    }
}
