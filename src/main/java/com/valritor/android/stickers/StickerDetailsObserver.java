/*
 * Rebuilds the sticker screen whenever new pack details arrive. It first stores the details in the
 * shared repository, where AddButtonClickListener later reads them. It then chooses the add
 * button's state from the whitelist check and binds the stickers to a three-column grid. Finally
 * it hooks up the click listener and fills in the tray image and the pack name.
 */
package com.valritor.android.stickers;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.ResourceIds;
import com.valritor.android.common.ViewUtilities;
import com.facebook.drawee.view.SimpleDraweeView;

final class StickerDetailsObserver implements Observer<StickerPackDetails> {
    final StickerActivity activity;
    final StickerViewModel viewModel;

    StickerDetailsObserver(StickerActivity activity, StickerViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(StickerPackDetails details) {
        // Stored before anything else, so a click handled after this update sends these details
        // rather than older ones.
        this.activity.getRepository().setDetails(details);
        // When the check fails, including when it catches an exception and returns false, the
        // button is hidden instead of styled.
        if (StickerWhitelistChecker.INSTANCE.isStickerAllowed(this.activity, details.getIdentifier())) {
            StickerActivity.access$setAddButtonState(this.activity, true);
        } else {
            Button button = (Button) this.activity._$_findCachedViewById(ResourceIds.btn_add);
            ViewUtilities.hide(new View[]{button});
        }
        // A new adapter and layout manager are set on every update, replacing the previous list
        // state.
        StickerAdapter adapter = new StickerAdapter(this.activity, details.getStickers());
        RecyclerView recyclerView = (RecyclerView) this.activity._$_findCachedViewById(ResourceIds.sticker_recyclerview);
        recyclerView.setAdapter(adapter);
        RecyclerView recyclerView2 = (RecyclerView) this.activity._$_findCachedViewById(ResourceIds.sticker_recyclerview);
        // three columns, vertical
        recyclerView2.setLayoutManager(new GridLayoutManager(this.activity, 3, 1, false));
        ((Button) this.activity._$_findCachedViewById(ResourceIds.btn_add)).setOnClickListener(new AddButtonClickListener(this));
        SimpleDraweeView trayImage = (SimpleDraweeView) this.activity._$_findCachedViewById(ResourceIds.sticker_tray_image);
        // The tray image is requested at 300 by 300; the other image arguments are passed as empty
        // strings.
        ViewUtilities.loadImage(trayImage, "", "", details.getTrayImageUrl(), "", 300, 300);
        TextView nameView = (TextView) this.activity._$_findCachedViewById(ResourceIds.stickerTextView);
        nameView.setText(details.getName());
    }
}
