/*
 * Shows a bottom sheet with three photo sources: the camera, the gallery, and a row of Pexels
 * previews with a button that opens a Pexels picker. onViewCreated reads the photo count from the
 * fragment arguments and finds the hosting AppCompatActivity. It passes that activity to each
 * setup method, which styles a tile and attaches click listeners. Every listener that launches
 * something first dismisses the sheet, then starts an activity for result on that activity, tagged
 * with a PhotoRequestCode. The results therefore reach the activity, not this fragment, and those
 * codes are the ones PhotoViewModel.onPhotoResult branches on.
 */
package com.valritor.android.store;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.R;
import com.valritor.android.assets.intents.ShareIntentsKt;
import com.valritor.android.assets.RemoteAssets.ProductAssets;
import com.valritor.android.common.ui.DialogsKt;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.viewmodel.ActivityResolver;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import kotlin.math.MathKt;

public final class PhotoSourceBottomSheet extends BottomSheetDialogFragment {
  /**
   * The most photos the gallery picker may return; it is set once in onViewCreated and read when a
   * gallery tile is tapped.
   */
  private int selectedPhotoCount;
  private HashMap viewCache;

  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  public final int getSelectedPhotoCount() {
    return this.selectedPhotoCount;
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.v2_photo_source_bottom_sheet, viewGroup, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    // Everything below needs an AppCompatActivity to launch intents from; if the context doesn't
    // resolve to one, the layout shows with no labels, icons or listeners set, including the close
    // button.
    AppCompatActivity activity = ActivityResolver.getActivity(view.getContext());
    if (activity != null) {
      Bundle arguments = getArguments();
      // With no arguments the count defaults to 1; with arguments but no "count" key,
      // Bundle.getInt yields 0. PhotoViewModel.showSourceSelection does put the key.
      this.selectedPhotoCount = arguments != null ? arguments.getInt("count") : 1;
      UiExtensions.setCurvedBackground(this, view);
      View cameraIcon = view.findViewById(R.id.cameraAction);
      setupCameraOption(cameraIcon, activity);
      View galleryIcon = view.findViewById(R.id.galleryAction);
      setupGalleryOption(galleryIcon, activity);
      setupPexelsPreviews(view, activity);
      ((ImageView) view.findViewById(R.id.buttonClose)).setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          Dialog dialog = PhotoSourceBottomSheet.this.getDialog();
          if (dialog != null) {
            DialogsKt.dismissSafely(dialog);
          }
        }
      });
    }
  }

  /**
   * Listener for the fourth preview tile; it holds the activity only to show a toast and launches
   * nothing.
   */
  static final class PexelsPlaceholderClickListener implements View.OnClickListener {
    final AppCompatActivity context;

    @Override
    public final void onClick(View view) {
      UiExtensions.showToast(this.context, "Photos should show here");
    }

    PexelsPlaceholderClickListener(AppCompatActivity context) {
      this.context = context;
    }
  }

  /**
   * Sets the tile's label and colours, then gives both the whole tile and its floating button the
   * same handler, so a tap on either starts the capture.
   */
  public final void setupCameraOption(View view, final AppCompatActivity context) {
    TextView iconHeader = (TextView) view.findViewById(R.id.actionText);
    iconHeader.setText("Take a photo");
    iconHeader.setTextAppearance(context, R.style.ButtonRegular);
    iconHeader.setTextColor(context.getResources().getColorStateList(R.color.uiBrand));
    FloatingActionButton floatingActionButton = (FloatingActionButton) view.findViewById(R.id.imageIconActionImage);
    floatingActionButton.setImageResource(R.drawable.v2_camera_24dp);
    floatingActionButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.uiBrandLight5));
    floatingActionButton.setImageTintList(context.getResources().getColorStateList(R.color.uiBrand));
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        PhotoSourceBottomSheet.this.dismiss();
        // The result goes to the activity's result callback under CAMERA_REQUEST_CODE, because by
        // then this fragment is already dismissed.
        ShareIntentsKt.startIntentForCapturingPhoto(context, context, PhotoRequestCode.CAMERA_REQUEST_CODE.getRequestCode());
      }
    });
    floatingActionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        PhotoSourceBottomSheet.this.dismiss();
        ShareIntentsKt.startIntentForCapturingPhoto(context, context, PhotoRequestCode.CAMERA_REQUEST_CODE.getRequestCode());
      }
    });
  }

  /**
   * Wires the gallery tile the same way as setupCameraOption, and also gives the tile a fixed
   * width.
   */
  public final void setupGalleryOption(View view, final AppCompatActivity context) {
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    Resources resources = getResources();
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts 100dp to pixels and rounds the
    // result; for example, at density 2.0 the tile becomes 200px wide.
    layoutParams.width = MathKt.roundToInt(TypedValue.applyDimension(1, 100.0f, resources.getDisplayMetrics()));
    view.setLayoutParams(layoutParams);
    TextView iconHeader = (TextView) view.findViewById(R.id.actionText);
    iconHeader.setText("Select from gallery");
    iconHeader.setTextAppearance(context, R.style.ButtonRegular);
    iconHeader.setTextColor(context.getResources().getColorStateList(R.color.uiBrand));
    FloatingActionButton floatingActionButton = (FloatingActionButton) view.findViewById(R.id.imageIconActionImage);
    floatingActionButton.setImageResource(R.drawable.v2_image_24dp);
    floatingActionButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.uiBrandLight5));
    floatingActionButton.setImageTintList(context.getResources().getColorStateList(R.color.uiBrand));
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        PhotoSourceBottomSheet.this.dismiss();
        // The count is read at tap time, so the picker gets the value stored in onViewCreated.
        ShareIntentsKt.startIntentForPhotoPicker(context, PhotoSourceBottomSheet.this.getSelectedPhotoCount(), PhotoRequestCode.GALLERY_REQUEST_CODE.getRequestCode());
      }
    });
    floatingActionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        PhotoSourceBottomSheet.this.dismiss();
        ShareIntentsKt.startIntentForPhotoPicker(context, PhotoSourceBottomSheet.this.getSelectedPhotoCount(), PhotoRequestCode.GALLERY_REQUEST_CODE.getRequestCode());
      }
    });
  }

  /**
   * Loads three fixed preview images at 400 by 400, makes the fourth tile a toast-only placeholder
   * and lets the navigate button open the Pexels picker.
   */
  public final void setupPexelsPreviews(View view, final AppCompatActivity context) {
    SimpleDraweeView photo1 = (SimpleDraweeView) view.findViewById(R.id.image1);
    SimpleDraweeView photo2 = (SimpleDraweeView) view.findViewById(R.id.image2);
    SimpleDraweeView photo3 = (SimpleDraweeView) view.findViewById(R.id.image3);
    ImageView photo4 = (SimpleDraweeView) view.findViewById(R.id.image4);
    // Only the first preview shows the Pexels offerings asset; the second and third show the
    // product placeholder.
    UiExtensions.loadItemPhotoEntry(photo1, ProductAssets.instance.getPexelsOfferings(), 400, 400);
    UiExtensions.loadItemPhotoEntry(photo2, ProductAssets.instance.getProductPlaceholder(), 400, 400);
    UiExtensions.loadItemPhotoEntry(photo3, ProductAssets.instance.getProductPlaceholder(), 400, 400);
    photo4.setOnClickListener(new PexelsPlaceholderClickListener(context));
    ((ImageView) view.findViewById(R.id.navigate)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        PhotoSourceBottomSheet.this.dismiss();
        // Unlike the gallery tile, this asks the Pexels picker for exactly one photo, whatever
        // selectedPhotoCount holds.
        ShareIntentsKt.startIntentForPexelPhotoPicker(context, 1, PhotoRequestCode.PEXELS_REQUEST_CODE.getRequestCode());
      }
    });
  }
}
