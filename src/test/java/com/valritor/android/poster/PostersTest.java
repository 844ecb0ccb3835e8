/*
 * Runs the store menu's poster flow under Robolectric, from the gallery to the editor and its save
 * and thumbnail actions. Before each test two template posters are written to the Firestore
 * "banners" collection and a plain screen is built to start routes from. openGallery sends the
 * BANNER_CREATION route from that screen, builds the PostersActivity from the intent it captured
 * and waits for both posters to be bound. editFirstPostersText builds on openGallery: it opens the
 * first poster in PosterCreationActivity and taps its text to open the edit sheet. Teardown turns
 * native mode back off, deletes both documents and signs out.
 */
package com.valritor.android.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.AppPaths;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.theme.ThemeComponentsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.valritor.android.Stored.map;

/** The poster gallery of the store menu's "Banner Creation", and the poster editor it opens. */
@RunWith(AppTestRunner.class)
public class PostersTest {
    /**
     * Robolectric records what this screen starts instead of launching it, so openGallery reads
     * the route's intent from its shadow.
     */
    private RouteNavigatorTest.PlainScreen from;

    @Before
    public void seedPosters() {
        // The flag lives on the StoreRepository singleton and outlives a test, which is why clear
        // turns it off again.
        StoreRepository.getInstance().setNativeModeEnabled(true);
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        // The priorities decide the gallery order: "Diwali sale" at 2 sorts above "New arrivals"
        // at 1, and every helper clicks row 0 expecting it.
        seed("1", "Diwali sale", "WHATSAPP", 2);
        seed("2", "New arrivals", "STORY", 1);
    }

    @After
    public void clear() {
        // The singleton and the Firestore documents outlive the test, so each is reset here.
        StoreRepository.getInstance().setNativeModeEnabled(false);
        FirestoreProvider.getFirestore().collection("banners").document("1").delete();
        FirestoreProvider.getFirestore().collection("banners").document("2").delete();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /** A template poster as the banners collection holds it: one variant with one text. */
    private static void seed(String id, String title, String type, int priority) {
        // The text component carries the poster's title, so the editor's canvas shows "Diwali
        // sale" until it is edited.
        Object text = map("id", 7, "type", "TEXT", "text", title, "textColor", "#FFFFFF", "textSize", 18);
        // A single variant with a single component gives the editor's canvas exactly one child,
        // which editFirstPostersText waits for.
        Object variant = map("layoutOrientation", "vertical", "backgroundImage", "", "components", Collections.singletonList(text));
        // "old" false seeds a template poster; imagePosterBecomesACollectionThumbnail flips it to
        // true and adds actualPoster to get an image poster.
        FirestoreProvider.getFirestore().collection("banners").document(id).set(map("id", Integer.parseInt(id), "title", title,
                "type", type, "priority", priority, "old", false, "variants", Collections.singletonList(variant)));
    }

    private PostersActivity openGallery() throws InterruptedException {
        // No arguments are passed, so the gallery shows every category.
        RouteNavigator.INSTANCE.navigate(from, ActionType.BANNER_CREATION, Collections.emptyMap());
        // The captured intent is built into a real activity by hand, because Robolectric does not
        // start it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        PostersActivity gallery = Robolectric.buildActivity(PostersActivity.class, intent).setup().get();
        RecyclerView list = gallery.findViewById(R.id.postersListRecyclerView);
        // Both counts are needed: the adapter can hold both posters before any row view exists,
        // and the callers use getChildAt(0).
        Suspended.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return gallery;
    }

    // The gallery lists the posters of both categories, highest priority first.
    @Test
    public void galleryListsPostersOfEveryCategory() throws Exception {
        PostersActivity gallery = openGallery();
        // getCurrentList is the adapter's submitted list, so index 0 is the first row in priority
        // order.
        List<Poster> shown = ((PosterAdapter) ((RecyclerView) gallery.findViewById(R.id.postersListRecyclerView)).getAdapter()).getCurrentList();
        assertEquals("Diwali sale", shown.get(0).getTitle());
        assertEquals("New arrivals", shown.get(1).getTitle());
        // A set checks the categories without depending on which poster holds which.
        Set<PosterType> types = new HashSet<>();
        for (Poster poster : shown) types.add(poster.getType());
        assertEquals(new HashSet<>(java.util.Arrays.asList(PosterType.WHATSAPP, PosterType.STORY)), types);
    }

    /** The editor of the gallery's first poster, with its text's edit sheet opened by a tap on the text. */
    private ActivityController<PosterCreationActivity> editFirstPostersText() throws InterruptedException {
        PostersActivity gallery = openGallery();
        RecyclerView list = gallery.findViewById(R.id.postersListRecyclerView);
        // Row 0 is "Diwali sale", the priority-2 poster.
        list.getChildAt(0).findViewById(R.id.image).performClick();
        ActivityController<PosterCreationActivity> controller = Robolectric.buildActivity(PosterCreationActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup();
        android.widget.LinearLayout canvas = controller.get().findViewById(R.id.posterCanvas);
        // The canvas fills after setup, so the test waits for its single text view.
        Suspended.waitFor(() -> canvas.getChildCount() == 1);
        TextView text = (TextView) canvas.getChildAt(0);
        assertEquals("Diwali sale", text.getText().toString());
        text.performClick();
        // Idling the main looper commits the edit sheet's fragment transaction, so the caller can
        // find it by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    // A poster opened from the gallery, its text edited, then saved as an image file.
    @Test
    public void posterIsEditedAndSavedAsAnImage() throws Exception {
        PosterCreationActivity editor = editFirstPostersText().get();
        TextView text = (TextView) editor.<android.widget.LinearLayout>findViewById(R.id.posterCanvas).getChildAt(0);
        Fragment sheet = editor.getSupportFragmentManager().findFragmentByTag("PosterEditBottomSheet");
        ((EditText) sheet.requireView().findViewById(R.id.editText)).setText("Mega sale");
        // The canvas text follows the sheet's field as it is typed, without any confirm step.
        assertEquals("Mega sale", text.getText().toString());

        editor.findViewById(R.id.btnUse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.getSupportFragmentManager().findFragmentByTag("UsePosterBottomSheet").requireView()
                .findViewById(R.id.download).performClick();
        // The file is named after the poster's title, not its edited text, so it is "Diwali
        // sale.jpg" though the canvas reads "Mega sale".
        File saved = new File(AppPaths.CacheDirectory.path() + "/temp/Diwali sale.jpg");
        // File.length() returns 0 while the file is missing or empty, so this waits until the
        // image is written.
        Suspended.waitFor(() -> saved.length() > 0);
    }

    // The text's edit sheet, open when the editor is re-created (a rotation), is closed: the
    // text it edited is gone with the old screen.
    @Test
    public void editSheetIsClosedWhenTheEditorIsRecreated() throws Exception {
        ActivityController<PosterCreationActivity> controller = editFirstPostersText();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("PosterEditBottomSheet"));
        // recreate destroys the editor and builds a new one, as a rotation does; the controller
        // then returns the new activity.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("PosterEditBottomSheet"));
    }

    // An image poster of a store with a logo shows the logo, and "Collection thumbnail"
    // makes the poster the picked collection's image; a second pick acts on its own collection.
    @Test
    public void imagePosterBecomesACollectionThumbnail() throws Exception {
        // This owner has a shop record under store/owner-poster, which the later paths use.
        SignedInOwner.seedShop("owner-poster");
        FirebaseDatabase.getInstance().getReference("store/owner-poster/meta/lUrl").setValue("https://img.example/logo.png");
        // Loading the store first lets the editor find the logo when it opens.
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        // Document 1 keeps priority 2, so it is still row 0, now as an image poster.
        FirestoreProvider.getFirestore().collection("banners").document("1").update("old", true, "actualPoster", "https://img.example/p1.png");
        PostersActivity gallery = openGallery();
        ((RecyclerView) gallery.findViewById(R.id.postersListRecyclerView)).getChildAt(0).findViewById(R.id.image).performClick();
        PosterCreationActivity editor = Robolectric.buildActivity(PosterCreationActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        // the logo and the title over the poster
        assertEquals(2, editor.<ViewGroup>findViewById(R.id.constraintLayout).getChildCount());

        // Each pass reopens the use sheet, because a pick closes it.
        for (int catalog = 0; catalog < 2; catalog++) { // Shirts, then Trousers
            editor.findViewById(R.id.btnUse).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            editor.getSupportFragmentManager().findFragmentByTag("UsePosterBottomSheet").requireView()
                    .findViewById(R.id.setCollectionThumbnail).performClick();
            // The pick is given catalog + 1 while the stored path uses the zero-based index, so
            // pick 1 lands on catalogs/0 and pick 2 on catalogs/1.
            ThemeComponentsTest.pick(editor, false, catalog + 1);
            String thumbnail = "store/owner-poster/catalogs/" + catalog + "/cIU";
            // Each pass waits on its own catalog's cIU, so the second pass fails if it wrote over
            // the first catalog.
            Suspended.waitFor(() -> Stored.databaseValue(thumbnail) != null);
        }
    }
}
