/*
 * Robolectric tests of a page's sections and their editors, built on ThemePagesTest's store
 * seeding and helpers. Before each test, the store, its two catalogs and premium status are
 * seeded, and a page info holding the single page offers is saved. sections walks from the
 * MANAGE_THEME route through the page list to the page's ThemingActivity, and add opens an editor
 * from the add button. save, pick, cropPhoto and closeSavedMessage then drive the editors as a
 * user would. Results are checked by reading the page's components subcollection in Firestore
 * through stored; After deletes those documents and empties ThemeRepo's list.
 */
package com.valritor.android.theme;

import static com.valritor.android.Stored.map;
import static com.valritor.android.theme.ThemePagesTest.OWNER;
import static com.valritor.android.theme.ThemePagesTest.enter;
import static com.valritor.android.theme.ThemePagesTest.open;
import static com.valritor.android.theme.ThemePagesTest.pickOption;
import static com.valritor.android.theme.ThemePagesTest.row;
import static com.valritor.android.theme.ThemePagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.UploadWorker;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.pages.Page;
import com.valritor.android.pages.PageInfo;
import com.valritor.android.pages.PageInfoViewModel;
import com.valritor.android.pages.ThemeBuilder;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.themes.components.banner.ThemeCarouselActivity;
import com.valritor.android.themes.components.catalogs.ThemeCatalogsActivity;
import com.valritor.android.themes.components.core.Component;
import com.valritor.android.themes.components.core.Component.ThemeComponentType;
import com.valritor.android.themes.components.core.PagingActivity;
import com.valritor.android.themes.components.core.ThemeRepo;
import com.valritor.android.themes.components.core.ThemingActivity;
import com.valritor.android.themes.components.featured.SingleProductTheme;
import com.valritor.android.themes.components.featured.VideoThemeActivity;
import com.valritor.android.themes.components.image_cta.ImageOnTextOverlay;
import com.valritor.android.themes.components.products.ThemeProductsActivity;
import com.valritor.android.themes.components.taglines.ThemeTaglinesActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The sections of a page and their editors, reached as the app reaches them: the pages route, a
 * page's row, the add button's options or a section's edit options; what each saves is read back
 * from the page's components.
 */
@RunWith(AppTestRunner.class)
public class ThemeComponentsTest {
    /**
     * The one page saved in Before; its components are stored under pages/<owner>/offers.
     */
    private static final String PAGE = "offers";
    /**
     * The screen ThemePagesTest.seedStore leaves; the pages route starts from it.
     */
    private Activity from;

    @Before
    public void signIn() throws Exception {
        from = ThemePagesTest.seedStore();
        seedCatalogs();
        ThemePagesTest.premium();
        // Saves a page info holding just offers, titled Offers; sections waits for that title in
        // the page list.
        Suspended.await((scope, c) -> PageInfoViewModel.Companion.getInstance().savePageInfo(
                new PageInfo(Collections.singletonList(new Page(PAGE, "Offers", false)), new ThemeBuilder()), c));
    }

    @After
    public void signOut() {
        // Each stored component is deleted one by one, as the Firestore client has no call that
        // drops a subcollection at once.
        for (DocumentSnapshot doc : components().get().getResult().getDocuments()) doc.getReference().delete();
        // ThemeRepo holds components in memory; an empty list keeps this test's sections out of
        // the next test.
        ThemeRepo.Companion.getInstance().setComponents(new ArrayList<>());
        ThemePagesTest.clearStore();
    }

    /** The store's two catalogs: Fruit (Apple, Mango) and Vegetables (Carrot). */
    public static void seedCatalogs() {
        // Written as a list, so the database keeps the catalogs under keys 0 and 1. Catalog ids
        // are 1 and 2, and item ids are 11, 12 and 21.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/catalogs").setValue(Arrays.asList(
                map("id", 1, "name", "Fruit", "items", Arrays.asList(
                        map("id", 11, "name", "Apple", "price", 40), map("id", 12, "name", "Mango", "price", 90))),
                map("id", 2, "name", "Vegetables", "items", Collections.singletonList(map("id", 21, "name", "Carrot", "price", 30)))));
    }

    private static CollectionReference components() {
        return FirestoreProvider.getFirestore().collection("pages").document(OWNER).collection(PAGE);
    }

    private static Component section(ThemeComponentType type, int orderId, Component.TaglineData taglines) {
        // Only the type, order id and taglines vary; the other arguments are the constant nulls,
        // true and 0 passed here.
        return new Component(null, true, type, orderId, null, null, null, taglines, null, null, null, null, null, null, 0, null);
    }

    /** The page's stored sections of a type. */
    private static List<Component> stored(ThemeComponentType type) {
        List<Component> found = new ArrayList<>();
        for (DocumentSnapshot doc : components().get().getResult().getDocuments()) {
            // toObject fills the fields from the document's data; the document id is copied in so
            // it can be compared with an editor's componentId extra.
            Component component = doc.toObject(Component.class);
            component.setComponentId(doc.getId());
            // Filtering by type lets a test read one kind of section while others exist.
            if (component.getComponentType() == type) found.add(component);
        }
        return found;
    }

    /** The page's sections, opened from its row in the page list (route MANAGE_THEME). */
    private ThemingActivity sections() throws Exception {
        RouteNavigator.INSTANCE.navigate(from, ActionType.MANAGE_THEME, Collections.emptyMap());
        PagingActivity pages = open(from, PagingActivity.class);
        View list = pages.findViewById(R.id.emptyRecyclerView);
        // Offers appears at row 1; the wait covers the list loading after the screen starts.
        Suspended.waitFor(() -> "Offers".equals(text(row(list, 1), R.id.primaryHeader)));
        row(list, 1).performClick();
        return open(pages, ThemingActivity.class);
    }

    /** Adds a section from the page's add button: the option at a position opens its editor. */
    private static <T extends Activity> T add(ThemingActivity sections, int option, Class<T> editor) throws Exception {
        sections.findViewById(R.id.fab).performClick();
        // Options are picked by position. The editors opened in these tests show 0 for catalogs, 1
        // for products, 3 for banners, 4 for the image action, 7 for single product and 8 for
        // video.
        pickOption(sections, option);
        T opened = open(sections, editor);
        // Every editor must know its page through the pageId extra.
        assertEquals(PAGE, opened.getIntent().getStringExtra("pageId"));
        return opened;
    }

    private static void save(AppCompatActivity editor) {
        // Idling first runs pending main-looper work, so the save sees the editor's current state.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = editor.findViewById(R.id.toolbarLayout);
        // Save is a toolbar menu item; performIdentifierAction runs it as a tap would.
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the product picker sheet, taps the rows at these positions and presses Done. */
    public static void pick(AppCompatActivity screen, boolean done, int... positions) throws Exception {
        // Waits until the sheet has a view and is resumed; tapping rows any earlier could find no
        // list.
        Suspended.waitFor(() -> {
            Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("GeneralBottomSheetSelector");
            return sheet != null && sheet.getView() != null && sheet.isResumed();
        });
        View sheet = screen.getSupportFragmentManager().findFragmentByTag("GeneralBottomSheetSelector").requireView();
        for (int position : positions) row(sheet.findViewById(R.id.bottom_recycler_view), position).performClick();
        // done is false for pickers that act on a single tap, as in the single product and image
        // action tests.
        if (done) sheet.findViewById(R.id.buttonCard).findViewById(R.id.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the editor as the photo picker's crop screen does once a gallery photo is cropped:
     * with the cropped file.
     */
    private static void cropPhoto(AppCompatActivity editor) throws Exception {
        // A small 30 by 10 JPEG is written to the cache dir as the crop's output file.
        File cropped = new File(editor.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with the file's URI under UCrop.EXTRA_OUTPUT_URI, as UCrop's crop
        // screen does.
        shadowOf(editor).callOnActivityResult(69, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The photo is kept under its id where the upload worker looks for it, and its upload is queued. */
    private static void assertUploadQueued(ItemPhoto photo) throws Exception {
        assertTrue(new File(photo.getLocalPath()).exists());
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        Suspended.waitFor(() -> {
            try {
                // Any work tagged with UploadWorker's class name passes. get() blocks on the
                // future, and its checked exceptions are turned into an AssertionError.
                return !work.getWorkInfosByTag(UploadWorker.class.getName()).get().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static void closeSavedMessage(Activity editor) throws Exception {
        // Each step is null-checked, as the latest dialog may be a different one or not built yet;
        // the wait ends only when its chatHeader reads Saved.
        Suspended.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.chatHeader) != null
                && "Saved".equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.chatHeader).getRootView(), R.id.chatHeader)));
        // Confirming the message is what finishes the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmationPositiveButton).performClick();
        Suspended.waitFor(editor::isFinishing);
    }

    // A page's row opens its sections, each listed by its header; a section added from the
    // add button's options is saved to the page after the last one, and its editor closes.
    @Test
    public void sectionsAreListedAndOneIsAdded() throws Exception {
        // One tagline section at order 1, so the added section should go to order 2.
        components().add(section(ThemeComponentType.TAG_LINE, 1, new Component.TaglineData(new ArrayList<>(Collections.singletonList("Fresh every morning")))));
        ThemingActivity sections = sections();
        View list = sections.findViewById(R.id.emptyRecyclerView);
        Suspended.waitFor(() -> ((RecyclerView) list).getAdapter().getItemCount() == 1);
        // Rows are headed by the section type's name, here Taglines.
        assertEquals("Taglines", text(row(list, 0), R.id.primaryHeader));

        VideoThemeActivity video = add(sections, 8, VideoThemeActivity.class);
        ((EditText) video.findViewById(R.id.videoUrlCard).findViewById(R.id.editText)).setText("https://youtu.be/89-cYBiUsmg");
        ((EditText) video.findViewById(R.id.videoTitleCard).findViewById(R.id.editText)).setText("Our farm");
        ((EditText) video.findViewById(R.id.descriptionCard).findViewById(R.id.editText)).setText("Where the apples grow");
        // The video editor saves from its own button, not from the toolbar.
        video.findViewById(R.id.saveButtonContainer).findViewById(R.id.primaryButton).performClick();
        Suspended.waitFor(() -> stored(ThemeComponentType.VIDEO).size() == 1);
        Component saved = stored(ThemeComponentType.VIDEO).get(0);
        // The youtu.be short link is stored in its youtube.com/watch?v= form, with the same video
        // id.
        assertEquals("https://youtube.com/watch?v=89-cYBiUsmg", saved.getVideoData().getVideoUrl());
        assertEquals("Where the apples grow", saved.getVideoData().getDescription());
        // 2 is one more than the existing order 1.
        assertEquals(Integer.valueOf(2), saved.getOrderId());
        closeSavedMessage(video);
    }

    // The sections' Reorder opens their order; a section moved up and saved keeps its new
    // place in the stored order.
    @Test
    public void reorderedSectionsKeepTheirNewOrder() throws Exception {
        components().add(section(ThemeComponentType.TAG_LINE, 1, null));
        components().add(section(ThemeComponentType.ABOUT_US, 2, null));
        ThemingActivity sections = sections();
        Suspended.waitFor(() -> ((RecyclerView) sections.findViewById(R.id.emptyRecyclerView)).getAdapter().getItemCount() == 2);
        ((Toolbar) sections.findViewById(R.id.toolbarLayout)).getMenu().performIdentifierAction(R.id.action_add, 0);
        // The toolbar's action_add item, run just above, opens the reorder screen rather than an
        // add flow.
        ThemeShuffleActivity order = open(sections, ThemeShuffleActivity.class);
        RecyclerView rows = order.findViewById(R.id.emptyRecyclerView);
        // Before the move, Taglines (order 1) is row 0; onItemMoved(1, 0) then moves About us up,
        // as a drag would.
        assertEquals("Taglines", text(row(rows, 0), R.id.categoryHeader));
        ((ComponentListAdapter) rows.getAdapter()).onItemMoved(1, 0);
        save(order);
        // After the save, the moved section is order 1 and Taglines is order 2.
        Suspended.waitFor(() -> Integer.valueOf(1).equals(stored(ThemeComponentType.ABOUT_US).get(0).getOrderId()));
        assertEquals(Integer.valueOf(2), stored(ThemeComponentType.TAG_LINE).get(0).getOrderId());
        // Saving the order finishes the reorder screen.
        Suspended.waitFor(order::isFinishing);
    }

    // The catalogs section takes the store's catalogs from the picker and is saved with
    // the header typed in its shown field.
    @Test
    public void catalogsSectionIsSaved() throws Exception {
        ThemeCatalogsActivity editor = add(sections(), 0, ThemeCatalogsActivity.class);
        editor.findViewById(R.id.fab).performClick();
        // Done is pressed with no row tapped, yet the list afterwards holds both catalogs.
        pick(editor, true);
        RecyclerView rows = editor.findViewById(R.id.emptyRecyclerView);
        // Row 1 is Vegetables, the second catalog.
        assertEquals("Vegetables", text(row(rows, 1), R.id.categoryHeader));
        // The header field must be visible to be typed in.
        assertTrue(editor.findViewById(R.id.collectionName).isShown());
        ((EditText) editor.findViewById(R.id.collectionName)).setText("Shop by aisle");
        save(editor);
        Suspended.waitFor(() -> stored(ThemeComponentType.CATALOGS).size() == 1);
        Component.CatalogData saved = stored(ThemeComponentType.CATALOGS).get(0).getCatalogData();
        assertEquals("Shop by aisle", saved.getHeader());
        // Catalogs are saved in a map keyed by position as strings: "0" holds Fruit, and "1" holds
        // catalog id 2, Vegetables.
        assertEquals("Fruit", saved.getCatalogs().get("0").getName());
        assertEquals(Integer.valueOf(2), saved.getCatalogs().get("1").getCatalogId());
    }

    // The products section takes the products picked and is saved with the header typed in
    // its shown field.
    @Test
    public void productsSectionIsSaved() throws Exception {
        ThemeProductsActivity editor = add(sections(), 1, ThemeProductsActivity.class);
        editor.findViewById(R.id.fab).performClick();
        // Picker rows 0 and 2 are Apple and Carrot; Mango, at row 1, is skipped.
        pick(editor, true, 0, 2);
        // The editor lists the two products picked, with Carrot second.
        assertEquals("Carrot", text(row(editor.findViewById(R.id.emptyRecyclerView), 1), R.id.categoryHeader));
        assertTrue(editor.findViewById(R.id.collectionName).isShown());
        ((EditText) editor.findViewById(R.id.collectionName)).setText("Best sellers");
        save(editor);
        Suspended.waitFor(() -> stored(ThemeComponentType.PRODUCTS).size() == 1);
        Component.ProductData saved = stored(ThemeComponentType.PRODUCTS).get(0).getProductData();
        assertEquals("Best sellers", saved.getHeader());
        assertEquals("Apple", saved.getProductList().get(0).getProduct().getName());
        // The second product, Carrot, keeps its catalog id 2.
        assertEquals(Integer.valueOf(2), saved.getProductList().get(1).getCatalogId());
    }

    // A taglines section's Edit opens it with its taglines, which stay once each when the phone
    // turns; one added is saved to the same section.
    @Test
    public void taglinesSectionIsEdited() throws Exception {
        components().add(section(ThemeComponentType.TAG_LINE, 1, new Component.TaglineData(new ArrayList<>(Collections.singletonList("Fresh every morning")))));
        ThemingActivity sections = sections();
        View list = sections.findViewById(R.id.emptyRecyclerView);
        Suspended.waitFor(() -> ((RecyclerView) list).getAdapter().getItemCount() == 1);
        // The id is kept to show later that the edit writes to this same document.
        String id = stored(ThemeComponentType.TAG_LINE).get(0).getComponentId();
        row(list, 0).findViewById(R.id.editThemeComponentButton).performClick();
        // Option 0 among a section's options is Edit.
        pickOption(sections, 0);
        ThemeTaglinesActivity editor = open(sections, ThemeTaglinesActivity.class);
        assertEquals(id, editor.getIntent().getStringExtra("componentId"));
        RecyclerView rows = editor.findViewById(R.id.emptyRecyclerView);
        Suspended.waitFor(() -> rows.getAdapter().getItemCount() == 1 && "Fresh every morning".equals(text(row(rows, 0), R.id.categoryHeader)));
        // Once recreated, the editor must still hold one tagline, so loading it again adds no
        // duplicate.
        editor = (ThemeTaglinesActivity) ThemePagesTest.recreated();
        assertEquals(1, ((RecyclerView) editor.findViewById(R.id.emptyRecyclerView)).getAdapter().getItemCount());

        // The fab opens an input dialog for a new tagline.
        editor.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is that input.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.inputField)).setText("Open till nine");
        input.findViewById(R.id.confirmationPositiveButton).performClick();
        save(editor);
        Suspended.waitFor(() -> stored(ThemeComponentType.TAG_LINE).get(0).getTagLineData().getTagLines().size() == 2);
        // Still one tagline section and the same document, so the edit updates the section rather
        // than adding one.
        assertEquals(1, stored(ThemeComponentType.TAG_LINE).size());
        assertEquals(id, stored(ThemeComponentType.TAG_LINE).get(0).getComponentId());
        assertEquals(Arrays.asList("Fresh every morning", "Open till nine"), stored(ThemeComponentType.TAG_LINE).get(0).getTagLineData().getTagLines());
    }

    // A banner photo is added to the slideshow, and its Add action links it to a web
    // address; the slideshow is saved with the link and the photo's upload is queued.
    @Test
    public void bannerSlideshowIsSavedWithItsLink() throws Exception {
        ThemeCarouselActivity editor = add(sections(), 3, ThemeCarouselActivity.class);
        // The cropped photo becomes the first banner row.
        cropPhoto(editor);
        RecyclerView rows = editor.findViewById(R.id.emptyRecyclerView);
        assertEquals("Banner position 0", text(row(rows, 0), R.id.categoryHeader));
        // Tapping the row opens its options; positions 0 and then 3 lead to the link entry that
        // enter fills.
        row(rows, 0).performClick();
        pickOption(editor, 0);
        pickOption(editor, 3);
        enter(editor, "https://corner.example/sale");
        // The row's description confirms the link was attached before the save.
        assertEquals("Link https://corner.example/sale will open when this banner is clicked",
                text(row(rows, 0), R.id.categoryDescription));
        ((EditText) editor.findViewById(R.id.collectionName)).setText("Summer sale");
        save(editor);
        Suspended.waitFor(() -> stored(ThemeComponentType.BANNER_IMAGE).size() == 1);
        // Banners are keyed by position as strings, "0" for the first.
        Component.Banner banner = stored(ThemeComponentType.BANNER_IMAGE).get(0).getBannerData().getCarousels().get("0");
        assertEquals("https://corner.example/sale", banner.getAction().getLink());
        // The banner's photo is the cropped file, kept locally with its upload queued.
        assertUploadQueued(banner.getPhoto());
    }

    // The single product section takes a catalog, then one of its products, and is saved
    // with it.
    @Test
    public void singleProductSectionIsSaved() throws Exception {
        SingleProductTheme editor = add(sections(), 7, SingleProductTheme.class);
        // Saving before any product is chosen.
        save(editor);
        // Read at once with no wait: the empty save is expected to write nothing.
        assertEquals(0, stored(ThemeComponentType.SINGLE_PRODUCT).size());
        editor.findViewById(R.id.fab).performClick();
        // First picker: catalog row 0, Fruit; the tap alone chooses it, with no Done.
        pick(editor, false, 0);
        // Second picker: product row 1 of Fruit, Mango.
        pick(editor, false, 1);
        Suspended.waitFor(() -> "Mango".equals(text(editor.getWindow().getDecorView(), R.id.singleItemName)));
        save(editor);
        Suspended.waitFor(() -> stored(ThemeComponentType.SINGLE_PRODUCT).size() == 1);
        Component.ProductData.ProductInfo saved = stored(ThemeComponentType.SINGLE_PRODUCT).get(0).getSingleProductData();
        assertEquals("Mango", saved.getProduct().getName());
        // Catalog id 1 is Fruit's.
        assertEquals(Integer.valueOf(1), saved.getCatalogId());
    }

    // A video section's Edit opens it with its link; a link that is not YouTube's is
    // refused, and a new title is saved to the same section.
    @Test
    public void videoSectionIsEdited() throws Exception {
        Component video = section(ThemeComponentType.VIDEO, 1, null);
        // Seeded with the full youtube.com form that the editor saves.
        video.setVideoData(new Component.VideoData("https://youtube.com/watch?v=89-cYBiUsmg", "Our farm", "Where the apples grow"));
        components().add(video);
        ThemingActivity sections = sections();
        View list = sections.findViewById(R.id.emptyRecyclerView);
        Suspended.waitFor(() -> ((RecyclerView) list).getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.editThemeComponentButton).performClick();
        pickOption(sections, 0);
        VideoThemeActivity editor = open(sections, VideoThemeActivity.class);
        EditText link = editor.findViewById(R.id.videoUrlCard).findViewById(R.id.editText);
        // The editor fills the link in after it loads, so the test waits for it.
        Suspended.waitFor(() -> "https://youtube.com/watch?v=89-cYBiUsmg".equals(link.getText().toString()));

        // A link that is not YouTube's must be refused, with a hint and no write.
        link.setText("https://vimeo.example/89");
        editor.findViewById(R.id.saveButtonContainer).findViewById(R.id.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal shows in the link card's hint text.
        assertEquals("Please enter valid youtube link", text(editor.findViewById(R.id.videoUrlCard), R.id.hintText));

        // The short youtu.be form is accepted.
        link.setText("https://youtu.be/89-cYBiUsmg");
        ((EditText) editor.findViewById(R.id.videoTitleCard).findViewById(R.id.editText)).setText("Harvest day");
        editor.findViewById(R.id.saveButtonContainer).findViewById(R.id.primaryButton).performClick();
        Suspended.waitFor(() -> "Harvest day".equals(stored(ThemeComponentType.VIDEO).get(0).getVideoData().getTitle()));
        // Still one video section: the edit changed its title in place.
        assertEquals(1, stored(ThemeComponentType.VIDEO).size());
    }

    // The image action needs a photo; with one cropped and a catalog chosen for its button,
    // it is saved with both and the text typed before the photo, and the photo's upload is queued.
    @Test
    public void imageActionIsSavedWithItsCatalog() throws Exception {
        ImageOnTextOverlay editor = add(sections(), 4, ImageOnTextOverlay.class);
        ((EditText) editor.findViewById(R.id.titleInput)).setText("Mango season");
        ((EditText) editor.findViewById(R.id.buttonTextInput)).setText("Shop now");
        // Saving while there is no photo yet.
        editor.findViewById(R.id.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was stored without the photo.
        assertEquals(0, stored(ThemeComponentType.TEXT_OVERLAY_IMAGE).size());

        ((EditText) editor.findViewById(R.id.titleInput)).setText("Cheese week");
        // The photo is added after the title is changed.
        cropPhoto(editor);
        // The action text opens the action options; option 0 then leads to the catalog picker,
        // where a single tap on row 0 chooses Fruit.
        editor.findViewById(R.id.actionText).performClick();
        pickOption(editor, 0);
        pick(editor, false, 0);
        // The action text then names the chosen catalog.
        Suspended.waitFor(() -> "Fruit will open when this banner is clicked".equals(text(editor.getWindow().getDecorView(), R.id.actionText)));
        editor.findViewById(R.id.primaryButton).performClick();
        Suspended.waitFor(() -> stored(ThemeComponentType.TEXT_OVERLAY_IMAGE).size() == 1);
        Component.ImageCtaData saved = stored(ThemeComponentType.TEXT_OVERLAY_IMAGE).get(0).getImageCtaData();
        // Both texts typed before the photo are kept, with the title as last changed.
        assertEquals(Arrays.asList("Cheese week", "Shop now"), Arrays.asList(saved.getTitle(), saved.getButtonText()));
        // The action keeps the catalog's index, "0", not Fruit's id 1.
        assertEquals("0", saved.getAction().getCatalogIdx());
        assertUploadQueued(saved.getPhoto());
    }
}
