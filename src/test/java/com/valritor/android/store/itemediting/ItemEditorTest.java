package com.valritor.android.store.itemediting;

import static com.valritor.android.Stored.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.valritor.android.AppTestRunner;
import com.valritor.android.R;
import com.valritor.android.Stored;
import com.valritor.android.Suspended;
import com.valritor.android.common.AppPaths;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.common.firebase.FirebaseUploader;
import com.valritor.android.customer.feed.actions.CatalogViewModel;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.models.Store;
import com.valritor.android.pexel.ImageSuggestionHelper;
import com.valritor.android.repo.StoreRepo;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.FunctionsServer;

/**
 * The product editor: add or edit one product, add a stock photo, attach a
 * video link, add variants, crop a photo, and the upload of its
 * photos that the save queues.
 */
@RunWith(AppTestRunner.class)
public class ItemEditorTest {
    private static final String OWNER = "item1";

    public static class PlainScreen extends AppCompatActivity {
    }

    private FunctionsServer server;
    private Store store;

    @Before
    public void signIn() throws Exception {
        server = FunctionsServer.start();
        // The stock picker's helper is the app's one: the editors of earlier tests stop waiting on it.
        ImageSuggestionHelper.getInstance().reset();
        Authenticator.signOut(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCustomToken(OWNER);
        Map<String, Object> items = map("7", map("id", 7, "name", "Kurta", "price", 500.0, "dP", 450.0, "inventory", 5,
                "combinations", Collections.singletonList(map("custom", "XL", "price", 600.0, "dP", 700.0, "quantity", 3))));
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).setValue(map(
                "meta", map("id", OWNER, "name", "Corner Shop"),
                "catalogs", map("1", map("id", 1, "name", "Shirts", "items", items))));
        store = Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
    }

    @After
    public void signOut() {
        server.stop();
        StoreRepository.getInstance().setNativeModeEnabled(false);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER).removeValue();
        StoreRepo.Companion.getInstance().setCached(null);
        Authenticator.signOut(RuntimeEnvironment.getApplication());
    }

    /** The editor as the catalog's Add product opens it (CatalogViewModel.openItemEditor). */
    private NewEditItemActivity openNewProduct() {
        AppCompatActivity catalogScreen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        new CatalogViewModel().openItemEditor(catalogScreen, store.getCatalogs().get(0));
        Intent editor = shadowOf(catalogScreen).getNextStartedActivityForResult().intent;
        assertEquals(NewEditItemActivity.class.getName(), editor.getComponent().getClassName());
        return Robolectric.buildActivity(NewEditItemActivity.class, editor).setup().get();
    }

    /** The editor on the stored product, as ProductViewModel.editItem opens it. */
    private NewEditItemActivity openStoredProduct() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewEditItemActivity.class)
                .putExtra("catalog_index", 0).putExtra("item_index", 0);
        return Robolectric.buildActivity(NewEditItemActivity.class, intent).setup().get();
    }

    private static EditText field(AppCompatActivity activity, int row) {
        return activity.findViewById(row).findViewById(R.id.editText);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> storedItem(Item item) throws InterruptedException {
        String path = item.getPath();
        Suspended.waitFor(() -> Stored.databaseValue(path) instanceof Map
                && ((Map<String, Object>) Stored.databaseValue(path)).containsKey("name"));
        return (Map<String, Object>) Stored.databaseValue(path);
    }

    private static void save(NewEditItemActivity activity) throws InterruptedException {
        activity.findViewById(R.id.saveItemButton).performClick();
        Suspended.waitFor(activity::isFinishing);
    }

    // A new product with price, discount, stock and SKU is saved to the catalog.
    @Test
    public void newProductIsSavedWithPriceStockAndSku() throws Exception {
        NewEditItemActivity activity = openNewProduct();
        field(activity, R.id.productNameCard).setText("Linen shirt");
        field(activity, R.id.originalPriceCard).setText("799");
        field(activity, R.id.discountedPriceCard).setText("699");
        activity.findViewById(R.id.limitedQuantity).performClick();
        ((EditText) activity.findViewById(R.id.stockQuantityInput)).setText("12");
        activity.findViewById(R.id.skuIdAddTextView).performClick();
        field(activity, R.id.skuIdLayoutContainer).setText("LS-01");
        save(activity);

        Item added = store.getCatalogs().get(0).getItems().get(0);
        assertEquals("Linen shirt", added.getName());
        Map<String, Object> stored = storedItem(added);
        assertEquals("Linen shirt", stored.get("name"));
        assertEquals(799.0, ((Number) stored.get("price")).doubleValue(), 0);
        assertEquals(699.0, ((Number) stored.get("dP")).doubleValue(), 0);
        assertEquals(12, ((Number) stored.get("inventory")).intValue());
        assertEquals("LS-01", stored.get("skuId"));
    }

    // A stock photo found from the editor's search (the product's name) is downloaded from
    // the backend and joins the product's photos; so does the next one picked.
    @Test
    public void stockPhotosJoinTheProductsPhotos() throws Exception {
        NewEditItemActivity activity = openNewProduct();
        String[] names = {"shoes", "mug"};
        for (int i = 0; i < names.length; i++) {
            int picked = i + 1;
            field(activity, R.id.productNameCard).setText(names[i]);
            field(activity, R.id.searchReadyToUseImage).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View sheet = activity.getSupportFragmentManager().findFragmentByTag("PexelBingImageBottomSheet").requireView();
            RecyclerView grid = sheet.findViewById(R.id.searchViewList);
            Suspended.waitFor(() -> grid.getChildCount() == 1);
            grid.getChildAt(0).performClick();
            sheet.findViewById(R.id.buttonCard).findViewById(R.id.primaryButton).performClick();
            Suspended.waitFor(() -> activity.getPhotoItems().size() == picked);
        }
        for (ItemPhoto photo : activity.getPhotoItems()) assertTrue(new File(photo.getLocalPath()).length() > 0);
    }

    // A YouTube link becomes the product's video, its thumbnail first among the photos.
    // A Vimeo link needs Vimeo's details, which the backend can't find here: the sheet says so.
    @Test
    @SuppressWarnings("unchecked")
    public void videoLinkIsAttachedAndAnUnknownVimeoVideoIsRefused() throws Exception {
        NewEditItemActivity activity = openStoredProduct();
        activity.findViewById(R.id.mediaSelection).findViewById(R.id.thirdButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ProductVideoBottomSheet sheet = (ProductVideoBottomSheet) activity.getSupportFragmentManager()
                .findFragmentByTag("ProductVideoBottomSheet");
        assertNotNull(sheet);
        View view = sheet.requireView();

        view.findViewById(R.id.videoSelection).findViewById(R.id.thirdButton).performClick();
        ((EditText) view.findViewById(R.id.videoLayout).findViewById(R.id.editText)).setText("https://vimeo.com/76979871");
        view.findViewById(R.id.primaryButton).performClick();
        TextView hint = view.findViewById(R.id.videoLayout).findViewById(R.id.hintText);
        Suspended.waitFor(() -> "Invalid vimeo link".contentEquals(hint.getText()));

        // The thumbnail fetched before (there's no network here) is in the app's cache.
        File thumbnail = new File(AppPaths.CacheDirectory.getPath() + "/trash/dQw4w9WgXcQ.jpg");
        thumbnail.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            out.write(new byte[]{1, 2, 3});
        }
        view.findViewById(R.id.videoSelection).findViewById(R.id.secondButton).performClick();
        String link = "https://www.youtube.com/watch?v=dQw4w9WgXcQ";
        ((EditText) view.findViewById(R.id.videoLayout).findViewById(R.id.editText)).setText(link);
        view.findViewById(R.id.primaryButton).performClick();
        Suspended.waitFor(() -> !activity.getPhotoItems().isEmpty());
        assertEquals(Boolean.TRUE, activity.getPhotoItems().get(0).isVideoThumbnail());
        save(activity);

        List<Map<String, Object>> photos = (List<Map<String, Object>>) storedItem(store.getCatalogs().get(0).getItems().get(0)).get("photos");
        assertEquals(link, photos.get(0).get("videoUrl"));
    }

    // A gallery photo's edit button opens uCrop's crop screen on that photo; the square
    // it answers with takes the photo's place and is saved with the product.
    @Test
    @SuppressWarnings("unchecked")
    public void editedPhotoIsCroppedIntoTheProduct() throws Exception {
        // Native mode keeps App's resume hook from sending the crop screen to the React Native shell.
        StoreRepository.getInstance().setNativeModeEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        NewEditItemActivity activity = openStoredProduct();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.findViewById(R.id.mediaSelection).findViewById(R.id.secondButton).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        ItemPhoto original = activity.getPhotoItems().get(0);

        ((RecyclerView) activity.findViewById(R.id.productImageRecyclerView)).getChildAt(0).findViewById(R.id.edit).performClick();
        Intent cropping = shadowOf(activity).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).setup().get();
        UCropView view = crop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        Suspended.waitFor(() -> view.getCropImageView().getDrawable() != null);
        // Robolectric's legacy graphics, the mode on every host here, don't carry out uCrop's image
        // matrix, so the square is written where the app asked for it and the crop screen's answer given.
        File square = new File(UCrop.getOutput(cropping).getPath());
        try (FileOutputStream out = new FileOutputStream(square)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(cropping, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(square)));

        ItemPhoto cropped = activity.getPhotoItems().get(0);
        assertEquals(1, activity.getPhotoItems().size());
        assertNotEquals(original.getUid(), cropped.getUid());
        Bitmap photo = BitmapFactory.decodeFile(cropped.getLocalPath());
        assertEquals(30, photo.getWidth());
        assertEquals(30, photo.getHeight());
        save(activity);
        List<Map<String, Object>> photos = (List<Map<String, Object>>) storedItem(store.getCatalogs().get(0).getItems().get(0)).get("photos");
        assertEquals(cropped.getUid(), photos.get(0).get("uid"));
    }

    // InventoryManager: a product with stock opens in stock mode; "always available" is stock -1.
    @Test
    public void stockModeFollowsTheChoice() {
        NewEditItemActivity activity = openStoredProduct();
        InventoryManager inventory = activity.getInventoryManager();
        // The product has a variant with a limited quantity, so it opens in stock mode.
        assertEquals(InventoryMode.ENTER_STOCK, inventory.getMode());
        activity.findViewById(R.id.alwaysAvailable).performClick();
        assertEquals(InventoryMode.ALWAYS_AVAILABLE, inventory.getMode());
        assertEquals(Integer.valueOf(-1), inventory.getStockQuantity());
    }

    // VariantHelper: on save a variant's discounted price above its own price is brought down to it.
    @Test
    @SuppressWarnings("unchecked")
    public void variantDiscountAbovePriceIsCappedOnSave() throws Exception {
        NewEditItemActivity activity = openStoredProduct();
        save(activity);
        Map<String, Object> stored = storedItem(store.getCatalogs().get(0).getItems().get(0));
        Map<String, Object> variant = ((List<Map<String, Object>>) stored.get("combinations")).get(0);
        assertEquals(600.0, ((Number) variant.get("dP")).doubleValue(), 0);
        assertEquals(3, ((Number) variant.get("quantity")).intValue());
        assertTrue(activity.isFinishing());
    }

    // "Add variants" saves the product and opens its variants; sizes added there as "M, L, " show
    // as the two choices M and L, and are saved as the product's variants.
    @Test
    @SuppressWarnings("unchecked")
    public void addedSizeIsSavedAsAVariant() throws Exception {
        // Native mode keeps App's resume hook from sending the screens to the React Native shell.
        StoreRepository.getInstance().setNativeModeEnabled(true);
        NewEditItemActivity editor = openStoredProduct();
        editor.findViewById(R.id.addVariantsText).performClick();
        Suspended.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(AddVariantActivity.class.getName(), opened.getComponent().getClassName());
        AddVariantActivity variants = Robolectric.buildActivity(AddVariantActivity.class, opened).setup().get();

        variants.findViewById(R.id.addSizeVariant).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = variants.getSupportFragmentManager().findFragmentByTag("GeneralBottomSheetInputFragment").requireView();
        ((EditText) sheet.findViewById(R.id.inputBox)).setText("M, L, ");
        sheet.findViewById(R.id.buttonSave).findViewById(R.id.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sizes = variants.findViewById(R.id.sizeChipGroup);
        assertEquals(2, sizes.getChildCount());
        assertEquals("L", ((TextView) sizes.getChildAt(1)).getText().toString());
        variants.findViewById(R.id.primaryButtonLayout).findViewById(R.id.primaryButton).performClick();

        Item item = store.getCatalogs().get(0).getItems().get(0);
        Suspended.waitFor(() -> String.valueOf(Stored.databaseValue(item.getPath() + "/customVariant")).contains("M"));
        List<Map<String, Object>> combinations = (List<Map<String, Object>>) Stored.databaseValue(item.getPath() + "/combinations");
        assertTrue(combinations.stream().anyMatch(c -> "M".equals(c.get("custom"))));
    }

    /** The variants screen on the stored product, with the indexes its editor's "Add variants" passes. */
    private static AddVariantActivity openVariants() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddVariantActivity.class)
                .putExtra("catalogIdx", 0).putExtra("itemIdx", 0);
        return Robolectric.buildActivity(AddVariantActivity.class, intent).setup().get();
    }

    // On the variants screen an untouched variant name without "size" (Material) closes on back
    // without asking, a rename to "Shoe size" is saved, and with no store the screen closes.
    @Test
    public void variantNameChangesAreToldFromUntouchedOnes() throws Exception {
        StoreRepository.getInstance().setNativeModeEnabled(true);
        FirebaseDatabase.getInstance().getReference("store/" + OWNER + "/catalogs/1/items/7/customVariantName").setValue("Material");
        store = Suspended.await((scope, c) -> StoreRepo.Companion.getInstance().getLatest(StoreRepo.Companion.getStorePath(), c));
        AddVariantActivity untouched = openVariants();
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        AddVariantActivity variants = openVariants();
        variants.findViewById(R.id.threeDots).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = variants.getSupportFragmentManager().findFragmentByTag("GeneralBottomSheetInputFragment").requireView();
        ((EditText) sheet.findViewById(R.id.inputBox)).setText("Shoe size");
        sheet.findViewById(R.id.buttonSave).findViewById(R.id.primaryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        variants.findViewById(R.id.primaryButtonLayout).findViewById(R.id.primaryButton).performClick();
        Item item = store.getCatalogs().get(0).getItems().get(0);
        Suspended.waitFor(() -> "Shoe size".equals(Stored.databaseValue(item.getPath() + "/customVariantName")));

        StoreRepository.getInstance().setStore(null);
        assertTrue(openVariants().isFinishing());
    }

    // Two gallery photos saved with a new product are uploaded by the UploadWorker that the
    // save queues: each photo's stored URL keeps its Storage download token, and the notification
    // tells that the upload is complete.
    @Test
    public void galleryPhotosAreUploadedAfterTheSave() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        NewEditItemActivity activity = openNewProduct();
        field(activity, R.id.productNameCard).setText("Linen shirt");
        field(activity, R.id.originalPriceCard).setText("799");
        for (String name : new String[]{"front", "back"}) {
            File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                out.write(name.getBytes());
            }
            activity.findViewById(R.id.mediaSelection).findViewById(R.id.secondButton).performClick();
            Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        save(activity);

        List<ItemPhoto> photos = store.getCatalogs().get(0).getItems().get(0).getPhotos();
        assertEquals(2, photos.size());
        for (ItemPhoto photo : photos) {
            Suspended.waitFor(() -> Stored.databaseValue(photo.getPath() + "/photoUrl") != null);
            Uri download = FirebaseUploader.INSTANCE.getEnvironment().getStorage().getReference()
                    .child("images/" + photo.getUid()).getDownloadUrl().getResult();
            assertEquals("as1-" + download.getQueryParameter("token"), Stored.databaseValue(photo.getPath() + "/photoUrl"));
        }
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Suspended.waitFor(() -> shadowOf(notifications).size() == 1
                && "Upload Complete".equals(String.valueOf(shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT))));
    }
}
