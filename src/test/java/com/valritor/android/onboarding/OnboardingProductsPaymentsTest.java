/*
 * Robolectric tests start the app for an owner whose store is not created yet and check the
 * onboarding steps after the first product: adding more products, then payments. startWith seeds
 * the owner and the store-meta flags, one catalog of products and three onboarding steps in Remote
 * Config. It then follows LoadingActivity to the onboarding screen. The helper saved polls a
 * Realtime Database node until a given child appears, and slot reads a laid-out item of the
 * product strip. Before each test the local functions backend starts, and after each test it
 * stops, StoreRepo's cache is cleared and the owner signs out.
 */
package com.valritor.android.onboarding;

import static com.valritor.android.Stored.map;
import static com.valritor.android.onboarding.OnboardingScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.bootstrap.LoadingActivity;
import com.valritor.android.bulk_edit.AddItem;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.store.itemediting.NewEditItemActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.FunctionsServer;

/** The onboarding steps after the first product: adding more products and setting up payments. */
@RunWith(AppTestRunner.class)
public class OnboardingProductsPaymentsTest {
    private static final String UID = "onb2";
    private FunctionsServer server;

    @Before
    public void startBackend() throws IOException {
        server = FunctionsServer.start();
    }

    @After
    public void stopBackend() {
        server.stop();
        // StoreRepo's cached store is cleared so the next test's owner starts without this one's
        // store.
        StoreRepo.Companion.getInstance().setCached(null);
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /**
     * A signed-in owner whose store is not created yet, with one collection of `products` products
     * (product 1 without a photo), starts the app with these Remote Config steps.
     */
    private static OnboardingActivity startWith(int products) throws InterruptedException {
        // This owner, unlike the others in these tests, is seeded with a phone number.
        SignedInOwner.seed(UID, "9876543210");
        // The owner has a business but no created store yet, which sends the loading screen to
        // onboarding.
        FirestoreProvider.getFirestore().collection("store-meta").document(UID).set(map("hasBusiness", true, "storeCreated", false));
        Map<String, Object> items = new HashMap<>();
        for (int i = 1; i <= products; i++) {
            Map<String, Object> item = map("id", i, "name", "p" + i);
            // Only products 2 and up get a photo, so product 1 is the one without a photo.
            if (i > 1) item.put("photos", Collections.singletonList(map("photoUrl", "https://img.test/p" + i + ".jpg")));
            items.put(String.valueOf(i), item);
        }
        // One catalog under key "1", holding every seeded product.
        FirebaseDatabase.getInstance().getReference("store/" + UID + "/catalogs").setValue(map("1", map("id", 1, "name", "Shirts", "items", items)));
        // The steps come in this order: first product, more products, then payment setup.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("onboardingQuesAnsV3",
                "{\"steps\":[{\"key\":\"FIRST_PRODUCT\",\"answers\":[]},{\"key\":\"ADD_MORE_PRODUCTS\",\"answers\":[]},{\"key\":\"PAYMENT_SETUP\",\"answers\":[]}]}"));
        Intent next = SignedInOwner.nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        // The loading screen must choose onboarding before the activity is built from its intent.
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
    }

    // The node once the app's write (on a background thread) has set its child.
    private static DataSnapshot saved(String path, String child) throws InterruptedException {
        DataSnapshot[] read = new DataSnapshot[1];
        // Up to 200 rounds of about 50 ms. Each round starts a new single read and stops once a
        // snapshot has the child. The result may be null, or lack the child, if time runs out.
        for (int i = 0; i < 200 && (read[0] == null || !read[0].hasChild(child)); i++) {
            FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    read[0] = snapshot;
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
            // Idling the main looper delivers the read's callback.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return read[0];
    }

    private static View slot(RecyclerView strip, int position) {
        // Needs the strip to be laid out already; otherwise there is no view holder.
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    // With three products the step shows them in a strip of five; Bulk add picks photos
    // from the gallery, and the picked photos open AddItem for the first collection.
    @Test
    public void addMoreProductsShowsFiveSlotsAndGalleryPhotosOpenAddItem() throws InterruptedException {
        OnboardingActivity activity = startWith(3);
        AddProductsFragment step = shown(activity, AddProductsFragment.class);
        RecyclerView strip = step.requireView().findViewById(R.id.addProductsRecyclerView);
        // measure(0, 0) passes an unspecified size for both width and height; the layout then
        // gives the strip 2000 × 200 px, enough for every slot to be bound.
        strip.measure(0, 0);
        strip.layout(0, 0, 2000, 200);
        // With 3 products the strip has 5 slots: 3 filled and 2 empty.
        assertEquals(5, strip.getAdapter().getItemCount());
        // The photoless product shows the default image; filled slots can't be tapped, the rest show a plus.
        assertEquals(View.VISIBLE, slot(strip, 0).findViewById(R.id.defaultImage).getVisibility());
        for (int i = 0; i < 5; i++) {
            // For example, slot 2 holds a product, so it is disabled and has no plus, while slots
            // 3 and 4 are enabled and show the plus.
            assertEquals(i >= 3, slot(strip, i).findViewById(R.id.image).isEnabled());
            assertEquals(i >= 3 ? View.VISIBLE : View.GONE, slot(strip, i).findViewById(R.id.plusImg).getVisibility());
        }

        // Storage permissions are granted first, so Bulk add opens the picker instead of asking
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        step.requireView().findViewById(R.id.bulkAddLayout).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        // A single picked file, so AddItem should get exactly one photo.
        Intent picked = new Intent().setData(Uri.parse("file:///sdcard/shirt.jpg"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        Intent addItem = SignedInOwner.nextStarted(activity);
        assertEquals(AddItem.class.getName(), addItem.getComponent().getClassName());
        // Bulk add passes catalogIdx 1.
        assertEquals(1, addItem.getIntExtra("catalogIdx", -1));
        assertEquals(1, addItem.getStringArrayListExtra("photos").size());
    }

    // Add product opens the product editor on the first collection; Next moves on to payments.
    @Test
    public void addProductOpensTheEditorAndNextGoesToPayments() throws InterruptedException {
        OnboardingActivity activity = startWith(3);
        AddProductsFragment step = shown(activity, AddProductsFragment.class);
        step.requireView().findViewById(R.id.addProductLayout).performClick();
        Intent editor = SignedInOwner.nextStarted(activity);
        assertEquals(NewEditItemActivity.class.getName(), editor.getComponent().getClassName());
        // Add product opens the editor with catalogIdx 0.
        assertEquals(0, editor.getIntExtra("catalogIdx", -1));

        step.requireView().findViewById(R.id.proceedLayout).performClick();
        shown(activity, PaymentSetupFragment.class);
    }

    // With five products onboarding resumes at payments; the switches' choice is saved
    // to the store's payment info and, payments being the last step, the store is created.
    @Test
    public void paymentSetupSavesTheChoiceAndFinishesOnboarding() throws InterruptedException {
        // With 5 products the strip is full, and onboarding resumes at payment setup.
        OnboardingActivity activity = startWith(5);
        PaymentSetupFragment step = shown(activity, PaymentSetupFragment.class);
        SwitchCompat cod = step.requireView().findViewById(R.id.codSwitch);
        // Cash on delivery starts switched on; here it is turned off and online payment turned on.
        assertTrue(cod.isChecked());
        cod.setChecked(false);
        ((SwitchCompat) step.requireView().findViewById(R.id.onlinePaymentSwitch)).setChecked(true);
        step.requireView().findViewById(R.id.button).performClick();

        // Payments is the last configured step, so confirming it starts the store-created
        // animation.
        assertEquals(StoreCreatedAnimationActivity.class.getName(), SignedInOwner.nextStarted(activity).getComponent().getClassName());
        // The app writes on a background thread, so this waits until node meta/pI has the child
        // oXE.
        DataSnapshot paymentInfo = saved("store/" + UID + "/meta/pI", "oXE");
        assertEquals(false, paymentInfo.child("codEnabled").getValue());
        assertEquals(true, paymentInfo.child("oXE").getValue());
    }
}
