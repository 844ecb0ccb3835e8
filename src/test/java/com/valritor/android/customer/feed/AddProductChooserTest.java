/*
 * One Robolectric test checks the home's "Add product" button for a store that has already been
 * loaded. It seeds a signed-in owner and one catalog in the Realtime Database, loads the latest
 * store through StoreRepo, then clicks the button from a plain screen. It expects the bottom
 * sheet's header to read "Add a product". The teardown turns native mode off, clears the current
 * store, removes the owner's data and signs out.
 */
package com.valritor.android.customer.feed;

import static com.valritor.android.Stored.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.customer.feed.actions.ProductViewModel;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.merchant.FeedActionButtonClickListener;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigatorTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home's "Add product", whose view model makes a StoreRepo of its own. */
@RunWith(AppTestRunner.class)
public class AddProductChooserTest {
    /**
     * The owner id sets both the signed-in uid and the database path store/OWNER.
     */
    private static final String OWNER = "owner-add-product";

    @After
    public void signOut() {
        // StoreRepository is a singleton, so its native mode and its store are reset for the tests
        // that follow.
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    // For the store the app loaded, "Add product" offers the ways to add products.
    @Test
    public void addProductOffersTheWaysToAddForTheLoadedStore() throws Exception {
        SignedInOwner.seed(OWNER, null);
        StoreRepository.getInstance().setNativeModeEnabled(true);
        // A single catalog at index 0 is enough store data for the sheet.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/catalogs/0").setValue(map("id", 1, "name", "Shirts"));
        // Blocks until the latest store at the repo's store path has loaded, so the view model
        // finds it already loaded.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));

        AppCompatActivity home = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        ProductViewModel viewModel = new ViewModelProvider(home).get(ProductViewModel.class);
        // The click is sent with no view.
        new FeedActionButtonClickListener(viewModel, home).onClick(null);
        // Idling the main looper commits the sheet's fragment transaction, so it can be found by
        // tag.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("BOTTOM_SHEET");
        assertEquals("Add a product", ((TextView) sheet.requireView().findViewById(R.id.header)).getText().toString());
    }
}
