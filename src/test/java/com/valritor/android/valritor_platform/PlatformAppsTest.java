/*
 * Robolectric tests for platform apps, run against a local functions backend with a seeded owner.
 * That owner has a verified email, a merchant address and a verified PAN, but no phone number.
 * Apps are published as Firestore documents and opened through the PLATFORM_APP route from a plain
 * activity. Installs are checked by querying the app_installs collection for this store.
 * `nextStarted` polls for the next activity a screen launches and checks its class. The tests
 * cover installing an external app, a delivery app whose checklist holds the install back until
 * the phone is verified, and the Pixel id screen.
 */
package com.valritor.android.valritor_platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.AppState;
import com.valritor.android.common.Screen;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.SearchNavigator;
import com.valritor.android.valritor_platform.apps.PlatformAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.FunctionsServer;

/**
 * Platform apps, opened as the app opens them (route PLATFORM_APP with the
 * app's id), installed through the backend; and the Facebook Pixel id, a platform app's
 * route.
 */
@RunWith(AppTestRunner.class)
public class PlatformAppsTest {
    /**
     * Serves as both the owner's uid and the store id, so store/UID is the store's database path.
     */
    private static final String UID = "owner-apps";
    private FunctionsServer backend;
    private AppCompatActivity from;

    @Before
    public void signIn() throws Exception {
        backend = FunctionsServer.start();
        // Native mode is switched on for each test and off again in tear-down.
        StoreRepository.Companion.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seed(UID, null);
        // Seeds checklist data: email and merchant address in the store meta, and PAN verification
        // in store-meta. No phone is seeded, which leaves the delivery checklist incomplete.
        FirebaseDatabase.getInstance().getReference("store/" + UID + "/meta/verifiedEmail").setValue("owner@example.com");
        FirebaseDatabase.getInstance().getReference("store/" + UID + "/meta/merchantAddress")
                .setValue(Stored.map("address", "12 Park Rd", "city", "Pune", "state", "MH", "pinCode", 411001));
        FirestoreProvider.getFirestore().collection("store-meta").document(UID)
                .update("verificationStatus", Collections.singletonMap("pan", "VERIFIED"));
        AppState.instance.setStoreId(UID);
        // Blocks until the store repository has loaded this store, before any screen is opened.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        // A plain activity serves as the origin of route navigation and as the context for
        // sign-out.
        from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void signOut() {
        StoreRepository.Companion.getInstance().setNativeModeEnabled(false);
        StoreRepo.Companion.getInstance().setCached(null);
        Authenticator.signOut(from);
        backend.stop();
    }

    /** A published app of apps/<id>, free to use, external unless it has a route. */
    private static void publishApp(String id, String type, String homePageUrl, String route) {
        // isInternalApp is true exactly when a route is given, and only then is the route field
        // written.
        Map<String, Object> app = Stored.map("appId", id, "name", id + " app", "type", type, "homePageURL", homePageUrl,
                "isInternalApp", route != null, "publishState", "PROD", "version", 2801,
                "meta", Stored.map("requiredPackageType", "free", "primaryBrandColor", "#1877F2", "secondaryBrandColor", "#43A047"));
        if (route != null) app.put("route", route);
        FirestoreProvider.getFirestore().collection("apps").document(id).set(app);
    }

    /** The screen that the route PLATFORM_APP opens for the app. */
    private PlatformAppActivity openApp(String id) {
        SearchNavigator.INSTANCE.open(from, Screen.PLATFORM_APP, Collections.singletonMap("id", id));
        // The route's intent is taken from the origin activity's shadow, and its target class is
        // asserted before the screen is built from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PlatformAppActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlatformAppActivity.class, intent).setup().get();
    }

    private static List<DocumentSnapshot> installs(String appId) {
        // Filters on both the app id and this store, so each result is this owner's install of
        // that app.
        return FirestoreProvider.getFirestore().collection("app_installs").whereEqualTo("appId", appId)
                .whereEqualTo("storeId", UID).get().getResult().getDocuments();
    }

    /** The screen that the activity starts next, once it has started one. */
    private static Intent nextStarted(AppCompatActivity screen, Class<?> expected) throws InterruptedException {
        Intent[] next = {null};
        // Each call to getNextStartedActivity removes the intent from the queue, so the first one
        // found is kept in the array and the predicate stops calling it.
        Suspended.waitFor(() -> next[0] != null || (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static Intent webPageOpened(AppCompatActivity screen) throws InterruptedException {
        return nextStarted(screen, PlatformWebViewActivity.class);
    }

    // An external app's button installs it; its page opens, and opened again it shows as installed.
    @Test
    public void appIsInstalledAndShownAsInstalled() throws Exception {
        publishApp("SHOPLY", "Marketing", "https://shoply.example/home", null);
        PlatformAppActivity screen = openApp("SHOPLY");
        View button = screen.findViewById(R.id.materialButtonCard).findViewById(R.id.primaryButtonMaterial);
        Suspended.waitFor(() -> screen.findViewById(R.id.motionLayout).getVisibility() == View.VISIBLE);
        assertEquals("SHOPLY app", ((TextView) screen.findViewById(R.id.appBarTitle)).getText().toString());
        assertTrue(installs("SHOPLY").isEmpty());

        button.performClick();
        // The app's home page is passed to the web view screen as the homePageUrl extra.
        assertEquals("https://shoply.example/home", webPageOpened(screen).getStringExtra("homePageUrl"));
        assertEquals("App successfully installed", ShadowToast.getTextOfLatestToast());
        // Exactly one install document is expected after the click.
        assertEquals(1, installs("SHOPLY").size());

        // Installed: the app's page opens at once, and the backend keeps the one install.
        PlatformAppActivity again = openApp("SHOPLY");
        // Once installed, the page opens on its own without a click, and no second install
        // document is written.
        assertEquals("https://shoply.example/home", webPageOpened(again).getStringExtra("homePageUrl"));
        assertEquals(1, installs("SHOPLY").size());
    }

    // A delivery app's checklist holds the install back until the phone number is verified.
    @Test
    public void unverifiedPhoneStopsTheInstall() throws Exception {
        // The {merchantId} placeholder is filled with the install document's id, checked at the
        // end of this test.
        publishApp("SHIPIT", "Delivery", "https://shipit.example/app?merchant={merchantId}", null);
        PlatformAppActivity screen = openApp("SHIPIT");
        View checklist = screen.findViewById(R.id.checklistCard);
        Suspended.waitFor(() -> checklist.getVisibility() == View.VISIBLE);
        TextView phone = screen.findViewById(R.id.phoneNumber).findViewById(R.id.checklist_button);
        // The phone item reads "Add" because no phone was seeded, while the email item reads
        // "Change" because a verified email was.
        Suspended.waitFor(() -> "Add".contentEquals(phone.getText()));
        assertEquals("Change", ((TextView) screen.findViewById(R.id.emailId).findViewById(R.id.checklist_button)).getText().toString());
        View confirm = screen.findViewById(R.id.checklistButtonCard);
        // While the checklist is incomplete, both the checklist's confirm button and the main
        // install button are hidden.
        assertEquals(View.GONE, confirm.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.materialButtonCard).getVisibility());
        assertTrue(installs("SHIPIT").isEmpty());

        // The verification sheet hands back the verified number: the checklist is complete.
        screen.onResult("+919800000001");
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.findViewById(R.id.primaryButtonMaterial).performClick();
        Intent page = webPageOpened(screen);
        // The merchant id substituted into the URL is the id of the install document.
        String merchantId = installs("SHIPIT").get(0).getId();
        assertEquals("https://shipit.example/app?merchant=" + merchantId, page.getStringExtra("homePageUrl"));
    }

    // The app whose route is FB_PIXEL opens the Pixel screen; the id typed is saved in the store's meta.
    @Test
    public void pixelIdIsSavedAndAnEmptyOneIsRefused() throws Exception {
        publishApp("FB_PIXEL_APP", "Marketing", "", "FB_PIXEL");
        PlatformAppActivity app = openApp("FB_PIXEL_APP");
        // The app with the FB_PIXEL route forwards to the Pixel screen, passing its primary brand
        // colour, and finishes itself.
        Intent pixel = nextStarted(app, FBPixelActivity.class);
        assertEquals("#1877F2", pixel.getStringExtra("primaryColor"));
        assertTrue(app.isFinishing());
        FBPixelActivity screen = Robolectric.buildActivity(FBPixelActivity.class, pixel).setup().get();
        View strip = screen.findViewById(R.id.buttonCardStripMaterial);

        // Nothing typed: the screen asks for the id and saves nothing.
        strip.findViewById(R.id.primaryButtonMaterial).performClick();
        // Submitting with nothing typed shows the error text, keeps the screen open and writes no
        // fbPixel value.
        Suspended.waitFor(() -> "Please enter this".contentEquals(((TextView) strip.findViewById(R.id.errorText)).getText()));
        assertFalse(screen.isFinishing());
        assertNull(Stored.databaseValue("store/" + UID + "/meta/fbPixel"));

        ((EditText) screen.findViewById(R.id.editTextCard).findViewById(R.id.editText)).setText("1234567890");
        strip.findViewById(R.id.primaryButtonMaterial).performClick();
        // After a valid id the screen finishes, and the test waits for the value to reach
        // store/UID/meta/fbPixel.
        Suspended.waitFor(screen::isFinishing);
        Suspended.waitFor(() -> "1234567890".equals(Stored.databaseValue("store/" + UID + "/meta/fbPixel")));
    }
}
