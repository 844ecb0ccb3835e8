/*
 * Screen that shows one sticker pack and lets the user add it. On creation it gets a
 * StickerViewModel and observes its details LiveData. StickerDetailsObserver then fills the views
 * and sets the add button's state through access$setAddButtonState. The repository and analytics
 * tracker are fetched lazily on first use. The shared repository also keeps the last details
 * received, so the click listener can read them later. Views are looked up through a per-activity
 * cache keyed by id. onActivityResult turns a non-cancelled result for request code 200 into the
 * final "added" button state.
 */
package com.valritor.android.stickers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.LiveDataUtils;
import com.valritor.android.common.ViewUtilities;
import com.valritor.android.common.Analytics;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class StickerActivity extends AppCompatActivity {
    /**
     * Map from view id to the View found for it. It is created on the first lookup and never
     * cleared, so each id that resolves goes through findViewById only once per activity.
     */
    private HashMap _$_findViewCache;
    private final Lazy analytics;
    /**
     * Request code that onActivityResult matches; a non-cancelled result for it marks the stickers
     * as added.
     */
    private final int requestCode = 200;
    private final Lazy repository;

    public StickerActivity() {
        // Neither provider runs here; each singleton is fetched on the first getValue call.
        this.repository = LazyKt.lazy(RepositoryProvider.INSTANCE);
        this.analytics = LazyKt.lazy(AnalyticsProvider.INSTANCE);
    }

    /**
     * Lets StickerDetailsObserver, a separate class, reach the private setAddButtonState.
     */
    public static final void access$setAddButtonState(StickerActivity activity, boolean isUpdate) {
        activity.setAddButtonState(isUpdate);
    }

    private final void setAddButtonState(boolean isUpdate) {
        ViewUtilities.show(new View[]{(Button) _$_findCachedViewById(ResourceIds.btn_add)});
        ((Button) _$_findCachedViewById(ResourceIds.btn_add)).setTextColor(ContextCompat.getColor(this, R.color.white));
        ((Button) _$_findCachedViewById(ResourceIds.btn_add)).setBackgroundColor(ContextCompat.getColor(this, R.color.added_state));
        // true gives an "Update Stickers" label that stays clickable; false shows "Stickers Added"
        // and disables the button so it cannot be pressed again.
        if (isUpdate) {
            Button button = (Button) _$_findCachedViewById(ResourceIds.btn_add);
            Intrinsics.checkNotNullExpressionValue(button, "btn_add");
            button.setText("Update Stickers");
            return;
        }
        Button button2 = (Button) _$_findCachedViewById(ResourceIds.btn_add);
        Intrinsics.checkNotNullExpressionValue(button2, "btn_add");
        button2.setText("Stickers Added");
        Button button3 = (Button) _$_findCachedViewById(ResourceIds.btn_add);
        Intrinsics.checkNotNullExpressionValue(button3, "btn_add");
        button3.setEnabled(false);
        Button button4 = (Button) _$_findCachedViewById(ResourceIds.btn_add);
        Intrinsics.checkNotNullExpressionValue(button4, "btn_add");
        button4.setClickable(false);
    }

    @Override
    protected void onActivityResult(int requestCode2, int resultCode, Intent data) {
        String str;
        super.onActivityResult(requestCode2, resultCode, data);
        // Other request codes are only logged when they equal 1000; the rest are ignored.
        if (requestCode2 != this.requestCode) {
            if (requestCode2 == 1000) {
                Timber.tag(Analytics.AppContext.getContext()).d("requestCode == 1000");
            }
        } else if (resultCode != 0) {
            setAddButtonState(false);
        } else if (data != null && (str = data.getStringExtra("validation_error")) != null) {
            Timber.tag(Analytics.AppContext.getContext()).d("validation error: " + str);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_testing);
        final StickerViewModel viewModel = (StickerViewModel) new ViewModelProvider(this).get(StickerViewModel.class);
        // The observer runs each time the details change and rebuilds the whole screen from them.
        LiveDataUtils.observe(viewModel.observePack(this), this, new StickerDetailsObserver(this, viewModel));
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A null from findViewById is cached too, but get then returns null, so such ids are
        // searched again on every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final StickerRepository getRepository() {
        return (StickerRepository) this.repository.getValue();
    }
}
