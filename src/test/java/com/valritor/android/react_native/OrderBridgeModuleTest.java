/*
 * Checks that the order bridge's shareItems, called as JS would call it, turns a list of item maps
 * into one multi-image share aimed at the WhatsApp package. A real PNG is uploaded for each item
 * so that every map carries a stored image reference. The module is reached through
 * StoreBridgeModuleTest.bridgeOf. The test then reads the next started intent and opens every
 * streamed URI through the content resolver, to prove that a file with bytes stands behind it.
 */
package com.valritor.android.react_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.valritor.android.AppTestRunner;
import com.valritor.android.SignedInOwner;
import com.valritor.android.Suspended;
import com.valritor.android.common.Result;
import com.valritor.android.common.firebase.FirebaseUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Sharing the images of an order's items from the React Native shell. */
@RunWith(AppTestRunner.class)
public class OrderBridgeModuleTest {
    // The items' images are the products' photos in Storage: both are downloaded, watermarked and
    // handed to WhatsApp through the app's FileProvider.
    @Test
    public void shareItemsHandsBothImagesToWhatsApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The owner is seeded before the shell is built, and the bridge module is taken from the
        // React context that this shell creates.
        SignedInOwner.seed("owner-share", null);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a package named com.whatsapp with the shadow package manager makes it look
        // installed, so the share can name that package; the intent's package is asserted against
        // it below.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();

        WritableArray items = Arguments.createArray();
        for (String name : new String[]{"Kurta", "Saree"}) {
            File photo = new File(app.getCacheDir(), name + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // A 40x40 blank ARGB bitmap compressed to PNG gives each item a small real file to
                // upload.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Suspended.await blocks until the upload's continuation completes and returns its
            // Result; getOrNull reads the stored reference that becomes the item's image value.
            Result<String> stored = Suspended.await((scope, c) ->
                    FirebaseUploader.INSTANCE.uploadFromPath(photo.getPath(), "images/" + name, c));
            WritableMap item = Arguments.createMap();
            item.putString("name", name);
            item.putString("image", stored.getOrNull());
            items.pushMap(item);
        }
        // The module comes from the shell's live React context, so shareItems runs with the same
        // module instance JS would reach.
        StoreBridgeModuleTest.bridgeOf(shell, OrderBridgeModule.class).shareItems(items);

        Intent share = SignedInOwner.nextStarted(shell);
        assertNotNull(share);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // EXTRA_STREAM carries one URI per item, so two items must give exactly two URIs.
        List<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        for (Uri image : images) {
            assertEquals("com.valritor.android.com.valritor.android.provider", image.getAuthority());
            // Querying each URI and reading OpenableColumns.SIZE proves the provider serves a
            // non-empty file, not just a well-formed URI.
            try (Cursor file = app.getContentResolver().query(image, null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertTrue(file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0);
            }
        }
    }
}
