/*
 * Exercises the delivery settings reached from the settings hub: shipping charges chosen in a
 * bottom sheet and read back through MetaRepo, and the checkout question saved under the owner's
 * userinfo node. @Before seeds a signed-in owner with a userinfo node, sets the store id, waits
 * for the store to load and keeps a plain host activity. fromHub routes from that host to the hub
 * and through one of its rows to the target screen. @After resets every repository singleton and
 * deletes the database nodes and the Firestore document the tests touch, so each test starts with
 * no shipping and no checkout question.
 */
package com.valritor.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.AppState;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Meta;
import com.valritor.android.repo.MetaRepo;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.repo.user.UserInfoRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.settings.delivery.DeliveryQuestionsActivity;
import com.valritor.android.settings.delivery.DeliverySettingsActivity;
import com.valritor.android.settings.delivery.ShippingOptionsBottomSheet;
import com.valritor.android.Stored;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Shipping charges and the buyers' checkout question, opened from the settings hub's rows. */
@RunWith(AppTestRunner.class)
public class DeliverySettingsTest {
    private static final String OWNER = "owner-delivery";
    /**
     * Host activity whose started intents are read to follow navigation; rebuilt before each test.
     */
    private Activity from;

    @Before
    public void signIn() throws InterruptedException {
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seed(OWNER, null);
        // The checkout test later reads cI/q and cI/ans under this same node, and @After removes
        // it.
        FirebaseDatabase.getInstance().getReference("userinfo/" + OWNER)
                .setValue(Collections.singletonMap("registrationtoken", Collections.singletonList("token")));
        AppState.instance.setStoreId(OWNER); // as the loading screen's postLogin leaves it
        // Blocks until StoreRepo has fetched the latest store before any screen opens; @After
        // drops that cache again with setCached(null).
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
    }

    @After
    public void signOut() {
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        StoreRepo.Companion.getInstance().setCached(null);
        UserInfoRepo.Companion.getInstance().setUserInfo(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        FirebaseDatabase.getInstance().getReference("userinfo/" + OWNER).removeValue();
        FirestoreProvider.getFirestore().collection("store-meta").document(OWNER).delete();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the stored shipping info fresh on every call. Any exception yields an empty
     * ShippingInfo, so a waitFor that polls it keeps trying instead of failing on an early read.
     */
    private static Meta.ShippingInfo storedShipping() {
        try {
            return Suspended.<Meta>await((scope, c) -> MetaRepo.Companion.getInstance().getByStoreId(OWNER, c)).getShippingInfo();
        } catch (Exception e) {
            return new Meta.ShippingInfo();
        }
    }

    /** Opens the settings hub by its route and taps one of its rows, which opens [screen]. */
    private <T extends Activity> T fromHub(int row, Class<T> screen) {
        // ORDER_SETTINGS is the route that opens the hub, whose intent is then built into a real
        // SettingsActivity.
        RouteNavigator.INSTANCE.navigate(from, ActionType.ORDER_SETTINGS, Collections.emptyMap());
        Intent hub = shadowOf(from).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, hub).setup().get();
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Fails fast if the row opened a different screen than the one the caller expects.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String summary(View row) {
        return ((TextView) row.findViewById(R.id.settingsDescription)).getText().toString();
    }

    /**
     * Form fields wrap a shared layout whose inner text box has the id editText, so the field is
     * found first and the box inside it.
     */
    private static EditText input(View parent, int field) {
        return parent.findViewById(field).findViewById(R.id.editText);
    }

    private static EditText choice(RecyclerView choices, int position) {
        // A RecyclerView binds no view holders until it is laid out, so it is measured and laid
        // out at a fixed 1080 by 4000 size before the holder at position is fetched.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 1080, 4000);
        return input(choices.findViewHolderForAdapterPosition(position).itemView, R.id.deliveryOptionText);
    }

    // A store without shipping is prompted to set it; charging per item with free
    // shipping above an amount writes the rate and threshold (and no per-order rate) to the
    // store's meta, and the row then sums them up.
    @Test
    public void perItemShippingChargesAreSavedToTheStoreMeta() throws Exception {
        DeliverySettingsActivity delivery = fromHub(R.id.deliverySettingsOption, DeliverySettingsActivity.class);
        View row = delivery.findViewById(R.id.shippingChargesOption);
        // The row starts with this prompt because the seeded store has no shipping set.
        Suspended.waitFor(() -> "Set shipping charges".equals(summary(row)));

        row.performClick();
        // The sheet is shown asynchronously, so the test waits until the fragment exists and has
        // inflated its view before touching it.
        Suspended.waitFor(() -> {
            ShippingOptionsBottomSheet sheet = (ShippingOptionsBottomSheet) delivery.getSupportFragmentManager()
                    .findFragmentByTag("ShippingOptionsBottomSheet");
            return sheet != null && sheet.getView() != null;
        });
        View sheet = delivery.getSupportFragmentManager().findFragmentByTag("ShippingOptionsBottomSheet").requireView();
        // Per-item mode with a base rate of 20 and free shipping from 500.
        sheet.findViewById(R.id.chargePerItemSelection).performClick();
        input(sheet, R.id.baseRateInput).setText("20");
        input(sheet, R.id.freeShippingInput).setText("500");
        sheet.findViewById(R.id.primaryButton).performClick();

        // Polls until the saved mode reads "local", the value the per-item choice is stored as,
        // then checks the rest from one fresh read.
        Suspended.waitFor(() -> "local".equals(storedShipping().getShippingMode()));
        Meta.ShippingInfo stored = storedShipping();
        assertEquals(Double.valueOf(20), stored.getBaseShippingRate());
        assertEquals(Double.valueOf(500), stored.getFreeShipping());
        // Per-item charging leaves the per-order shippingRate unset.
        assertNull(stored.getShippingRate());
        // The summary prints both amounts as doubles, so 20 shows as 20.0 and 500 as 500.0.
        Suspended.waitFor(() -> "₹20.0/item • Free above ₹500.0".equals(summary(row)));
    }

    // The checkout question is refused while a choice is empty, then saved with its
    // choices in the owner's checkout info, and the screen closes.
    @Test
    public void checkoutQuestionIsSavedOnceEveryChoiceIsFilled() throws Exception {
        DeliveryQuestionsActivity questions = fromHub(R.id.checkoutSettingsOption, DeliveryQuestionsActivity.class);
        // The button card shows once the screen has loaded, so the fields are filled only after it
        // is visible.
        Suspended.waitFor(() -> questions.findViewById(R.id.buttonCard).getVisibility() == View.VISIBLE);
        assertEquals("Checkout Question", questions.getSupportActionBar().getTitle());
        RecyclerView choices = questions.findViewById(R.id.deliveryQuestionsRecyclerView);
        ((EditText) questions.findViewById(R.id.questionInput).findViewById(R.id.editText)).setText("Gift wrap?");
        // Only the first choice is filled, so the first save must be refused.
        choice(choices, 0).setText("Yes");
        View save = questions.findViewById(R.id.primaryButton);

        save.performClick();
        assertEquals("Please fill in all the details", ShadowToast.getTextOfLatestToast());
        // A refusal writes nothing under cI/q.
        assertNull(Stored.databaseValue("userinfo/" + OWNER + "/cI/q"));

        choice(choices, 1).setText("No");
        save.performClick();
        Suspended.waitFor(() -> "Gift wrap?".equals(Stored.databaseValue("userinfo/" + OWNER + "/cI/q")));
        // The choices are stored as a list, compared here through its string form.
        assertEquals("[Yes, No]", String.valueOf(Stored.databaseValue("userinfo/" + OWNER + "/cI/ans")));
        // A successful save finishes the screen.
        Suspended.waitFor(questions::isFinishing);
    }
}
