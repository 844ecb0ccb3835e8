package com.valritor.android.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.AppState;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.pages.CHECKBOX_STATE;
import com.valritor.android.pages.LAYOUT_SIZE;
import com.valritor.android.pages.Page;
import com.valritor.android.pages.PageInfo;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.themes.components.aboutUs.AboutUsTheme;
import com.valritor.android.themes.components.core.Component;
import com.valritor.android.themes.components.core.PagingActivity;
import com.valritor.android.themes.components.core.ThemingActivity;
import com.valritor.android.themes.components.taglines.ThemeTaglinesActivity;
import com.valritor.android.webviews.DashboardPage;
import com.valritor.android.webviews.ValritorWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import backend.FunctionsServer;

/** The theme builder's page editors and the page components' editors. */
@RunWith(AppTestRunner.class)
public class ThemePagesTest {
    public static final String OWNER = "owner-theme-pages";
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private FunctionsServer server;
    private Activity from;

    @Before
    public void signIn() throws Exception {
        server = FunctionsServer.start();
        from = seedStore();
    }

    /** A signed-in owner with a loaded store, in the native app; answers a screen to start from. */
    public static Activity seedStore() throws InterruptedException {
        SignedInOwner.seed(OWNER, null);
        // The store's link name, under which its home page's sections are kept.
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/meta/username").setValue("corner_shop");
        // The theme screens are the native app's (not the React Native shell's).
        StoreRepository.getInstance().setNativeModeEnabled(true);
        ActivityController<RouteNavigatorTest.PlainScreen> from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup();
        opened.add(from);
        load();
        return from.get();
    }

    /** Loads the store as the app's start does, into the repositories the screens read. */
    static void load() throws InterruptedException {
        AppState.instance.setStoreId(OWNER);
        Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
    }

    @After
    public void signOut() {
        clearStore();
        server.stop();
    }

    public static void clearStore() {
        // Screens left open would go on observing the stores that the next test seeds.
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        opened.clear();
        StoreRepository.getInstance().setNativeModeEnabled(false);
        StoreRepository.getInstance().setStore(null);
        StoreRepo.Companion.getInstance().setCached(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        FirestoreProvider.getFirestore().collection("store-meta").document(OWNER).delete();
        FirestoreProvider.getFirestore().collection("pages").document(OWNER).delete();
        for (DocumentSnapshot plan : FirestoreProvider.getFirestore().collection("subscriptions").get().getResult().getDocuments())
            plan.getReference().delete();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /** Opens the screen that from started, as Android does; it is closed when the test ends. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        Suspended.serverRoundTrip();
        return controller.get();
    }

    /** The screen opened last, made again as when the phone turns. */
    static Activity recreated() {
        ActivityController<?> screen = opened.get(opened.size() - 1);
        screen.recreate();
        Suspended.serverRoundTrip();
        return screen.get();
    }

    static PageInfo storedPages() {
        DocumentSnapshot doc = FirestoreProvider.getFirestore().collection("pages").document(OWNER).get().getResult();
        return doc.exists() ? doc.toObject(PageInfo.class) : null;
    }

    /** Puts the store on the VIP plan as the backend's plan start leaves it: its meta marked premium. */
    public static void premium() throws InterruptedException {
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/meta")
                .updateChildren(Stored.map("isP", true, "packageType", "vip"));
        load();
    }

    /** The row at a position of a list, laid out as on a phone's screen. */
    public static View row(View list, int position) {
        RecyclerView rows = (RecyclerView) list;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the screen's options sheet and taps its option at a position. */
    public static void pickOption(AppCompatActivity screen, int option) throws InterruptedException {
        Suspended.waitFor(() -> {
            Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("BOTTOM_SHEET");
            return sheet != null && sheet.getView() != null && sheet.isResumed();
        });
        View sheet = screen.getSupportFragmentManager().findFragmentByTag("BOTTOM_SHEET").requireView();
        row(sheet.findViewById(R.id.emptyRecyclerView), option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the input sheet that the screen shows and saves it. */
    public static void enter(AppCompatActivity screen, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = screen.getSupportFragmentManager().findFragmentByTag("GeneralBottomSheetInputFragment").requireView();
        ((EditText) sheet.findViewById(R.id.inputBox)).setText(text);
        sheet.findViewById(R.id.buttonSave).findViewById(R.id.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // The builder's product card opens the product page editor, with the defaults while
    // the store has no pages document; the WhatsApp switch turned off is saved there.
    @Test
    public void productPageSwitchIsSaved() throws Exception {
        ThemeBuilderActivity builder = Robolectric.buildActivity(ThemeBuilderActivity.class).setup().get();
        Suspended.serverRoundTrip();
        builder.findViewById(R.id.productPageCard).performClick();
        ProductPageActivity editor = open(builder, ProductPageActivity.class);
        CheckBox whatsapp = editor.findViewById(R.id.whatsappButtonRow).findViewById(R.id.settingsCheckBox);
        assertTrue(whatsapp.isChecked());
        whatsapp.performClick();
        editor.findViewById(R.id.actionButtons).findViewById(R.id.primaryButton).performClick();
        Suspended.waitFor(() -> storedPages() != null
                && storedPages().getThemeBuilder().getProductPage().getEnableWhatsapp() == CHECKBOX_STATE.FALSE);
        assertEquals(CHECKBOX_STATE.TRUE, storedPages().getThemeBuilder().getProductPage().getEnableAddToWishlist());
    }

    // The route ABOUT_US_EDITOR opens the about-us editor of a page; an empty title is
    // refused, then the section is saved as a component of that page and read back.
    @Test
    public void aboutUsSectionIsAddedToAPage() throws Exception {
        RouteNavigator.INSTANCE.navigate(from, ActionType.ABOUT_US_EDITOR, Collections.singletonMap("pageId", "offers"));
        AboutUsTheme editor = open(from, AboutUsTheme.class);
        EditText title = editor.findViewById(R.id.editItemNameInput);
        ((TextView) editor.findViewById(R.id.editItemDescriptionInput)).setText("Fresh fruit since 1990");
        editor.saveAboutUs();
        assertEquals("Required", String.valueOf(title.getError()));
        assertTrue(FirestoreProvider.getFirestore().collection("pages").document(OWNER).collection("offers").get().getResult().isEmpty());

        title.setText("Our story");
        editor.saveAboutUs();
        Suspended.waitFor(() -> !FirestoreProvider.getFirestore().collection("pages").document(OWNER).collection("offers").get().getResult().isEmpty());
        List<DocumentSnapshot> docs = FirestoreProvider.getFirestore().collection("pages").document(OWNER).collection("offers").get().getResult().getDocuments();
        Component saved = docs.get(0).toObject(Component.class);
        assertNotNull(saved);
        assertEquals(Component.ThemeComponentType.ABOUT_US, saved.getComponentType());
        assertEquals("Our story", saved.getAboutUsData().getTitle());
        assertEquals("Fresh fruit since 1990", saved.getAboutUsData().getBody());
    }

    // The builder's collection card opens the collection page editor of a store without a
    // pages document; a layout size picked and the WhatsApp button turned off are saved there.
    @Test
    public void collectionPageChoicesAreSaved() throws Exception {
        ThemeBuilderActivity builder = Robolectric.buildActivity(ThemeBuilderActivity.class).setup().get();
        Suspended.serverRoundTrip();
        builder.findViewById(R.id.collectionPageCard).performClick();
        CollectionPageActivity editor = open(builder, CollectionPageActivity.class);
        ((ViewGroup) editor.findViewById(R.id.layoutSizeSelectionRow)).getChildAt(2).performClick();
        CheckBox whatsapp = editor.findViewById(R.id.whatsappButtonLayout).findViewById(R.id.settingsCheckBox);
        assertTrue(whatsapp.isChecked());
        whatsapp.performClick();
        editor.findViewById(R.id.primaryActionButton).findViewById(R.id.primaryButton).performClick();
        Suspended.waitFor(() -> storedPages() != null
                && storedPages().getThemeBuilder().getCollectionPage().getEnableWhatsapp() == CHECKBOX_STATE.FALSE);
        assertEquals(LAYOUT_SIZE.LARGE, storedPages().getThemeBuilder().getCollectionPage().getLayoutSize());
        assertEquals(CHECKBOX_STATE.TRUE, storedPages().getThemeBuilder().getCollectionPage().getEnableAddToWishlist());
    }

    // The pages route lists Home; a page created from the button is saved, then renamed
    // and hidden from its row's edit options, each saved under the same id; a page's row opens
    // its sections.
    @Test
    public void pageIsCreatedRenamedAndHidden() throws Exception {
        premium();
        RouteNavigator.INSTANCE.navigate(from, ActionType.MANAGE_THEME, Collections.emptyMap());
        PagingActivity pages = open(from, PagingActivity.class);
        View list = pages.findViewById(R.id.emptyRecyclerView);
        assertEquals("Home", text(row(list, 0), R.id.primaryHeader));

        pages.findViewById(R.id.fab).performClick();
        enter(pages, "Offers");
        Suspended.waitFor(() -> storedPages() != null && storedPages().getPages().size() == 1);
        Page created = storedPages().getPages().get(0);
        assertEquals("Offers", created.getName());
        Suspended.waitFor(() -> "Offers".equals(text(row(list, 1), R.id.primaryHeader)));

        row(list, 1).findViewById(R.id.editThemeComponentButton).performClick();
        pickOption(pages, 0);
        enter(pages, "Deals");
        Suspended.waitFor(() -> "Deals".equals(storedPages().getPages().get(0).getName()));
        assertEquals(created.getId(), storedPages().getPages().get(0).getId());

        row(list, 1).findViewById(R.id.editThemeComponentButton).performClick();
        pickOption(pages, 1);
        Suspended.waitFor(() -> storedPages().getPages().get(0).isHidden());

        row(list, 1).performClick();
        Intent sections = shadowOf(pages).getNextStartedActivity();
        assertEquals(ThemingActivity.class.getName(), sections.getComponent().getClassName());
        assertEquals(created.getId(), sections.getStringExtra("pageId"));
    }

    /** Home's sections of a store without the plan, from the default theme, once listed. */
    private ThemingActivity defaultSections() throws Exception {
        RouteNavigator.INSTANCE.navigate(from, ActionType.MANAGE_THEME, Collections.emptyMap());
        PagingActivity pages = open(from, PagingActivity.class);
        row(pages.findViewById(R.id.emptyRecyclerView), 0).performClick();
        ThemingActivity sections = open(pages, ThemingActivity.class);
        RecyclerView list = sections.findViewById(R.id.emptyRecyclerView);
        Suspended.waitFor(() -> list.getAdapter().getItemCount() == 6);
        return sections;
    }

    // A store without the plan gets Home's sections from the default theme: the progress closes
    // and the theme's sections are listed.
    @Test
    public void sectionsWithoutThePlanComeFromTheDefaultTheme() throws Exception {
        RecyclerView list = defaultSections().findViewById(R.id.emptyRecyclerView);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Slideshow", text(row(list, 0), R.id.primaryHeader));
        // Coming back to the screen keeps them.
        opened.get(opened.size() - 1).pause().resume();
        assertEquals(6, list.getAdapter().getItemCount());
    }

    // A store without the plan edits the taglines kept with its store from the default theme's
    // Taglines section; turning the phone lists each of them once still.
    @Test
    public void storeTaglinesStayOnceAfterTurning() throws Exception {
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/meta/tLs").setValue(Collections.singletonList("Fresh every morning"));
        load();
        ThemingActivity sections = defaultSections();
        RecyclerView list = sections.findViewById(R.id.emptyRecyclerView);
        assertEquals("Taglines", text(row(list, 1), R.id.primaryHeader));
        row(list, 1).findViewById(R.id.editThemeComponentButton).performClick();
        RecyclerView rows = open(sections, ThemeTaglinesActivity.class).findViewById(R.id.emptyRecyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        RecyclerView turned = recreated().findViewById(R.id.emptyRecyclerView);
        assertEquals(1, turned.getAdapter().getItemCount());
        assertEquals("Fresh every morning", text(row(turned, 0), R.id.categoryHeader));
    }

    // A custom domain needs the plan: a store without it gets the plans to compare,
    // one with the custom-domain plan goes on to the domain's web page.
    @Test
    public void customDomainNeedsThePlan() throws Exception {
        RouteNavigator.INSTANCE.navigate(from, ActionType.CUSTOM_DOMAIN, Collections.emptyMap());
        Suspended.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(com.valritor.android.subscriptions.SubscriptionTableActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        FirestoreProvider.getFirestore().collection("subscriptions").add(Stored.map("storeId", OWNER,
                "subscriptionType", "CUSTOM_DOMAIN", "startTime", new Date(), "endTime", new Date(System.currentTimeMillis() + 86400000L)));
        AppCompatActivity screen = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        RouteNavigator.INSTANCE.navigate(screen, ActionType.CUSTOM_DOMAIN, Collections.emptyMap());
        Suspended.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(ValritorWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(DashboardPage.CUSTOM_DOMAIN, web.getSerializableExtra("mode"));
    }
}
