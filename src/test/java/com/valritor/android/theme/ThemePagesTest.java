package com.valritor.android.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.pages.CHECKBOX_STATE;
import com.valritor.android.pages.PageInfo;
import com.valritor.android.pages.PageInfoViewModel;
import com.valritor.android.search.RouteNavigator;
import com.valritor.android.search.RouteNavigatorTest;
import com.valritor.android.store2.StoreApi;
import com.valritor.android.themes.components.aboutUs.AboutUsTheme;
import com.valritor.android.themes.components.core.Component;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import backend.FunctionsServer;

/** The theme builder's page editors and the page components' editors. */
@RunWith(AppTestRunner.class)
public class ThemePagesTest {
    private static final String OWNER = "owner-theme-pages";
    private FunctionsServer server;
    private Activity from;

    @Before
    public void signIn() throws Exception {
        server = FunctionsServer.start();
        SignedInOwner.seed(OWNER, null);
        from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        Suspended.await((scope, c) -> StoreApi.instance().fetchStore(OWNER, c));
    }

    @After
    public void signOut() {
        StoreRepository.getInstance().setStore(null);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        FirestoreProvider.getFirestore().collection("store-meta").document(OWNER).delete();
        FirestoreProvider.getFirestore().collection("pages").document(OWNER).delete();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
        server.stop();
    }

    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static PageInfo storedPages() {
        DocumentSnapshot doc = FirestoreProvider.getFirestore().collection("pages").document(OWNER).get().getResult();
        return doc.exists() ? doc.toObject(PageInfo.class) : null;
    }

    // J-THM-3: the builder's product card opens the product page editor on the pages document;
    // the WhatsApp switch turned off is saved there.
    @Test
    public void productPageSwitchIsSaved() throws Exception {
        Suspended.await((scope, c) -> PageInfoViewModel.Companion.getInstance().savePageInfo(new PageInfo(), c));
        ThemeBuilderActivity builder = Robolectric.buildActivity(ThemeBuilderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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

    // J-THM-12: the route ABOUT_US_EDITOR opens the about-us editor of a page; an empty title is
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
}
