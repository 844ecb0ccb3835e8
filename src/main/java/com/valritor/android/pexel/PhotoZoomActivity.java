/*
 * Full-screen viewer for one image with a toggle that marks it selected in the shared
 * SelectedImagesStore. onCreate paints the status bar black and loads the "url" extra into a
 * zoomable TouchImageView through Picasso. It wires the selector, back and apply controls only
 * when the store has a current image. Tapping the selector flips the image's selected flag,
 * redraws the badge and buttons, then reports the image to the store so the store's list matches
 * the flag.
 */
package com.valritor.android.pexel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.valritor.android.R;
import com.valritor.android.common.BackgroundDrawableBuilder;
import com.valritor.android.common.CardBorder;
import com.valritor.android.common.CardPadding;
import com.valritor.android.common.ShapeStyle;
import com.valritor.android.common.ShapeType;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.models.RecommendedImage;
import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoZoomActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Supplies the SelectedImagesStore from PhotoZoomViewModelProvider, which returns
     * SelectedImagesStore.Companion.getInstance().
     */
    private final Lazy viewModelLazy = LazyKt.lazy(PhotoZoomViewModelProvider.INSTANCE);

    /**
     * Static bridges that let the anonymous click listeners reach the private helpers.
     */
    public static final Drawable selectorDrawableOf(PhotoZoomActivity photoZoomActivity, int i) {
        return photoZoomActivity.createSelectorDrawable(i);
    }

    public static final SelectedImagesStore viewModelOf(PhotoZoomActivity photoZoomActivity) {
        return photoZoomActivity.getViewModel();
    }

    /**
     * Builds an oval with padding 8 on every side and a white border of width 2, filled with the
     * given colour resource; the selector uses uiBrand when selected and transparent_black
     * otherwise.
     */
    private final Drawable createSelectorDrawable(int i) {
        BackgroundDrawableBuilder backgroundDrawableBuilder = new BackgroundDrawableBuilder(this, new ShapeStyle(ShapeType.OVAL, new CardPadding(8, 8, 8, 8), new CardBorder(2, R.color.white, 0.0F, 0.0F), Integer.valueOf(i), null, null));
        return backgroundDrawableBuilder.build();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_zoom);
        // Integer.MIN_VALUE is the bit of
        // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs for
        // the status bar colour set next to be drawn.
        getWindow().addFlags(Integer.MIN_VALUE);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.pureblack));
        // The picture shown comes from this Intent extra, not from currentImage, which only drives
        // the selection controls.
        String stringExtra = getIntent().getStringExtra("url");
        RecommendedImage currentImage = getViewModel().getCurrentImage();
        // Without a current image in the store, the layout is still shown but no image is loaded
        // and no control gets a listener.
        if (currentImage != null) {
            TouchImageView touchImageView = (TouchImageView) findViewById(R.id.imageView);
            ImageView imageView = (ImageView) findViewById(R.id.selector);
            TextView textView = (TextView) findViewById(R.id.textView);
            TextView textView2 = (TextView) findViewById(R.id.backButton);
            TextView textView3 = (TextView) findViewById(R.id.applyButton);
            // The count badge starts hidden and is shown only for an image that is already
            // selected.
            ViewUtils.hide(textView);
            Picasso.get().load(stringExtra).into(touchImageView);
            if (currentImage.isSelected()) {
                Intrinsics.checkNotNullExpressionValue(textView, "textView");
                ViewUtils.show(textView);
                textView.setText("1");
                Intrinsics.checkNotNullExpressionValue(textView3, "applyButton");
                textView3.setText("Apply (1)");
                Intrinsics.checkNotNullExpressionValue(imageView, "selector");
                imageView.setBackground(createSelectorDrawable(R.color.uiBrand));
            } else {
                Intrinsics.checkNotNullExpressionValue(imageView, "selector");
                imageView.setBackground(createSelectorDrawable(R.color.transparent_black));
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The flag is flipped before toggleImage runs, since toggleImage decides
                    // between adding and removing by reading isSelected.
                    currentImage.setSelected(!currentImage.isSelected());
                    if (currentImage.isSelected()) {
                        ViewUtils.show(textView, textView3);
                        textView.setText("1");
                        textView3.setText("Apply (1)");
                        imageView.setBackground(PhotoZoomActivity.selectorDrawableOf(PhotoZoomActivity.this, R.color.uiBrand));
                    } else {
                        textView.setText("");
                        textView3.setText("");
                        // Unselecting clears and hides both the badge and the apply button;
                        // selecting shows them with a count of 1, since only one image is on
                        // screen.
                        ViewUtils.hide(textView, textView3);
                        imageView.setBackground(PhotoZoomActivity.selectorDrawableOf(PhotoZoomActivity.this, R.color.transparent_black));
                    }
                    PhotoZoomActivity.viewModelOf(PhotoZoomActivity.this).toggleImage(currentImage);
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Back and apply both just finish; each selection change has already reached
                    // the store on its tap.
                    PhotoZoomActivity.this.finish();
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PhotoZoomActivity.this.finish();
                }
            });
        }
    }

    private final SelectedImagesStore getViewModel() {
        return (SelectedImagesStore) this.viewModelLazy.getValue();
    }
}
