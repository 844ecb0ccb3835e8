/*
 * Robolectric test of the VIP sheet that the React Native shell shows. It reaches the shell's
 * PremiumBridgeModule through the shell's private ReactInstanceManager, opens the sheet tagged
 * bottom_sheet, presses Pay now and checks the extras on the checkout intent. The After method
 * clears remote config, both store caches, the owner's database node and the sign-in, so later
 * tests run without this owner.
 */
package com.valritor.android.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.react_native.PremiumBridgeModule;
import com.valritor.android.react_native.RNModuleActivity;
import com.valritor.android.repo.StoreRepo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/** The quick VIP sheet that the React Native shell opens. */
@RunWith(AppTestRunner.class)
public class SubscriptionSheetTest {
    private static final String OWNER = "owner-vip";

    @After
    public void signOut() {
        // Emptying the fetched values and activating them drops this test's prices from remote
        // config.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.emptyMap());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        StoreRepository.getInstance().setStore(null);
        StoreRepo.Companion.getInstance().setCached(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    // "Pay now" takes the VIP month with the custom domain the sheet starts with to checkout.
    @Test
    public void payNowChecksOutTheMonthWithItsAddOn() throws Exception {
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("paymentConfig",
                "{\"vipPrice\":999,\"vipUSDPrice\":999,\"cdPrice\":499,\"cdUSDPrice\":499}"));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        SignedInOwner.seedShop(OWNER);
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        // reactInstanceManager is private to RNModuleActivity, so reflection is the way to reach
        // the native module.
        Field instance = RNModuleActivity.class.getDeclaredField("reactInstanceManager");
        instance.setAccessible(true);
        ((ReactInstanceManager) instance.get(shell)).getCurrentReactContext()
                .getNativeModule(PremiumBridgeModule.class).onVipMonthlyClicked();
        // The click posts the sheet's fragment transaction; idling commits it, so
        // findFragmentByTag can find the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = shell.getSupportFragmentManager().findFragmentByTag("bottom_sheet");
        Button pay = sheet.requireView().findViewById(R.id.primaryButtonMaterial);
        assertEquals("Pay now", pay.getText().toString());
        pay.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent checkout = shadowOf(shell).getNextStartedActivity();
        assertEquals(NewSubscriptionActivity.class.getName(), checkout.getComponent().getClassName());
        // 1498 = 999 for the month plus 499 for the custom domain. The INR and USD prices are set
        // equal, so the sum is the same whichever currency applies.
        assertEquals(1498, checkout.getIntExtra("amount", 0));
        assertEquals("VIP_1_MONTH", checkout.getStringExtra("packageType"));
        assertTrue(checkout.getBooleanExtra("customDomainAdd", false));
    }
}
