/*
 * Robolectric tests of the store link field in ThemeBuilderActivity, run against a local functions
 * backend started before each test. The builder is opened through SearchNavigator's THEME_BUILDER
 * screen and given a server round trip to load. openLinkSheet taps the field's end icon to open
 * the input sheet, save types a name and presses save, and stored reads the owner's meta back
 * through MetaRepo.
 */
package com.valritor.android.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.Screen;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Meta;
import com.valritor.android.repo.MetaRepo;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.search.SearchNavigator;
import com.valritor.android.store2.StoreApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.FunctionsServer;

/** The theme builder, opened by its Screen route. */
@RunWith(AppTestRunner.class)
public class ThemeBuilderTest {
    private static final String OWNER = "owner-theme";
    private FunctionsServer server;
    private Activity from;

    @Before
    public void signIn() throws Exception {
        server = FunctionsServer.start();
        SignedInOwner.seed(OWNER, null);
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        // The app's start loads the store into StoreRepository, where the builder reads it.
        Suspended.await((scope, c) -> StoreApi.instance().fetchStore(OWNER, c));
    }

    @After
    public void signOut() {
        StoreRepository.getInstance().setStore(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        FirestoreProvider.getFirestore().collection("store-meta").document(OWNER).delete();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
        server.stop();
    }

    private ThemeBuilderActivity openBuilder() {
        // Opens the builder by its Screen value; the started intent must target
        // ThemeBuilderActivity.
        SearchNavigator.INSTANCE.open(from, Screen.THEME_BUILDER, Collections.emptyMap());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ThemeBuilderActivity.class.getName(), intent.getComponent().getClassName());
        ThemeBuilderActivity builder = Robolectric.buildActivity(ThemeBuilderActivity.class, intent).setup().get();
        // Lets the builder's first backend calls answer before its views are read.
        Suspended.serverRoundTrip();
        return builder;
    }

    /** Taps the change icon at the end of the store link field; answers the sheet that opens. */
    private static View openLinkSheet(ThemeBuilderActivity builder) {
        EditText link = builder.findViewById(R.id.storeLinkLayout).findViewById(R.id.editText);
        // uptimeMillis is the time base MotionEvent expects for its down time and event time.
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at x = getRight() and y = 1, with no ACTION_DOWN before it; the sheet
        // opening shows the field acts on that up at its end.
        link.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, link.getRight(), 1, 0));
        // Idling commits the sheet's fragment, so findFragmentByTag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        return builder.getSupportFragmentManager().findFragmentByTag("GeneralBottomSheetInputFragment").requireView();
    }

    private static void save(View sheet, String name) {
        ((EditText) sheet.findViewById(R.id.inputBox)).setText(name);
        sheet.findViewById(R.id.buttonSave).findViewById(R.id.primaryButton).performClick();
    }

    private static Meta stored() {
        // Wraps InterruptedException in an AssertionError, so stored() can be called inside
        // waitFor lambdas as it stands.
        try {
            return Suspended.await((scope, c) -> MetaRepo.Companion.getInstance().getByStoreId(OWNER, c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    // The builder shows the store link and the four page cards; a new link saved from its
    // sheet becomes the store's username and the link field shows it.
    @Test
    public void storeLinkIsChangedInTheBuilder() throws Exception {
        ThemeBuilderActivity builder = openBuilder();
        TextView product = builder.findViewById(R.id.productPageCard).findViewById(R.id.pageTitle);
        assertEquals("Product page", product.getText().toString());
        EditText link = builder.findViewById(R.id.storeLinkLayout).findViewById(R.id.editText);
        // The field shows "example/" plus the name, here example/owner-theme.
        assertEquals("example/" + OWNER, link.getText().toString());

        save(openLinkSheet(builder), "new_look");
        // The meta is written asynchronously, and the field refreshes only after it.
        Suspended.waitFor(() -> "new_look".equals(stored().getUsername()));
        Suspended.waitFor(() -> link.getText().toString().equals("example/new_look"));
    }

    // A link shorter than 4 characters or with other than letters, digits and underscores is
    // refused in the sheet and nothing is saved.
    @Test
    public void badLinkIsRefused() throws Exception {
        ThemeBuilderActivity builder = openBuilder();
        View sheet = openLinkSheet(builder);
        // "ab" has two characters, under the four-character minimum.
        save(sheet, "ab");
        TextView error = sheet.findViewById(R.id.buttonSave).findViewById(R.id.errorText);
        Suspended.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(builder.getString(R.string.store_username_description), error.getText().toString());
        // Nothing reached the meta or the usernames collection.
        assertNull(stored().getUsername());
        assertFalse(FirestoreProvider.getFirestore().collection("usernames").document("ab").get().getResult().exists());
    }
}
