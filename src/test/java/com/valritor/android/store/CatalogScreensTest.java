/*
 * Runs the catalog screens of a seeded owner store under Robolectric. Covered: the share sheet
 * opened through the React Native bridge, making and sharing a catalog video, reordering products
 * and catalogs, bulk edit, copying a product, the catalog feed's add, bulk delete and bulk move,
 * and the free images page. Each test usually starts from a plain launcher activity, routes with
 * RouteNavigator, and builds the started activity from the captured intent. It then clicks views
 * and polls either Realtime Database values through Stored.databaseValue or the in-memory store
 * through StoreRepo. The StoreRepository, StoreRepo and CatalogState2 singletons and the store/
 * and productinfo/ paths for OWNER are shared between tests, so signOut resets all of them. The
 * helpers shareSheet, catalogFeed, tickForBulkDelete, chooseCollection and names are reused across
 * tests.
 */
package com.valritor.android.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactInstanceManager;
import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.CatalogItemAdapter;
import com.valritor.android.CatalogPickerActivity;
import com.valritor.android.ProductPickerActivity;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.catalog_video.CatalogVideoActivity;
import com.valritor.android.customer.feed.FeedActivity;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.AppStorage;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.databinding.ShareBottomDrawerBinding;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.merchant.filters.CatalogState2;
import com.valritor.android.react_native.CatalogBridgeModule;
import com.valritor.android.react_native.RNModuleActivity;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.store2.StoreApi;
import com.valritor.android.store.itemediting.NewEditItemActivity;
import com.valritor.android.theme.ThemeComponentsTest;
import com.valritor.android.theme.ThemePagesTest;
import com.valritor.android.webviews.ValritorWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A catalog's share sheet and video, and the screens that reorder catalogs and products. */
@RunWith(AppTestRunner.class)
public class CatalogScreensTest {
    /**
     * A separate owner id, so the database paths cleared in signOut belong only to this class.
     */
    private static final String OWNER = "owner-catalogs";
    /**
     * Launcher for routed navigation; each routed test takes the started intent from its shadow.
     */
    private Activity from;

    @Before
    public void seed() throws InterruptedException {
        // Native mode is on before the shop is seeded and is switched off again in signOut.
        StoreRepository.getInstance().setNativeModeEnabled(true);
        SignedInOwner.seedShop(OWNER);
        // Built after seeding, so a screen routed from it finds the owner's store in place.
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
    }

    @After
    public void signOut() {
        StoreRepository.getInstance().setNativeModeEnabled(false);
        // Both cached stores are cleared so the next test's seed is read fresh rather than reused.
        StoreRepository.getInstance().setStore(null);
        StoreRepo.Companion.getInstance().setCached(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        FirebaseDatabase.getInstance().getReference("productinfo/" + OWNER).removeValue();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
        // Leaves any selection mode, such as bulk delete, that a test left CatalogState2 in.
        CatalogState2.getInstance().exitMode();
    }

    /** The share sheet of catalog 1 (Shirts), as JS opens it from the React Native shell. */
    private static View shareSheet(RNModuleActivity shell) throws Exception {
        // Reads the shell's private reactInstanceManager field by reflection, to reach the current
        // React context and call the bridge module the way JS would.
        Field instance = RNModuleActivity.class.getDeclaredField("reactInstanceManager");
        instance.setAccessible(true);
        ((ReactInstanceManager) instance.get(shell)).getCurrentReactContext()
                .getNativeModule(CatalogBridgeModule.class).openCatalogShareBottomSheet("1");
        // The binding draws its values on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // requireView throws if the share_tab fragment was added without a view, so a sheet that
        // failed to draw fails here.
        return shell.getSupportFragmentManager().findFragmentByTag("share_tab").requireView();
    }

    // The catalog's share sheet is drawn through data binding, for that catalog.
    @Test
    public void shareSheetComesUpForTheCatalog() throws Exception {
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        // Catalog id "1" is Shirts, which the header below shows.
        View sheet = shareSheet(shell);
        assertTrue(DataBindingUtil.getBinding(sheet) instanceof ShareBottomDrawerBinding);
        assertEquals("Share 'Shirts'", ((TextView) sheet.findViewById(R.id.shareScreenHeader)).getText().toString());
    }

    // The sheet's video option opens the catalog video of that catalog; Next makes the
    // video of the catalog's photos in the videos folder and shares that file as a video.
    @Test
    public void videoOptionMakesAndSharesTheCatalogsVideo() throws Exception {
        // The blue shirt has a photo on this device.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/catalogs/0/items/0/photos")
                .setValue(Collections.singletonList(Stored.map("uid", "blue")));
        // Re-fetches the store so StoreRepository.current includes the photo written just above.
        Suspended.await((scope, c) -> StoreApi.instance().fetchStore(OWNER, c));
        ItemPhoto photo = StoreRepository.getInstance().current().getCatalogs().get(0).getItems().get(0).getPhotos().get(0);
        try (FileOutputStream out = new FileOutputStream(photo.getLocalPath())) {
            // A 40 by 40 JPEG is written at the photo's local path, so the video has a real image
            // to read.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        shareSheet(shell).findViewById(R.id.shareVideoButton).performClick();
        Intent video = shadowOf(shell).getNextStartedActivity();
        assertEquals(CatalogVideoActivity.class.getName(), video.getComponent().getClassName());
        // The sheet for catalog id "1" passes position 0, the index of Shirts, as idx.
        assertEquals(0, video.getIntExtra("idx", -1));
        CatalogVideoActivity screen = Robolectric.buildActivity(CatalogVideoActivity.class, video).setup().get();
        // Waits for the screen's progress dialog to close before pressing Next.
        Suspended.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.next).performClick();

        // The started intent wraps the share intent in EXTRA_INTENT, so the share intent is read
        // from there.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        File[] videos = new File(AppStorage.INSTANCE.getRootPath(), "videos").listFiles();
        // Exactly one file must exist in the videos folder, and the shared URI must end with its
        // name.
        assertEquals(1, videos.length);
        assertEquals(videos[0].getName(), shared.getLastPathSegment());
        // The shared file's bytes are read back through the content resolver and searched for the
        // asserted path text.
        try (InputStream in = screen.getContentResolver().openInputStream(shared)) {
            assertTrue(new String(in.readAllBytes()).contains("/trash/0.jpg"));
        }
    }

    // The products of a catalog are listed by name, and a moved product's new place is saved.
    @Test
    public void reorderedProductsAreSaved() throws Exception {
        // The catalog index is passed as the string "0".
        RouteNavigator.INSTANCE.navigate(from, ActionType.PRODUCTS_REORDER, Collections.singletonMap("catalogIdx", "0"));
        ProductPickerActivity picker = Robolectric.buildActivity(ProductPickerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = picker.findViewById(R.id.productsListView);
        Suspended.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Blue shirt", ((TextView) rows.getChildAt(0).findViewById(R.id.catalogName)).getText().toString());
        ((CatalogItemAdapter) rows.getAdapter()).onItemMove(1, 0);
        Menu menu = ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu();
        // Save is expected to be visible once the order has changed.
        assertTrue(menu.findItem(R.id.action_save).isVisible());
        menu.performIdentifierAction(R.id.action_save, 0);
        // Long.valueOf is used because the database returns whole numbers as Long, and Integer 0
        // would never equal that.
        Suspended.waitFor(() -> Long.valueOf(0).equals(Stored.databaseValue("store/" + OWNER + "/catalogs/0/items/1/orderId")));
        assertEquals(1L, Stored.databaseValue("store/" + OWNER + "/catalogs/0/items/0/orderId"));
    }

    // Bulk editing a catalog shows a row for each of its products, with its name.
    @Test
    public void bulkEditListsTheCatalogsProducts() throws Exception {
        RouteNavigator.INSTANCE.navigate(from, ActionType.PRODUCT_BULK_EDIT, Collections.singletonMap("catalogIdx", "0"));
        com.valritor.android.bulk_edit.AddItem bulk = Robolectric.buildActivity(com.valritor.android.bulk_edit.AddItem.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // First the properties to edit are picked.
        Dialog properties = ShadowDialog.getLatestDialog();
        ((CheckBox) properties.findViewById(R.id.checkBoxName)).setChecked(true);
        // Only the name property is ticked, so each row's addItemName field is filled.
        properties.findViewById(R.id.confirmationPositiveButton).performClick();
        RecyclerView rows = bulk.findViewById(R.id.list_items);
        Suspended.waitFor(() -> rows.getChildCount() == 2);
        // Row 1 holding Red shirt shows that the rows follow the catalog's stored order.
        assertEquals("Red shirt", ((TextView) rows.getChildAt(1).findViewById(R.id.addItemName)).getText().toString());
    }

    // The catalogs are listed by name, and a moved catalog's new place is saved.
    @Test
    public void reorderedCatalogsAreSaved() throws Exception {
        RouteNavigator.INSTANCE.navigate(from, ActionType.CATALOGS_REORDER, Collections.emptyMap());
        CatalogPickerActivity picker = Robolectric.buildActivity(CatalogPickerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = picker.findViewById(R.id.catalogsListView);
        Suspended.waitFor(() -> rows.getChildCount() == 2);
        // Trousers is in row 1; the move below takes it to the top, so catalog index 1's oI is
        // expected to become 0.
        assertEquals("Trousers", ((TextView) rows.getChildAt(1).findViewById(R.id.catalogName)).getText().toString());
        ((com.valritor.android.CatalogAdapter) rows.getAdapter()).onItemMove(1, 0);
        picker.findViewById(R.id.button).performClick();
        Suspended.waitFor(() -> Long.valueOf(0).equals(Stored.databaseValue("store/" + OWNER + "/catalogs/1/oI")));
    }

    // Copying a product: the catalog tapped in the picker gets a copy, under the name typed, of
    // the product the picker was opened for (Shirts' red shirt).
    @Test
    public void copiedProductLandsInTheTappedCatalog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogPickerActivity.class)
                .putExtra("mode", "ITEM_COPY_CHOOSE").putExtra("catalogIdx", 0).putExtra("itemIdx", 1);
        CatalogPickerActivity picker = Robolectric.buildActivity(CatalogPickerActivity.class, intent).setup().get();
        RecyclerView rows = picker.findViewById(R.id.catalogsListView);
        Suspended.waitFor(() -> rows.getChildCount() == 2);
        // Tapping row 1 picks Trousers as the target catalog.
        rows.getChildAt(1).findViewById(R.id.card_list_view).performClick();
        // Idling the main looper commits the transaction that shows the copy sheet, so the
        // fragment lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = picker.getSupportFragmentManager().findFragmentByTag("CopyItemBottomSheetInputFragment").requireView();
        ((EditText) sheet.findViewById(R.id.product_name).findViewById(R.id.editText)).setText("Red shirt copy");
        sheet.findViewById(R.id.saveButton).performClick();

        // This Catalog object is held across the waits, so they pass only if the store updates
        // this same object.
        com.valritor.android.models.Catalog trousers = StoreRepo.Companion.getInstance().getStore().getCatalogs().get(1);
        Suspended.waitFor(() -> names(trousers).contains("Red shirt copy"));
        com.valritor.android.models.Item copy = trousers.getItems().get(names(trousers).indexOf("Red shirt copy"));
        Suspended.waitFor(() -> "Red shirt copy".equals(Stored.databaseValue(copy.getPath() + "/name")));
        // The price is read as a Number because the database may return it as Long or Double; 400
        // is expected either way.
        assertEquals(400.0, ((Number) Stored.databaseValue(copy.getPath() + "/price")).doubleValue(), 0);
        // Shirts still holding two items shows that the product was copied, not moved.
        assertEquals(2, StoreRepo.Companion.getInstance().getStore().getCatalogs().get(0).getItems().size());
    }

    /** Catalog 1 (Shirts) as its route opens it, once its two products are listed. */
    private FeedActivity catalogFeed() throws InterruptedException {
        // Catalog id "1" opens Shirts, whose two products the wait below expects.
        RouteNavigator.INSTANCE.navigate(from, ActionType.CATALOG, Collections.singletonMap("catalogId", "1"));
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView products = feed.findViewById(R.id.storeLogoList);
        // The adapter is checked for null because it may not be set before the first load.
        Suspended.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        return feed;
    }

    /** Picks Bulk delete in the catalog's options and ticks its second product; the delete button. */
    private static TextView tickForBulkDelete(FeedActivity feed) throws InterruptedException {
        feed.findViewById(R.id.actionSettings).performClick();
        // Option 3 is Bulk delete; row 1 is the second product.
        ThemePagesTest.pickOption(feed, 3);
        ThemePagesTest.row(feed.findViewById(R.id.storeLogoList), 1).performClick();
        // Idling lets the tick and the button's label update before the button is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return feed.findViewById(R.id.editProductButton);
    }

    // A catalog's page shows its name; its "+" offers the ways to add products, and in bulk
    // delete the products drawn before show checkboxes and a tap on a product ticks it, the button
    // counting the ticked ones.
    @Test
    public void catalogPageAddsProductsAndSelectsThemForBulkDelete() throws Exception {
        FeedActivity feed = catalogFeed();
        assertEquals("Shirts", ((TextView) feed.findViewById(R.id.textView)).getText().toString());
        feed.findViewById(R.id.productAdd).performClick();
        ThemePagesTest.pickOption(feed, 0);
        assertEquals(NewEditItemActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        // One ticked product gives the label "Delete 1 products".
        assertEquals("Delete 1 products", tickForBulkDelete(feed).getText().toString());
        // The rows drawn before are drawn again once the feed's refresh has reloaded its page.
        Suspended.waitFor(() -> ThemePagesTest.row(feed.findViewById(R.id.storeLogoList), 0).findViewById(R.id.checkbox).getVisibility() == View.VISIBLE);
    }

    // Products ticked for bulk delete are deleted; bulk move moves the picked product to
    // the collection picked next; the open feed lists what is left after each.
    @Test
    public void bulkDeleteAndMoveChangeTheCatalogs() throws Exception {
        FeedActivity feed = catalogFeed();
        tickForBulkDelete(feed).performClick();
        // The confirmation dialog's positive button starts the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // A deleted product is marked with id -1 at its stored path, here item 1 of Shirts.
        Suspended.waitFor(() -> Long.valueOf(-1).equals(Stored.databaseValue("store/" + OWNER + "/catalogs/0/items/1/id")));
        RecyclerView products = feed.findViewById(R.id.storeLogoList);
        // After the delete, the open feed lists one entry.
        Suspended.waitFor(() -> products.getAdapter().getItemCount() == 1);

        // The moved product's details go with it, to its new collection (Trousers, id 2).
        FirebaseDatabase.getInstance().getReference("productinfo/" + OWNER + "/catalogs/1/items/0").setValue(Stored.map("sC", "40"));
        feed.findViewById(R.id.actionSettings).performClick();
        // Option 2 picks bulk move; the first row is then picked, and collection row 0 is chosen
        // in the picker.
        ThemePagesTest.pickOption(feed, 2);
        ThemeComponentsTest.pick(feed, true, 0);
        chooseCollection(feed, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The moved product's old entry at Shirts item 0 is also marked with id -1.
        Suspended.waitFor(() -> Long.valueOf(-1).equals(Stored.databaseValue("store/" + OWNER + "/catalogs/0/items/0/id")));
        // The move runs to its end, where its progress dialog closes.
        Suspended.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(names(StoreRepo.Companion.getInstance().getStore().getCatalogs().get(1)).contains("Blue shirt"));
        for (com.valritor.android.models.Item moved : StoreRepo.Companion.getInstance().getStore().getCatalogs().get(1).getItems())
            if ("Blue shirt".equals(moved.getName()))
                assertEquals("40", Stored.databaseValue("productinfo/" + OWNER + "/catalogs/2/items/" + moved.getId() + "/sC"));
        int empty = com.valritor.android.customer.feed.data.ui.LayoutType.EMPTY_PRODUCT.ordinal();
        Suspended.waitFor(() -> products.getAdapter().getItemViewType(0) == empty);
        // A single entry of the EMPTY_PRODUCT view type means the feed now shows no products.
        assertEquals(1, products.getAdapter().getItemCount());
    }

    /** Picks "Choose collections" in the collection picker that opens, then the row at a position. */
    static void chooseCollection(AppCompatActivity screen, int position) throws InterruptedException {
        // Waits until the sheet is resumed and its collection options are visible, because the
        // sheet opens asynchronously after the preceding click.
        Suspended.waitFor(() -> {
            Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("GeneralBottomSheetSelector");
            return sheet != null && sheet.isResumed() && sheet.requireView().findViewById(R.id.allCatalogsSelection).getVisibility() == View.VISIBLE;
        });
        View picker = screen.getSupportFragmentManager().findFragmentByTag("GeneralBottomSheetSelector").requireView();
        // Both option labels are checked before one is used, so a changed sheet layout fails here.
        assertEquals("Choose collections", ThemePagesTest.text(picker, R.id.selectSpecificOption));
        assertEquals("All collections", ThemePagesTest.text(picker, R.id.allCatalogsOption));
        // Choosing specific collections reveals the list from which the row at the given position
        // is tapped.
        picker.findViewById(R.id.selectSpecificContainer).performClick();
        ThemePagesTest.row(picker.findViewById(R.id.bottom_recycler_view), position).performClick();
        // Idling lets the click's result, a started screen or a name prompt, be posted before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // An image picked on the free images page joins the collection picked next as a new
    // product with its own id; the picker's new collection is made with the name typed.
    @Test
    public void freeImagesPageAddsTheImageToACollection() throws Exception {
        RouteNavigator.INSTANCE.navigate(from, ActionType.FREE_IMAGES, Collections.emptyMap());
        ValritorWebActivity page = Robolectric.buildActivity(ValritorWebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The JS interface is called directly, as the page's script would call it.
        ValritorWebActivity.WebViewInterface js = (ValritorWebActivity.WebViewInterface) page.getWebInterface();
        String image = "https://firebasestorage.googleapis.com/v0/b/your-firebase-project/o/images%2Fmug.jpg?alt=media";
        js.selectPremadeItem("Mug", image);
        // Position 2 lands in catalog index 1 (Trousers), where the mug is read from below.
        chooseCollection(page, 2);
        com.valritor.android.models.Item mug = StoreRepo.Companion.getInstance().getStore().getCatalogs().get(1).getItems().get(0);
        assertEquals("Mug", mug.getName());
        // A positive id shows the new product was given its own id.
        assertTrue(mug.getId() > 0);
        // The database path uses the item's index, not its id.
        Suspended.waitFor(() -> "Mug".equals(Stored.databaseValue("store/" + OWNER + "/catalogs/1/items/" + mug.getIdx() + "/name")));
        assertEquals(NewEditItemActivity.class.getName(), SignedInOwner.nextStarted(page).getComponent().getClassName());

        js.selectPremadeItem("Mug", image);
        // Position 0 leads to a prompt for a new collection's name, answered with Kitchen.
        chooseCollection(page, 0);
        ThemePagesTest.enter(page, "Kitchen");
        assertEquals(FeedActivity.class.getName(), SignedInOwner.nextStarted(page).getComponent().getClassName());
        assertTrue(names(StoreRepo.Companion.getInstance().getStore()).contains("Kitchen"));
    }

    /**
     * Item names in the catalog's current order, used for contains and indexOf checks.
     */
    private static List<String> names(com.valritor.android.models.Catalog catalog) {
        List<String> names = new ArrayList<>();
        for (com.valritor.android.models.Item item : catalog.getItems()) names.add(item.getName());
        return names;
    }

    /**
     * Catalog names in the store's current order.
     */
    private static List<String> names(com.valritor.android.models.Store store) {
        List<String> names = new ArrayList<>();
        for (com.valritor.android.models.Catalog catalog : store.getCatalogs()) names.add(catalog.getName());
        return names;
    }
}
