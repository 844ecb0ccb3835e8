/*
 * Shows a preview of the item held as the selected item in CustomerSession. onCreate sets the
 * product_preview_wrapper layout and then calls bindProduct, which reads the selected item, fills
 * the photos, colour and custom variant chips, price, description and name, and wires the close
 * button. onResume repeats the binding, so the screen picks up a selection changed while another
 * screen was in front. Each bind method looks its views up by id on every call, so the layout must
 * be set before any of them run. Sections whose data is empty are hidden rather than left blank.
 */
package com.valritor.android.customer.feed.product;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.assets.RemoteAssets;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.customer.CustomerSession;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public class ProductPreviewActivity extends AppCompatActivity {
    /**
     * Each kotlin Lazy runs its factory object once, on the first getValue call, and keeps the
     * result in this field for the activity's lifetime.
     */
    private final Lazy repository$delegate = LazyKt.lazy(LazyRepositoryInit.INSTANCE);
    private final Lazy feedState$delegate = LazyKt.lazy(LazyFeedInit.INSTANCE);

    private final void bindProductName(Item item) {
        TextView textView = (TextView) findViewById(R.id.productName);
        Intrinsics.checkNotNullExpressionValue(textView, "name");
        textView.setText(item.getName());
        // The text is set before the emptiness check, so an empty name also clears the previous
        // text while the view is hidden.
        if (item.getName().length() == 0) {
            UiExtensions.hideViews(textView);
        } else {
            UiExtensions.showViews(textView);
        }
    }

    public final void bindPhotos(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.itemPhotosList);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findViewById(R.id.mainProductImage);
        // With no photos, a placeholder asset is loaded at 400x400 and the thumbnail list is left
        // as it was. With exactly one photo the list is hidden. With two or more it gets an
        // adapter. Whenever there is at least one photo, the main image starts on the first one.
        if (item.getPhotos().size() == 0) {
            Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "mainImage");
            UiExtensions.loadItemPhotoEntry(simpleDraweeView, RemoteAssets.ProductAssets.instance.getProductPlaceholder(), 400, 400);
        } else {
            if (item.getPhotos().size() <= 1) {
                UiExtensions.hideViews(recyclerView);
            } else {
                Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
                UiExtensions.showViews(recyclerView);
                List<ItemPhoto> photos = item.getPhotos();
                Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "mainImage");
                recyclerView.setAdapter(new ProductPhotoAdapter(this, photos, simpleDraweeView));
                // Orientation 0 is LinearLayoutManager.HORIZONTAL and false means not reversed, so
                // thumbnails scroll sideways from the start.
                recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
            }
            Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "mainImage");
            UiExtensions.loadItemPhoto(simpleDraweeView, CollectionsKt.first(item.getPhotos()), 400, 400);
        }
    }

    public final void bindPrice(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        TextView textView = (TextView) findViewById(R.id.actualProductPrice);
        TextView textView2 = (TextView) findViewById(R.id.discountedPrice);
        // A price of exactly 0.0 counts as no price: both price views are hidden and nothing else
        // is bound.
        if (item.getPrice() == 0.0d) {
            UiExtensions.hideViews(textView, textView2);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(textView, "actualPrice");
        // The double is concatenated with Java's default formatting, so a price of 250.0 shows as
        // "₹ 250.0".
        textView.setText("₹ " + item.getPrice());
        // Without a discount only the original price is shown, in its normal style. With a
        // discount, the original is turned red and struck through, and the discounted value fills
        // the discountedPrice view.
        if (item.getDiscountedPrice() == null) {
            UiExtensions.hideViews(textView2);
            UiExtensions.showViews(textView);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(textView2, "discountedPrice");
        UiExtensions.showViews(textView, textView2);
        textView.setTextColor(getResources().getColor(R.color.red));
        // strike through the original price
        textView.setPaintFlags(textView.getPaintFlags() | 16);
        textView2.setText("₹ " + item.getDiscountedPrice());
    }

    public final void bindDescription(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        TextView textView = (TextView) findViewById(R.id.productDescriptionHeader);
        TextView textView2 = (TextView) findViewById(R.id.productDescription);
        Intrinsics.checkNotNullExpressionValue(textView2, "itemDescription");
        textView2.setText(item.getDescription());
        // The description text is set first. An empty description hides both the header and the
        // body.
        if (item.getDescription().length() == 0) {
            UiExtensions.hideViews(textView, textView2);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(textView, "productDescriptionHeader");
        UiExtensions.showViews(textView, textView2);
    }

    public final void bindCustomVariants(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        TextView textView = (TextView) findViewById(R.id.customVariantHeader);
        Intrinsics.checkNotNullExpressionValue(textView, "header");
        textView.setText(item.getCustomVariantName());
        ChipGroup chipGroup = (ChipGroup) findViewById(R.id.customVariantChipGroup);
        // Old chips are removed first, so the rebinding done in onResume does not stack
        // duplicates.
        chipGroup.removeAllViews();
        if (item.getCustomVariant().isEmpty()) {
            UiExtensions.hideViews(textView, chipGroup);
            return;
        }
        Intrinsics.checkNotNullExpressionValue(chipGroup, "customChip");
        UiExtensions.showViews(textView, chipGroup);
        // Adds one plain text chip per variant string, in list order.
        for (String chip : item.getCustomVariant()) {
            Chip chip2 = new Chip(chipGroup.getContext());
            chip2.setText(chip);
            chipGroup.addView(chip2);
        }
    }

    public final void bindColorVariants(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        TextView textView = (TextView) findViewById(R.id.colorVariantHeader);
        ChipGroup chipGroup = (ChipGroup) findViewById(R.id.colorVariantChipGroup);
        // Clearing first keeps repeated binds from stacking colour chips.
        chipGroup.removeAllViews();
        if (item.getColorVariant().isEmpty()) {
            UiExtensions.hideViews(textView, chipGroup);
        } else {
            Intrinsics.checkNotNullExpressionValue(textView, "header");
            Intrinsics.checkNotNullExpressionValue(chipGroup, "colorChip");
            UiExtensions.showViews(textView, chipGroup);
        }
        // Each number's int value is used directly as a packed ARGB colour for the chip
        // background; for example 0xFFFF0000 gives opaque red. On an empty list the loop adds
        // nothing.
        for (Number rgb : item.getColorVariant()) {
            int rgb2 = rgb.intValue();
            Intrinsics.checkNotNullExpressionValue(chipGroup, "colorChip");
            Context context = chipGroup.getContext();
            Chip chip = new Chip(context);
            chip.setChipBackgroundColor(ColorStateList.valueOf(rgb2));
            chipGroup.addView(chip);
        }
    }

    public final void bindCloseButton() {
        Button button = (Button) findViewById(R.id.closeProduct);
        Intrinsics.checkNotNullExpressionValue(button, "close");
        UiExtensions.setUpFontAwesome(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closing only finishes the activity; no result is set on this path.
                ProductPreviewActivity.this.finish();
            }
        });
    }

    public final void bindProduct() {
        Item selectedItem = CustomerSession.instance.getSelectedItem();
        // With no selected item nothing is bound, so the views keep whatever they showed before
        // and the close button gets no listener.
        if (selectedItem != null) {
            bindPhotos(selectedItem);
            bindColorVariants(selectedItem);
            bindCustomVariants(selectedItem);
            bindPrice(selectedItem);
            bindDescription(selectedItem);
            bindProductName(selectedItem);
            bindCloseButton();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.product_preview_wrapper);
        bindProduct();
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // The result code from any child activity is passed on as this activity's own result, so
        // whoever started this screen receives the same code.
        setResult(i2);
        super.onActivityResult(i, i2, intent);
    }

    @Override
    protected void onResume() {
        // Rebinding on every resume refreshes the screen from the current selection. The
        // removeAllViews calls in the chip binders keep this from adding chips again.
        bindProduct();
        super.onResume();
    }
}
