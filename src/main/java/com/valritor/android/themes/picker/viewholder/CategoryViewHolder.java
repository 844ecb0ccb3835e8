/*
 * Fills one picker row from a PickingCollector at a given position: category name, description, an
 * optional photo and two icon buttons. The photo's local path and URL each become a non-null
 * string. When both are empty a placeholder asset loads; otherwise both go to loadImage. Tapping
 * the image opens a zoom dialog with those strings. Tapping the secondary icon writes the holder's
 * current adapter position into the collector's selectedPosition LiveData, so observers of the
 * collector react to the pick. The whole view setup is skipped when no AppCompatActivity backs the
 * view's context.
 */
package com.valritor.android.themes.picker.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.assets.RemoteAssets;
import com.valritor.android.common.ui.DialogsKt;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.viewmodel.ActivityResolver;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * T and Y are only passed through to the PickingCollector.
 */
public final class CategoryViewHolder<T, Y> extends RecyclerView.ViewHolder {

    private final View view;

    public CategoryViewHolder(final View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        this.categoryViewModel = LazyKt.lazy(CategoryViewHolder.CategoryStoreInitializer.INSTANCE);
    }

    /**
     * Lazy StoreRepo singleton, filled by CategoryStoreInitializer on the first getValue().
     */
    private final Lazy categoryViewModel;

    /**
     * position is used only for the collector lookups; the selection tap reads the holder's
     * adapter position when it happens.
     */
    public final void bind(final PickingCollector<T, Y> pickingCollector, int position) {
        Intrinsics.checkNotNullParameter(pickingCollector, "pickingCollector");
        final String categoryName = pickingCollector.getCategoryName(position);
        final AppCompatActivity activity = ActivityResolver.findActivity(this.view.getContext());
        if (activity != null) {
            TextView descriptionView = (TextView)this.view.findViewById(R.id.categoryDescription);
            TextView textView = (TextView)this.view.findViewById(R.id.categoryHeader);
            Intrinsics.checkNotNullExpressionValue(textView, "textView");
            textView.setText((CharSequence)categoryName);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "descriptionView");
            descriptionView.setText((CharSequence)pickingCollector.getDescription(position));
            ItemPhoto photo = pickingCollector.getPhoto(position);
            final SimpleDraweeView image = (SimpleDraweeView)this.view.findViewById(R.id.imageIcon);
            // Only visibility depends on the collector; the image is still loaded and gets its
            // click listener either way.
            if (pickingCollector.isImageShown()) {
                UiExtensions.showViews(image);
            } else {
                UiExtensions.hideViews(image);
            }

            String resolved;
            // A null photo and a null local path both give an empty string.
            resolvePath: {
                if (photo != null) {
                    String path = photo.getLocalPath();
                    if (path != null) {
                        resolved = path;
                        break resolvePath;
                    }
                }

                resolved = "";
            }

            final String localPath = resolved;
            // A null photo and a null image URL both give an empty string.
            resolveUrl: {
                if (photo != null) {
                    String url = photo.getImageUrl();
                    if (url != null) {
                        resolved = url;
                        break resolveUrl;
                    }
                }

                resolved = "";
            }

            final String imageUrl = resolved;
            image.setOnClickListener(new CategoryViewHolder.CategoryClickListener(activity, localPath, imageUrl));
            // Example: a null photo leaves both strings empty, so the product placeholder loads at
            // 400 by 400; a photo with only a URL still goes to loadImage with an empty local
            // path.
            if (localPath.length() == 0 && imageUrl.length() == 0) {
                Intrinsics.checkNotNullExpressionValue(image, "image");
                UiExtensions.loadItemPhotoEntry(image, RemoteAssets.ProductAssets.instance.getProductPlaceholder(), 400, 400);
            } else {
                Intrinsics.checkNotNullExpressionValue(image, "image");
                UiExtensions.loadImage(image, localPath, "", imageUrl, "pref_icon");
            }

            // Hides the plain image view and action tag, so only the drawee view shows an image.
            UiExtensions.hideViews((ImageView)this.view.findViewById(R.id.imageIconImage));
            UiExtensions.hideViews((TextView)this.view.findViewById(R.id.actionTag));
            Button icon = (Button)this.view.findViewById(R.id.categoryIcon);
            UiExtensions.showViews(new View[]{icon});
            // Glyph code drawn through the icon font set up on the next line.
            icon.setText("\uf0c9");
            UiExtensions.setUpFontAwesome(icon);
            Button secondaryIcon = (Button)this.view.findViewById(R.id.secondaryIcon);
            Intrinsics.checkNotNullExpressionValue(secondaryIcon, "secondaryIcon");
            secondaryIcon.setText("\uf304");
            UiExtensions.setUpFontAwesome(secondaryIcon);
            UiExtensions.showViews(new View[]{secondaryIcon, icon});
            secondaryIcon.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View it) {
            // The position is read at click time, so it follows moves in the list and can be
            // RecyclerView.NO_POSITION if the holder is no longer bound.
            pickingCollector.getSelectedPosition().setValue(CategoryViewHolder.this.getAdapterPosition());
        }
    });
        }
    }

    /**
     * Opens the zoom dialog with the path and URL captured at bind time, even when they are empty
     * strings.
     */
    static final class CategoryClickListener implements View.OnClickListener {
        final AppCompatActivity activity;
        final String localPath;
        final String imageUrl;

        public final void onClick(View it) {
            DialogsKt.showZoomImageDialog(activity, localPath, imageUrl);
        }

        CategoryClickListener(AppCompatActivity activity, String localPath, String imageUrl) {
            this.activity = activity;
            this.localPath = localPath;
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Initializer for the StoreRepo lazy; one shared INSTANCE serves every holder.
     */
    static final class CategoryStoreInitializer extends Lambda<StoreRepo> implements Function0<StoreRepo> {
        public static final CategoryViewHolder.CategoryStoreInitializer INSTANCE = new CategoryViewHolder.CategoryStoreInitializer();

        @Override
        public final StoreRepo invoke() {
            return StoreRepo.Companion.getInstance();
        }

        CategoryStoreInitializer() {
            super(0);
        }
    }
}
