/*
 * Binds one theme component row: header and subtitle text, an edit or lock button, a type icon and
 * a horizontal strip of preview photos. bind() first needs an AppCompatActivity behind the view's
 * context and a store from the store repository; without either it leaves the views untouched.
 * Premium status from StoreLimits, together with ThemeConfigViewModel, decides whether the row is
 * locked (click shows a premium nudge) or editable (click goes through ComponentClickListener to
 * ThemeViewModel). Preview photos are gathered per component type and handed to a new
 * ItemPhotoAdapter. The lazy fields resolve shared singletons on first read.
 */
package com.valritor.android.themes.components.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.R;
import com.valritor.android.analytics.AnalyticsFeature;
import com.valritor.android.common.StoreLimits;
import com.valritor.android.common.preferences.ItemPhotoAdapter;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.customer.feed.adapters.store.FeedStore;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.models.PremiumType;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.themes.components.core.Component;
import com.valritor.android.themes.components.core.ComponentHelper;
import com.valritor.android.themes.components.core.ComponentAdapter;
import com.valritor.android.themes.components.core.ThemeConfigViewModel;
import com.valritor.android.themes.components.core.ThemeViewModel;
import com.valritor.android.viewmodel.ActivityResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ComponentViewHolder extends RecyclerView.ViewHolder {

    private final View view;

    public ComponentViewHolder(final View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        this.feedViewModel = LazyKt.lazy(FeedViewModelInitializer.INSTANCE);
        this.storeViewModel = LazyKt.lazy(StoreViewModelInitializer.INSTANCE);
        // Reading the store here forces the store repository lazy to resolve when the holder is
        // built rather than on the first bind.
        Store store = (Store) this.getStoreViewModel().getStore();
        this.settings = LazyKt.lazy(SettingsInitializer.INSTANCE);
    }

    /**
     * Lazy holder for the FeedStore singleton, filled by FeedViewModelInitializer on the first
     * getValue().
     */
    private final Lazy feedViewModel;
    /**
     * Lazy StoreRepo singleton, read through getStoreViewModel() in the constructor and in bind().
     */
    private final Lazy storeViewModel;
    /**
     * Lazy StoreLimits singleton that supplies premium status and the premium nudge.
     */
    private final Lazy settings;

    /**
     * Called for each adapter position; it sets texts, backgrounds, listeners and the photo
     * adapter on every successful call, so a recycled holder shows the new component. source is
     * not null-checked and is only forwarded to ThemeViewModel or the click listener.
     */
    public final void bind(final Component component, final ComponentAdapter themeAdapter, final String source) {
        Intrinsics.checkNotNullParameter(component, "component");
        Intrinsics.checkNotNullParameter(themeAdapter, "themeAdapter");
        final AppCompatActivity activity = ActivityResolver.findActivity(this.view.getContext());
        if (activity != null) {
            // Read once per bind; it drives the lock state, the click action and which banner
            // photos are shown.
            boolean isVipOrUltimate = this.getSettings().isVipOrUltimate();
            Store store = (Store) this.getStoreViewModel().getStore();
            if (store != null) {
                // The provider is scoped to the activity, so every row on that activity shares one
                // ThemeConfigViewModel instance.
                ViewModel configViewModelRef = new ViewModelProvider(activity).get(ThemeConfigViewModel.class);
                Intrinsics.checkNotNullExpressionValue(configViewModelRef, "ViewModelProviders.of(co\u2026figViewModel::class.java)");
                final ThemeConfigViewModel configViewModel = (ThemeConfigViewModel)configViewModelRef;
                TextView headerText = (TextView)this.view.findViewById(R.id.primaryHeader);
                TextView secondaryText = (TextView)this.view.findViewById(R.id.secondaryText);
                Intrinsics.checkNotNullExpressionValue(headerText, "headerText");
                headerText.setText(ComponentHelper.getComponentHeader(component));
                Intrinsics.checkNotNullExpressionValue(secondaryText, "secondaryText");
                secondaryText.setText(ComponentHelper.getComponentSubtitle(component, configViewModel));
                Button button = (Button)this.view.findViewById(R.id.editThemeComponentButton);
                Intrinsics.checkNotNullExpressionValue(button, "iconHelp");
                UiExtensions.setUpFontAwesome(button);
                // Clearing the background leaves only the icon-font glyph visible on the button.
                button.setBackground(null);
                ViewModel themeViewModelRef = new ViewModelProvider(activity).get(ThemeViewModel.class);
                Intrinsics.checkNotNullExpressionValue(themeViewModelRef, "ViewModelProviders.of(co\u2026emeViewModel::class.java)");
                final ThemeViewModel themeViewModel = (ThemeViewModel)themeViewModelRef;
                ViewGroup themeCardLayout = (ConstraintLayout)this.view.findViewById(R.id.themeCardLayout);
                // A row is locked only when the user is not premium and the config forbids this
                // component; a premium user always takes the editable branch whatever
                // isComponentAllowed returns.
                if (!isVipOrUltimate && !configViewModel.isComponentAllowed(component)) {
                    themeCardLayout.setBackgroundResource(R.color.darkyellow);
                    // Glyph code drawn through the icon font set up above.
                    button.setText("\uf023");
                    button.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View it) {
            // A tap on a locked row opens only the VIP premium nudge, tagged with the theme
            // builder feature.
            ComponentViewHolder.this.getSettings().showPremiumNudge(activity, PremiumType.vip, AnalyticsFeature.THEME_BUILDER);
        }
    });
                } else {
                    themeCardLayout.setBackgroundResource(R.color.white);
                    // For premium users this method leaves the button text unchanged.
                    if (!isVipOrUltimate) {
                        button.setText("\uf304");
                    }

                    // The listener captures premium status, view model, activity, component,
                    // source and adapter as they are at bind time.
                    button.setOnClickListener(new ComponentViewHolder.ComponentClickListener(isVipOrUltimate, themeViewModel, activity, component, source, themeAdapter));
                }

                Button secondaryButton = (Button)this.view.findViewById(R.id.secondaryButton);
                secondaryButton.setBackgroundResource(ComponentHelper.getComponentIcon(component.getComponentType()));
                // Titles stay on for every type except BANNER_IMAGE, which turns them off further
                // down.
                boolean showTitles = true;
                UiExtensions.showViews(secondaryButton);
                RecyclerView recyclerView = (RecyclerView)this.view.findViewById(R.id.emptyRecyclerView);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
                // Horizontal orientation with reversed layout, so the strip fills from the far
                // end.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, true));
                // Component types without a branch below keep this empty list.
                List itemPhotos = new ArrayList();
                // Catalogs yield one photo per catalog in map value order, and a missing URL
                // becomes an empty string, so three catalogs always give three photos.
                if (component.getComponentType() == Component.ThemeComponentType.CATALOGS) {
                    Iterable catalogs = component.getCatalogData().getCatalogs().values();
                    // collectionSizeOrDefault presizes the list to the catalog count, or to 10
                    // when the values are not a Collection.
                    Collection catalogPhotos = new ArrayList(CollectionsKt.collectionSizeOrDefault(catalogs, 10));
                    Iterator catalogIterator = catalogs.iterator();

                    while(catalogIterator.hasNext()) {
                        Component.CatalogData.CatalogInfo catalogInfo = (Component.CatalogData.CatalogInfo)catalogIterator.next();
                        String photoUrl = catalogInfo.getCatalogPhotoUrl();
                        if (photoUrl == null) {
                            photoUrl = "";
                        }

                        // Built from the catalog URL alone; the other constructor arguments are
                        // empty strings or null.
                        ItemPhoto photo = new ItemPhoto("", "", photoUrl, "", null, null);
                        catalogPhotos.add(photo);
                    }

                    itemPhotos = CollectionsKt.toList(catalogPhotos);
                } else if (component.getComponentType() == Component.ThemeComponentType.PRODUCTS) {
                    Iterable productList = component.getProductData().getProductList();
                    Collection products = new ArrayList();
                    Iterator productIterator = productList.iterator();

                    while(productIterator.hasNext()) {
                        Object element = productIterator.next();
                        Item product = ((Component.ProductData.ProductInfo)element).getProduct();
                        if (product != null) {
                            products.add(product);
                        }
                    }

                    Collection productsWithPhotos = new ArrayList();
                    Iterator withPhotosIterator = products.iterator();

                    while(withPhotosIterator.hasNext()) {
                        Object element = withPhotosIterator.next();
                        Item product = (Item)element;
                        if (!product.getPhotos().isEmpty()) {
                            productsWithPhotos.add(element);
                        }
                    }

                    Collection productPhotos = new ArrayList(CollectionsKt.collectionSizeOrDefault(productsWithPhotos, 10));
                    Iterator photoIterator = productsWithPhotos.iterator();

                    while(photoIterator.hasNext()) {
                        Item product = (Item)photoIterator.next();
                        // first() never sees an empty list here because the previous loop dropped
                        // products without photos.
                        ItemPhoto firstPhoto = (ItemPhoto)CollectionsKt.first(product.getPhotos());
                        productPhotos.add(firstPhoto);
                    }

                    itemPhotos = CollectionsKt.toList(productPhotos);
                } else if (component.getComponentType() == Component.ThemeComponentType.BANNER_IMAGE) {
                    // Non-premium users preview the store's own photos instead of the banner
                    // carousel.
                    if (!isVipOrUltimate) {
                        itemPhotos = store.getMeta().getStorePhotos();
                    } else {
                        // Premium users see the carousel photos in map value order, skipping
                        // banners that have no photo.
                        Iterable carousels = component.getBannerData().getCarousels().values();
                        Collection bannerPhotos = new ArrayList();
                        Iterator bannerIterator = carousels.iterator();

                        while(bannerIterator.hasNext()) {
                            Object element = bannerIterator.next();
                            ItemPhoto photo = ((Component.Banner)element).getPhoto();
                            if (photo != null) {
                                bannerPhotos.add(photo);
                            }
                        }

                        itemPhotos = CollectionsKt.toList(bannerPhotos);
                    }

                    // Banner previews hide titles in both the premium and non-premium case.
                    showTitles = false;
                } else if (component.getComponentType() == Component.ThemeComponentType.TEXT_OVERLAY_IMAGE) {
                    ItemPhoto photo = component.getImageCtaData().getPhoto();
                    // checkNotNull throws if the overlay has no photo, so this type must carry
                    // one.
                    Intrinsics.checkNotNull(photo);
                    itemPhotos = CollectionsKt.listOf(new ItemPhoto[]{photo});
                } else if (component.getComponentType() == Component.ThemeComponentType.SINGLE_PRODUCT) {
                    // A single product shows at most one photo; a null product, null photo list or
                    // empty list all end as an empty list.
                    Item product = component.getSingleProductData().getProduct();
                    List photos = product != null ? product.getPhotos() : null;
                    List firstPhotos = photos != null ? CollectionsKt.take(photos, 1) : null;
                    itemPhotos = firstPhotos != null ? CollectionsKt.toList(firstPhotos) : null;
                    if (itemPhotos == null) {
                        itemPhotos = new ArrayList();
                    }
                }

                // A fresh adapter is set on each bind with the photos and the title flag chosen
                // above.
                recyclerView.setAdapter(new ItemPhotoAdapter(activity, itemPhotos, showTitles));
            }
        }
    }

    /**
     * Handles taps on an editable row: a non-premium user adds a new component of the same type
     * with no existing data, while a premium user edits this component through ThemeViewModel with
     * the row's adapter.
     */
    static final class ComponentClickListener implements View.OnClickListener {
        final boolean isVipOrUltimate;
        final ThemeViewModel themeViewModel;
        final AppCompatActivity activity;
        final Component component;
        final String source;
        final ComponentAdapter themeAdapter;

        public final void onClick(View it) {
            if (!isVipOrUltimate) {
                themeViewModel.addComponent(activity, component.getComponentType(), null, source, null);
            } else {
                themeViewModel.editComponent(activity, component, themeAdapter, source);
            }
        }

        ComponentClickListener(boolean isVipOrUltimate, ThemeViewModel themeViewModel, AppCompatActivity activity, Component component, String source, ComponentAdapter themeAdapter) {
            this.isVipOrUltimate = isVipOrUltimate;
            this.themeViewModel = themeViewModel;
            this.activity = activity;
            this.component = component;
            this.source = source;
            this.themeAdapter = themeAdapter;
        }
    }

    /**
     * Returns the StoreRepo singleton, creating it on first call through the lazy holder.
     */
    public final StoreRepo getStoreViewModel() {
        return (StoreRepo)this.storeViewModel.getValue();
    }

    /**
     * Returns the StoreLimits singleton, creating it on first call through the lazy holder.
     */
    public final StoreLimits getSettings() {
        return (StoreLimits)this.settings.getValue();
    }

    /**
     * Initializer passed to LazyKt.lazy; one shared INSTANCE serves every holder, and each Lazy
     * calls invoke() at most once.
     */
    static final class FeedViewModelInitializer extends Lambda<FeedStore> implements Function0<FeedStore> {
        public static final FeedViewModelInitializer INSTANCE = new FeedViewModelInitializer();

        @Override
        public final FeedStore invoke() {
            return FeedStore.Companion.getInstance();
        }

        FeedViewModelInitializer() {
            super(0);
        }
    }

    /**
     * Initializer for the store repository lazy; returns the shared StoreRepo instance.
     */
    static final class StoreViewModelInitializer extends Lambda<StoreRepo> implements Function0<StoreRepo> {
        public static final StoreViewModelInitializer INSTANCE = new StoreViewModelInitializer();

        @Override
        public final StoreRepo invoke() {
            return StoreRepo.Companion.getInstance();
        }

        StoreViewModelInitializer() {
            super(0);
        }
    }

    /**
     * Initializer for the settings lazy; returns the shared StoreLimits instance.
     */
    static final class SettingsInitializer extends Lambda<StoreLimits> implements Function0<StoreLimits> {
        public static final SettingsInitializer INSTANCE = new SettingsInitializer();

        @Override
        public final StoreLimits invoke() {
            return StoreLimits.Companion.getInstance();
        }

        SettingsInitializer() {
            super(0);
        }
    }
}
