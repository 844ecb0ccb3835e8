/*
 * Shows the DEMO carousel images from ConfigStore as a vertical list. The ConfigStore is fetched
 * lazily through ServiceSupplier the first time getFirebaseProvider is called. onCreate hides the
 * action button, collects each media item's image URL in carousel order and hands the list to a
 * PhotoAdapter.
 */
package com.valritor.android.webviews;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.ResourceIds;
import com.valritor.android.common.Screen;
import com.valritor.android.common.ViewUtilities.ViewUtils;
import com.valritor.android.common.firebase.ConfigStore;
import com.valritor.android.models.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class PictureWebView extends AppCompatActivity {
    private HashMap viewCache;
    /**
     * Resolved only on the first getValue call, and later calls reuse the same ConfigStore.
     */
    private final Lazy service = LazyKt.lazy(ServiceSupplier.INSTANCE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.picture_webview_recyclerview);
        // The carousel is read once here, so later config changes don't refresh this list.
        Iterable carousel = this.getFirebaseProvider().getCarouselForRoute(Screen.DEMO);
        AppCompatButton button = (AppCompatButton) this.findCachedView(ResourceIds.actionButton);
        ViewUtils.hide(new View[]{button});
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ResourceIds.emptyRecyclerView);
        // Presizes the list to the carousel's size when it is a Collection, and to 10 otherwise.
        ArrayList<String> imageUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(carousel, 10));
        Iterator iterator = carousel.iterator();

        while (iterator.hasNext()) {
            // Each element is cast to Config.Media, so any other element type throws here.
            Config.Media media = (Config.Media) iterator.next();
            imageUrls.add(media.getImageUrl());
        }

        recyclerView.setAdapter(new PhotoAdapter(this, imageUrls));
        recyclerView = (RecyclerView) this.findCachedView(ResourceIds.emptyRecyclerView);
        // A LinearLayoutManager with default settings lays the images out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The button is hidden and gets a listener that does nothing.
        button.setOnClickListener(NoOpClickListener.INSTANCE);
    }

    /**
     * Caches views by boxed id in a lazily made map, and an id with no view is looked up again on
     * each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final ConfigStore getFirebaseProvider() {
        return (ConfigStore) this.service.getValue();
    }
}
