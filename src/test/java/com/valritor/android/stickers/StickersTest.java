/*
 * Checks under Robolectric that the sticker entry card opens the pack screen, and that its add
 * button sends an enable-pack intent to the com.whatsapp package. Setup turns native mode on and
 * writes the pack document to Firestore. It also creates the tray and sticker files, installs a
 * package under that name, and registers WhitelistCheck under the authority the app queries. The
 * test clicks the card's send button, builds StickerActivity from the started intent and waits for
 * the pack name. It then clicks add and inspects the intent that follows. Teardown turns native
 * mode off and deletes the pack document.
 */
package com.valritor.android.stickers;

import static com.valritor.android.Stored.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.Suspended;
import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.AppPaths;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.search.RouteNavigatorTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/** The business sticker pack, added to WhatsApp (a host app here: the test sees the intent sent to it). */
@RunWith(AppTestRunner.class)
public class StickersTest {
    /** WhatsApp's answer to the pack's whitelist check, as the installed app gives it: the pack may be offered. */
    public static class WhitelistCheck extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports a successful start, so the provider can answer queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, selection or arguments, gets the same single-column
            // cursor with one row holding 1.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is declared; only query is used here.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider stores nothing: inserts return no URI, and deletes and updates report
            // zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void seedPack() throws Exception {
        // Turned back off in clear so the flag does not carry over to other test classes.
        StoreRepository.getInstance().setNativeModeEnabled(true);
        FirestoreProvider.getFirestore().collection("stickers").document("test").set(map("identifier", "corner-pack",
                "name", "Corner Shop stickers", "trayImageUrl", "", "stickers", Collections.singletonList(map("uid", "s1", "photoUrl", ""))));
        // The pack's files are already downloaded.
        new File(AppPaths.path() + "/stickers/corner-pack.png").createNewFile();
        // The file names follow the document: the identifier corner-pack gives corner-pack.png,
        // and the sticker uid s1 gives s1.webp.
        new File(AppPaths.path() + "/stickers/s1.webp").createNewFile();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering a package with this name makes the package manager report the host app as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        // Registers the stub under this authority so queries to it reach WhitelistCheck.query.
        Robolectric.setupContentProvider(WhitelistCheck.class, "com.whatsapp.provider.sticker_whitelist_check");
    }

    @After
    public void clear() {
        StoreRepository.getInstance().setNativeModeEnabled(false);
        // Only the document is removed; the native-mode flag is reset first.
        FirestoreProvider.getFirestore().collection("stickers").document("test").delete();
    }

    // The sticker card opens the pack, and adding it asks WhatsApp to enable the pack by its id and name.
    @Test
    public void packIsSentToWhatsapp() throws Exception {
        // A plain activity used as the launcher, so its shadow records what the card starts.
        RouteNavigatorTest.PlainScreen from = Robolectric.buildActivity(RouteNavigatorTest.PlainScreen.class).setup().get();
        View card = LayoutInflater.from(from).inflate(R.layout.sticker_entry_card, null);
        new StickerSendViewHolder(card).bind();
        card.findViewById(R.id.send_now_btn).performClick();
        // getNextStartedActivity removes the card's intent from the queue while building the pack
        // screen from it.
        StickerActivity screen = Robolectric.buildActivity(StickerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The name comes from the Firestore document, so it appears asynchronously and has to be
        // polled for.
        Suspended.waitFor(() -> "Corner Shop stickers".equals(((TextView) screen.findViewById(R.id.stickerTextView)).getText().toString()));
        Button add = screen.findViewById(R.id.btn_add);
        // The add button is visible in a setup where the installed package exists and the check
        // answers 1.
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        // The intent may be started after the click returns, so it is polled for before being
        // taken.
        Suspended.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The pack id and name come from the document's identifier and name fields.
        assertEquals("corner-pack", sent.getStringExtra("sticker_pack_id"));
        assertEquals("Corner Shop stickers", sent.getStringExtra("sticker_pack_name"));
    }
}
