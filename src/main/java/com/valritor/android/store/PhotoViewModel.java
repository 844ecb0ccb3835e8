/*
 * Runs photo picking for store items. It launches the camera, gallery or Pexels picker, can send
 * the first chosen image through a crop, and turns returned file paths into ItemPhoto objects
 * saved to local storage. showSourceSelection and handleSourceChoice store the wanted count and
 * crop ratio in fields. onPermissionResult and onPhotoResult handle the outcome of those launches
 * and read the same fields. When a crop ratio is set, a pick returns no photos at once; the crop
 * activity starts instead, the ratio is cleared, and the cropped file arrives later through the
 * UCrop.REQUEST_CROP branch.
 */
package com.valritor.android.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.valritor.android.assets.intents.ShareIntentsKt;
import com.valritor.android.common.AppState;
import com.valritor.android.common.StoreLimits;
import com.valritor.android.common.ui.DialogsKt;
import com.valritor.android.common.ui.Permission;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class PhotoViewModel extends ViewModel {

  /**
   * Each Lazy runs its provider's invoke once, on the first getter call; photoUtils builds its own
   * StoreLimits, while both repositories come from shared getInstance calls.
   */
  private final Lazy storeRepository = LazyKt.lazy(StoreRepositoryProvider.instance);
  private final Lazy photoUtils = LazyKt.lazy(PhotoUtilsProvider.instance);
  private final Lazy catalogRepository = LazyKt.lazy(CatalogRepositoryProvider.instance);
  /**
   * Width-to-height crop ratio; when it is non-null, the next picked image is cropped instead of
   * returned, and it resets to null once that crop starts.
   */
  private Pair<Float, Float> cropAspectRatio;
  /**
   * Keeps the count through a permission request, so onPermissionResult can reopen the gallery
   * with it.
   */
  private Integer pendingPhotoCount = 0;

  /**
   * Each side of the ratio falls back to 1.0 when the pair or that side is null; for example,
   * Pair(16f, 9f) gives 16:9, and no pair gives 1:1.
   */
  public final void startCrop(AppCompatActivity activity, String path) {
    Float first;
    Pair<Float, Float> aspectRatio = this.cropAspectRatio;
    float ratioY = 1.0f;
    float ratioX = (aspectRatio == null || (first = aspectRatio.getFirst()) == null) ? 1.0f : first.floatValue();
    Pair<Float, Float> currentRatio = this.cropAspectRatio;
    if (currentRatio != null) {
      Float second = currentRatio.getSecond();
      ratioY = second != null ? second.floatValue() : 1.0f;
    }
    ShareIntentsKt.startIntentForCropping(activity, path, null, ratioX, ratioY, 69);
  }

  // Fills in the default arguments for the parameters flagged in mask.
  public static void handleSourceChoice$default(PhotoViewModel viewModel, AppCompatActivity context, int count, Pair aspectRatio, String key, int mask, Object unused) {
    // Example: mask 6 replaces count with 1 and aspectRatio with null but keeps the key that was
    // passed.
    if ((mask & 2) != 0) {
      count = 1;
    }
    int photoCount = count;
    if ((mask & 4) != 0) {
      aspectRatio = null;
    }
    Pair ratio = aspectRatio;
    if ((mask & 8) != 0) {
      key = "";
    }
    viewModel.handleSourceChoice(context, photoCount, ratio, key);
  }

  /**
   * Stores count and ratio as showSourceSelection does, but launches directly without the bottom
   * sheet; any key other than the two checked launches nothing.
   */
  public final void handleSourceChoice(AppCompatActivity context, int count, Pair<Float, Float> aspectRatio, String key) {
    this.pendingPhotoCount = Integer.valueOf(count);
    this.cropAspectRatio = aspectRatio;
    // The hash test only narrows the choice; equals decides, so another key with the same hash
    // launches nothing.
    int hashCode = key.hashCode();
    if (hashCode != 521667378) {
      if (hashCode == 1980544805 && key.equals("CAMERA")) {
        ShareIntentsKt.startIntentForCapturingPhoto(context, context, PhotoRequestCode.CAMERA_REQUEST_CODE.getRequestCode());
      }
    } else if (key.equals("GALLERY")) {
      ShareIntentsKt.startIntentForPhotoPicker(context, count, PhotoRequestCode.GALLERY_REQUEST_CODE.getRequestCode());
    }
  }

  public final void onPermissionResult(AppCompatActivity activity, int requestCode, String[] permissions, int[] grantResults) {
    // Continues only when the first permission was granted (0 is
    // PackageManager.PERMISSION_GRANTED); an empty result array does nothing.
    if (!(grantResults.length == 0) && grantResults[0] == 0) {
      if (requestCode == PhotoRequestCode.GALLERY_REQUEST_CODE.getRequestCode()) {
        Integer count = this.pendingPhotoCount;
        ShareIntentsKt.startIntentForPhotoPicker(activity, count != null ? count.intValue() : 1, PhotoRequestCode.GALLERY_REQUEST_CODE.getRequestCode());
        return;
      }
      // Any granted request code other than the gallery one opens the camera.
      ShareIntentsKt.startIntentForCapturingPhoto(activity, activity, PhotoRequestCode.CAMERA_REQUEST_CODE.getRequestCode());
    }
  }

  /**
   * Returns the photos that are ready now; an empty list means nothing was picked, the result was
   * cancelled, or a crop was started whose output comes in a later call.
   */
  public final List<ItemPhoto> onPhotoResult(AppCompatActivity activity, int requestCode, int resultCode, Intent intent) {
    ArrayList<ItemPhoto> photos;
    if (requestCode == PhotoRequestCode.GALLERY_REQUEST_CODE.getRequestCode() && resultCode == Activity.RESULT_OK) {
      List<String> images = Matisse.obtainPathResult(intent);
      // Only the first image is cropped; any other picked images are left out of this result.
      if (this.cropAspectRatio != null) {
        if (!images.isEmpty()) {
          String firstImage = images.get(0);
          startCrop(activity, firstImage);
          // Clearing the ratio means the next pick isn't cropped again until a new ratio is
          // stored.
          this.cropAspectRatio = null;
        }
        return CollectionsKt.emptyList();
      }
      photos = new ArrayList<>();
      for (String image : images) {
        ItemPhoto photo = new ItemPhoto("", "", "", image, null, null);
        photo.pushToLocalStorage(activity);
        photos.add(photo);
      }
      return photos;
    } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
      // Result of the crop started in startCrop
      Uri output = UCrop.getOutput(intent);
      String path;
      // A missing output URI or path gives an empty list rather than a photo with no file.
      if (output == null || (path = output.getPath()) == null) {
        return CollectionsKt.emptyList();
      }
      ItemPhoto croppedPhoto = new ItemPhoto("", "", "", path, null, null);
      croppedPhoto.pushToLocalStorage(activity);
      return CollectionsKt.listOf(croppedPhoto);
    } else if (requestCode == PhotoRequestCode.CAMERA_REQUEST_CODE.getRequestCode() && resultCode == Activity.RESULT_OK && AppState.instance.getLogoUri() != null) {
      Uri logoUri = AppState.instance.getLogoUri();
      Bitmap bitmap = UiExtensions.toBitmap(logoUri, activity);
      if (bitmap != null) {
        return CollectionsKt.listOf(ItemPhoto.Companion.createFromBitmap(bitmap, 100));
      }
      return CollectionsKt.emptyList();
    } else if (resultCode != -1 || requestCode != PhotoRequestCode.PEXELS_REQUEST_CODE.getRequestCode()) {
      return CollectionsKt.emptyList();
    } else {
      ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra(ShareIntentsKt.getPathsKey());
      if (stringArrayListExtra == null) {
        // A result without the paths extra counts as an empty selection.
        stringArrayListExtra = new ArrayList<>();
      }
      if (this.cropAspectRatio != null) {
        if (!stringArrayListExtra.isEmpty()) {
          String firstPath = stringArrayListExtra.get(0);
          startCrop(activity, firstPath);
          this.cropAspectRatio = null;
        }
        return CollectionsKt.emptyList();
      }
      photos = new ArrayList<>();
      for (String path : stringArrayListExtra) {
        ItemPhoto photo = new ItemPhoto("", "", "", path, null, null);
        photo.pushToLocalStorage(activity);
        photos.add(photo);
      }
      return photos;
    }
  }

  /**
   * Applies the gallery branch's crop-or-convert rule to paths the caller already has.
   */
  public final List<ItemPhoto> createItemPhotos(AppCompatActivity activity, List<String> paths) {
    if (this.cropAspectRatio != null) {
      if (!paths.isEmpty()) {
        startCrop(activity, paths.get(0));
        this.cropAspectRatio = null;
      }
      return CollectionsKt.emptyList();
    }
    ArrayList<ItemPhoto> photos = new ArrayList<>();
    for (String path : paths) {
      ItemPhoto itemPhoto = new ItemPhoto("", "", "", path, null, null);
      itemPhoto.pushToLocalStorage(activity);
      photos.add(itemPhoto);
    }
    return photos;
  }

  /**
   * The bottom sheet gets only the count; the crop ratio stays here and is applied when the result
   * reaches onPhotoResult.
   */
  public final void showSourceSelection(AppCompatActivity context, int count, Pair<Float, Float> aspectRatio) {
    this.pendingPhotoCount = Integer.valueOf(count);
    this.cropAspectRatio = aspectRatio;
    PhotoSourceBottomSheet photoSourceBottomSheet = new PhotoSourceBottomSheet();
    Bundle bundle = new Bundle();
    bundle.putInt("count", count);
    Unit unit = Unit.INSTANCE;
    photoSourceBottomSheet.setArguments(bundle);
    photoSourceBottomSheet.show(context.getSupportFragmentManager(), "PhotoSourceSelectionBottomSheet");
  }

  public final CatalogRepository getCatalogRepository() {
    return (CatalogRepository) this.catalogRepository.getValue();
  }

  public final StoreRepo getStoreRepository() {
    return (StoreRepo) this.storeRepository.getValue();
  }

  public final StoreLimits getPhotoUtils() {
    return (StoreLimits) this.photoUtils.getValue();
  }

  public final void uploadCatalogPhotos(AppCompatActivity view, Catalog catalog) {
    Store store = getStoreRepository().getStore();
    if (store != null) {
      int size = catalog.getItems().size();
      if (StoreLimits.checkProductLimit$default(getPhotoUtils(), view, store, catalog, 0, 8, null)) {
        // Caps the picker at both the room left under the product limit and 50; for example, limit
        // 100 with 30 items gives 50, and limit 40 with 30 items gives 10.
        this.pendingPhotoCount = RangesKt.coerceAtMost(getPhotoUtils().productLimit() - size, 50);
        Permission permission = Permission.WRITE_EXTERNAL_STORAGE;
        PhotoRequestCode photoRequestCode = PhotoRequestCode.GALLERY_REQUEST_CODE;
        // The picker opens here only when both permission calls return true; otherwise
        // onPermissionResult, given a granted gallery code, opens it with the count stored just
        // above.
        if (DialogsKt.requestPermission(view, permission, photoRequestCode.getRequestCode()) && DialogsKt.requestPermission(view, Permission.READ_EXTERNAL_STORAGE, photoRequestCode.getRequestCode())) {
          getCatalogRepository().setSelectedCatalogId(catalog.getId());
          Integer count = this.pendingPhotoCount;
          ShareIntentsKt.startIntentForPhotoPicker(view, count.intValue(), photoRequestCode.getRequestCode());
        }
      }
    }
  }

  static final class CatalogRepositoryProvider extends Lambda<CatalogRepository> implements Function0<CatalogRepository> {
    public static final CatalogRepositoryProvider instance = new CatalogRepositoryProvider();

    CatalogRepositoryProvider() {
      super(0);
    }

    @Override
    public final CatalogRepository invoke() {
      return CatalogRepository.Companion.getInstance();
    }
  }

  static final class PhotoUtilsProvider extends Lambda<StoreLimits> implements Function0<StoreLimits> {
    public static final PhotoUtilsProvider instance = new PhotoUtilsProvider();

    PhotoUtilsProvider() {
      super(0);
    }

    @Override
    public final StoreLimits invoke() {
      return new StoreLimits();
    }
  }

  static final class StoreRepositoryProvider extends Lambda<StoreRepo> implements Function0<StoreRepo> {
    public static final StoreRepositoryProvider instance = new StoreRepositoryProvider();

    StoreRepositoryProvider() {
      super(0);
    }

    @Override
    public final StoreRepo invoke() {
      return StoreRepo.Companion.getInstance();
    }
  }
}
