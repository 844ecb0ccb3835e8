/*
 * Binds a store card row. It builds a StoreData from the current store through the shared factory
 * and ignores the ComponentData passed in. It shows up to three preview photos, the store name as
 * the header and a fixed "Follow" label. It then rebuilds a chip group of three fixed labels, each
 * coloured from a matching three-entry colour list by position.
 */
package com.valritor.android.customer.feed.storecard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.customer.feed.adapters.ComponentData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class StoreViewHolder extends RecyclerView.ViewHolder {
    private final View itemView;

    public StoreViewHolder(View view) {
        super(view);
        this.itemView = view;
    }

    public final void bind(ComponentData componentData) {
        Context context = this.itemView.getContext();
        StoreData.StoreDataFactory storeDataFactory = StoreData.factory;
        // A new StoreData is built on every bind, so every store card row reflects the
        // repository's store at the moment of binding.
        StoreData storeData = storeDataFactory.createStoreData();
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) this.itemView.findViewById(R.id.homeCatalogImage1);
        SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) this.itemView.findViewById(R.id.homeCatalogImage2);
        SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView) this.itemView.findViewById(R.id.homeCatalogImage3);
        // Shows up to three preview photos; slots without a photo are left unset.
        if (storeData.getPreview().size() > 0) {
            UiExtensions.setItemPhoto(simpleDraweeView, storeData.getPreview().get(0));
        }
        if (storeData.getPreview().size() > 1) {
            UiExtensions.setItemPhoto(simpleDraweeView2, storeData.getPreview().get(1));
        }
        if (storeData.getPreview().size() > 2) {
            UiExtensions.setItemPhoto(simpleDraweeView3, storeData.getPreview().get(2));
        }
        TextView textView = (TextView) this.itemView.findViewById(R.id.homeCatalogItemHeader);
        // The header takes the store's meta name, so a renamed store shows after the next bind.
        textView.setText(storeData.getStoreName());
        TextView textView2 = (TextView) this.itemView.findViewById(R.id.homeCatalogitemNavigate);
        textView2.setText("Follow");
        ChipGroup chipGroup = (ChipGroup) this.itemView.findViewById(R.id.tagsList);
        // Old chips are removed first. Without this, a recycled row would keep adding three more
        // chips on each bind.
        chipGroup.removeAllViews();
        // Colour resource ids matched by index to the chip labels below. The two lists have to
        // stay the same length, or get() will throw for the extra label.
        List chipColors = CollectionsKt.listOf(Integer.valueOf(R.color.lightBackground), Integer.valueOf(R.color.pinkPrimary), Integer.valueOf(R.color.darkyellow));
        int i3 = 0;
        for (Object obj : CollectionsKt.listOf("Sarees", "Kurits", "Homemade")) {
            // The index counter is checked for wrap-around to a negative value. With three labels
            // it stays 0 to 2, so the overflow branch is not reached.
            if (i3 >= 0) {
                String str = (String) obj;
                Context context2 = chipGroup.getContext();
                Chip chip = new Chip(context2);
                chip.setText(str);
                // The colour id is resolved against the row's context. For example, "Sarees" at
                // index 0 gets lightBackground and "Homemade" at index 2 gets darkyellow.
                chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, ((Number) chipColors.get(i3)).intValue())));
                chipGroup.addView(chip);
                i3++;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }
}
