/*
 * Tests the store's promo-code screens under Robolectric: listing, sharing, creating and deleting.
 * Before each test an owner is signed in with one FIXED promo at promos/owner-p/1, and the app
 * boots through LoadingActivity into the React Native shell, from which openPromos routes PROMOS.
 * openPromos builds the started PromoActivity from its intent and lays out its list by hand so
 * rows can be read and clicked. Creation goes through PromoCreateActivity, filled by
 * percentageOffer; deletion goes through a row's popup menu and a confirm dialog. Teardown turns
 * native mode off and removes the owner's whole promos node.
 */
package com.valritor.android.promo_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.Suspended;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.react_native.RNModuleActivity;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.Stored;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class PromoCodesTest {
    private RNModuleActivity home;

    @Before
    public void signIn() throws Exception {
        SignedInOwner.seed("owner-p", null);
        // The keys match what the tests read back: "c" holds the code, "v" the discount, "b" the
        // minimum purchase and "t" the type.
        Map<String, Object> promo = new HashMap<>();
        promo.put("id", 1);
        promo.put("c", "FLAT50");
        promo.put("v", 50.0);
        promo.put("b", 300.0);
        promo.put("t", "FIXED");
        // Id 1 is taken, so a promo made in the form is stored next at promos/owner-p/2.
        FirebaseDatabase.getInstance().getReference("promos/owner-p/1").setValue(promo);
        // LoadingActivity routes the signed-in owner onward; the shell is built from the intent it
        // started.
        Intent next = SignedInOwner.nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        home = Robolectric.buildActivity(RNModuleActivity.class, next).setup().get();
        // Native mode keeps App's resume hook from sending the promo screens to the React Native shell.
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
    }

    @After
    public void signOut() {
        StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
        // Removing the whole node also drops the /2 record that createsAPercentagePromo writes.
        FirebaseDatabase.getInstance().getReference("promos/owner-p").removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    private PromoActivity openPromos() throws Exception {
        RouteNavigator.INSTANCE.navigate(home, ActionType.PROMOS, Collections.emptyMap());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PromoActivity.class.getName(), intent.getComponent().getClassName());
        PromoActivity promos = Robolectric.buildActivity(PromoActivity.class, intent).setup().get();
        RecyclerView list = promos.findViewById(R.id.emptyRecyclerView);
        // The adapter is set after setup, once the promos load.
        Suspended.waitFor(() -> list.getAdapter() != null);
        // Robolectric does not lay out this list by itself; without measure and layout
        // getChildAt(0) would find no row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return promos;
    }

    // The PROMOS route opens the store's promo codes, each row with its code and discount.
    @Test
    public void routeListsTheStorePromos() throws Exception {
        PromoActivity promos = openPromos();
        RecyclerView list = promos.findViewById(R.id.emptyRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("FLAT50", ((TextView) row.findViewById(R.id.promoText)).getText().toString());
        // The header is built from "v" with type FIXED: 50.0 shows as "Flat ₹50 off".
        assertEquals("Flat ₹50 off", ((TextView) row.findViewById(R.id.promoHeader)).getText().toString());
    }

    // Sharing a promo row sends the store's sale text with the code and its discount.
    @Test
    public void sharesAPromo() throws Exception {
        PromoActivity promos = openPromos();
        View row = ((RecyclerView) promos.findViewById(R.id.emptyRecyclerView)).getChildAt(0);
        row.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(promos).getNextStartedActivity();
        assertNotNull(share);
        // A chooser wraps the share intent under EXTRA_INTENT; without a chooser the started
        // intent carries the text itself.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = (sent != null ? sent : share).getStringExtra(Intent.EXTRA_TEXT);
        // The text shows the stored double as "50.0", not as "50".
        assertTrue(text, text.contains("Use promo code FLAT50 to get 50.0"));
    }

    /**
     * Each form field is a compound view whose input is the inner editText.
     */
    private static void type(android.app.Activity form, int field, String text) {
        ((EditText) form.findViewById(field).findViewById(R.id.editText)).setText(text);
    }

    /** The new-offer button of the promo list opens the form, which is filled in as a percentage offer. */
    private PromoCreateActivity percentageOffer(String code) throws Exception {
        PromoActivity promos = openPromos();
        promos.findViewById(R.id.newOfferButton).performClick();
        PromoCreateActivity form = Robolectric.buildActivity(PromoCreateActivity.class,
                shadowOf(promos).getNextStartedActivity()).setup().get();
        ((ViewGroup) form.findViewById(R.id.percentageAmountSelection)).getChildAt(1).performClick();
        type(form, R.id.percentOff, "10");
        type(form, R.id.maximumLimit, "100");
        type(form, R.id.minimumPurchaseOff, "500");
        type(form, R.id.offerCode, code);
        form.findViewById(R.id.saveButtonCard).findViewById(R.id.primaryButton).performClick();
        return form;
    }

    // A percentage offer made in the form is stored as the store's next promo, and the form closes.
    @Test
    public void createsAPercentagePromo() throws Exception {
        PromoCreateActivity form = percentageOffer("SAVE10");
        // The form finishes once its save completes, so the database is read only after that.
        Suspended.waitFor(form::isFinishing);
        Map<?, ?> saved = (Map<?, ?>) Stored.databaseValue("promos/owner-p/2");
        assertEquals("SAVE10", saved.get("c"));
        assertEquals("PERCENTAGE", saved.get("t"));
        assertEquals(10.0, ((Number) saved.get("v")).doubleValue(), 0);
        assertEquals(100.0, ((Number) saved.get("maxValue")).doubleValue(), 0);
        assertEquals(500.0, ((Number) saved.get("b")).doubleValue(), 0);
        // The form never sets validOn, so "ALL" is its default.
        assertEquals("ALL", saved.get("validOn"));
    }

    // A code shorter than six characters is refused: the form stays open with the error and nothing is stored.
    @Test
    public void refusesAShortCode() throws Exception {
        // "SAVE1" has five characters, one below the six the form requires.
        PromoCreateActivity form = percentageOffer("SAVE1");
        // The error is shown in the code field's hint text, which is how the refusal is seen.
        Suspended.waitFor(() -> form.getString(R.string.promo_code_length_character_error).equals(
                ((TextView) form.findViewById(R.id.offerCode).findViewById(R.id.hintText)).getText().toString()));
        assertFalse(form.isFinishing());
        assertNull(Stored.databaseValue("promos/owner-p/2"));
    }

    // Delete in a row's options menu, confirmed, takes the promo out of the store's list.
    @Test
    public void deletesAPromoFromTheMenu() throws Exception {
        PromoActivity promos = openPromos();
        View row = ((RecyclerView) promos.findViewById(R.id.emptyRecyclerView)).getChildAt(0);
        row.findViewById(R.id.optionItemMenu).performClick();
        Suspended.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = menu.getContentView().findViewById(R.id.menu_recyclerView);
        // Like the promo list, the popup's list needs a manual layout before its rows exist.
        options.measure(0, 0);
        options.layout(0, 0, 600, 400);
        // The option at index 1 is Delete.
        options.getChildAt(1).findViewById(R.id.menu_layout).performClick();
        // The dialog may exist before its content view, so the wait covers the button too.
        Suspended.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Suspended.waitFor(() -> PromosRepo.Companion.get().currentPromos().isEmpty());
        // The record stays in the database with id -1 instead of being removed, and the
        // repository's list leaves it out.
        assertEquals(-1, ((Number) ((Map<?, ?>) Stored.databaseValue("promos/owner-p/1")).get("id")).intValue());
        // Opened again, the list shows only the card for creating a first promo.
        RecyclerView list = openPromos().findViewById(R.id.emptyRecyclerView);
        // With no promos the adapter's first item is the create-a-first-promo card.
        assertEquals(PromoViewType.NEW_PROMO_ADD.ordinal(), list.getAdapter().getItemViewType(0));
    }
}
