/*
 * Handles a press on the add button. It first makes the button unclickable so repeated taps do not
 * start a second add. It then passes the activity, the details last stored in the repository and
 * the button itself to StickerViewModel.addStickerPack.
 */
package com.valritor.android.stickers;

import android.view.View;
import android.widget.Button;

import com.valritor.android.ResourceIds;

final class AddButtonClickListener implements View.OnClickListener {
    final StickerDetailsObserver observer;

    AddButtonClickListener(StickerDetailsObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onClick(View view) {
        Button button = (Button) this.observer.activity._$_findCachedViewById(ResourceIds.btn_add);
        button.setClickable(false);
        StickerViewModel viewModel = this.observer.viewModel;
        StickerActivity activity = this.observer.activity;
        StickerPackDetails details = activity.getRepository().getDetails();
        Button button2 = (Button) this.observer.activity._$_findCachedViewById(ResourceIds.btn_add);
        viewModel.downloadStickers(activity, details, button2);
    }
}
