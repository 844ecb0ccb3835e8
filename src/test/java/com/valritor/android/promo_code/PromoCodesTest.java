package com.valritor.android.promo_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.react_native.RNModuleActivity;
import com.valritor.android.search.RouteNavigator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PromoCodesTest {
    private RNModuleActivity home;

    @Before
    public void signIn() throws Exception {
        SignedInOwner.seed("owner-p", null);
        Map<String, Object> promo = new HashMap<>();
        promo.put("id", 1);
        promo.put("c", "FLAT50");
        promo.put("v", 50.0);
        promo.put("b", 300.0);
        promo.put("t", "FIXED");
        FirebaseDatabase.getInstance().getReference("promos/owner-p/1").setValue(promo);
        // The newer rows of the list, with share and the options menu.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("showCarouselContainer", "true"));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        Intent next = SignedInOwner.nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        home = Robolectric.buildActivity(RNModuleActivity.class, next).setup().get();
    }

    @After
    public void signOut() {
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private PromoActivity openPromos() throws Exception {
        RouteNavigator.INSTANCE.navigate(home, ActionType.PROMOS, Collections.emptyMap());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PromoActivity.class.getName(), intent.getComponent().getClassName());
        PromoActivity promos = Robolectric.buildActivity(PromoActivity.class, intent).setup().get();
        RecyclerView list = promos.findViewById(R.id.emptyRecyclerView);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return promos;
    }

    // J-PRM-1: the PROMOS route opens the store's promo codes, each row with its code and discount.
    @Test
    public void routeListsTheStorePromos() throws Exception {
        PromoActivity promos = openPromos();
        RecyclerView list = promos.findViewById(R.id.emptyRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("FLAT50", ((TextView) row.findViewById(R.id.promoText)).getText().toString());
        assertEquals("Flat ₹50 off", ((TextView) row.findViewById(R.id.promoHeader)).getText().toString());
    }

    // J-PRM-3: sharing a promo row sends the store's sale text with the code and its discount.
    @Test
    public void sharesAPromo() throws Exception {
        PromoActivity promos = openPromos();
        View row = ((RecyclerView) promos.findViewById(R.id.emptyRecyclerView)).getChildAt(0);
        row.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(promos).getNextStartedActivity();
        assertNotNull(share);
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = (sent != null ? sent : share).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Use promo code FLAT50 to get 50.0"));
    }
}
