/*
 * Shows the onboarding step where a merchant adds more products: a horizontal strip of product
 * slots and buttons to add one item, bulk-add items, or proceed. On each resume it reads the
 * current Store from the StoreRepo singleton, flattens the items of all its catalogs, and takes
 * each item's first photo or a blank ItemPhoto. It hands that list to ProductPhotoAdapter. The add
 * and bulk buttons, and taps on empty slots, open editors through CatalogViewModel for the store's
 * first catalog, so firstCatalog depends on onResume having set the store field. Proceed completes
 * the ADD_MORE_PRODUCTS step through OnboardingStepsViewModel.
 */
package com.valritor.android.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.android.binding.OnboardingAddMoreProductsBinding;
import com.valritor.android.binding.PlusSquareBinding;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.customer.feed.actions.CatalogViewModel;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Config;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.viewmodel.ActivityResolver;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class AddProductsFragment extends Fragment {
    /**
     * Non-null only from onCreateView until onDestroyView; getBinding throws outside that window.
     */
    private OnboardingAddMoreProductsBinding binding;
    private HashMap cache;
    /**
     * Built in the constructor; the first getter call creates or fetches the view model from this
     * fragment's own ViewModelStore.
     */
    private final Lazy feedViewModel$delegate;
    private final Lazy onboardingViewModel$delegate;
    /**
     * Resolved on first access through StoreViewModelProvider, which returns the StoreRepo
     * singleton.
     */
    private final Lazy storeViewModel$delegate = LazyKt.lazy(StoreViewModelProvider.INSTANCE);
    /**
     * Assigned on every onResume and read by firstCatalog, so the editor listeners need at least
     * one resume to have happened first.
     */
    private Store store;

    /**
     * Binds the slots to the photo list built in onResume: slot i shows photos[i] when that index
     * exists.
     */
    public final class ProductPhotoAdapter extends RecyclerView.Adapter<ProductPhotoAdapter.PhotoViewHolder> {
        private final AppCompatActivity context;
        private final List<ItemPhoto> photos;

        public ProductPhotoAdapter(AppCompatActivity context, List<ItemPhoto> list) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(list, "imageList");
            this.context = context;
            this.photos = list;
        }

        public final AppCompatActivity getHostContext() {
            return this.context;
        }

        /**
         * Fills one slot from the photo at the same index, then attaches the editor-opening
         * listener to the slot whether or not it holds a photo.
         */
        public void onBindViewHolder(PhotoViewHolder photoViewHolder, int i) {
            Intrinsics.checkNotNullParameter(photoViewHolder, "holder");
            PlusSquareBinding binding = photoViewHolder.getBinding();
            // Slots past the end of the list skip this block. With three photos, slots 3 and 4 are
            // left as inflated, and because the count is fixed, any photo past index 4 is never
            // shown.
            if (this.photos.size() > i) {
                ItemPhoto itemPhoto = this.photos.get(i);
                CharSequence path = itemPhoto.getPath();
                boolean pathEmpty = true;
                // A null path and a zero-length path both count as no photo.
                if (path != null && path.length() != 0) {
                    pathEmpty = false;
                }
                if (!pathEmpty) {
                    SimpleDraweeView simpleDraweeView = binding.image;
                    Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "image");
                    // Loads the photo into the image view at 80 by 80.
                    UiExtensions.loadItemPhoto(simpleDraweeView, itemPhoto, 80, 80);
                } else {
                    // Items without a usable path show the default image instead.
                    UiExtensions.makeViewsVisible(binding.defaultImage);
                }
                ImageView imageView = binding.image;
                Intrinsics.checkNotNullExpressionValue(imageView, "image");
                // Every filled slot, including one showing the default image, is disabled, so it
                // does not dispatch taps to the listener below; only slots beyond the list open
                // the editor.
                imageView.setEnabled(false);
                UiExtensions.hideViews(binding.plusImg);
            }
            binding.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AddProductsFragment.this.getFeedViewModel()
                            .openItemEditor(ProductPhotoAdapter.this.getHostContext(), AddProductsFragment.this.firstCatalog());
                }
            });
        }

        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // attachToRoot is false because the RecyclerView adds the row view itself.
            PlusSquareBinding inflate = PlusSquareBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "AddProductPlusSquareBind…      false\n            )");
            return new PhotoViewHolder(inflate);
        }

        // Always five slots; slots without a photo keep the plus placeholder.
        public int getItemCount() {
            return 5;
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder {
            private final PlusSquareBinding binding;

            public PhotoViewHolder(PlusSquareBinding plusSquareBinding) {
                super(plusSquareBinding.getRoot());
                Intrinsics.checkNotNullParameter(plusSquareBinding, "binding");
                this.binding = plusSquareBinding;
            }

            public final PlusSquareBinding getBinding() {
                return this.binding;
            }
        }
    }

    private final CatalogViewModel getFeedViewModel() {
        return (CatalogViewModel) this.feedViewModel$delegate.getValue();
    }

    private final OnboardingStepsViewModel getOnboardingViewModel() {
        return (OnboardingStepsViewModel) this.onboardingViewModel$delegate.getValue();
    }

    private final StoreRepo getStoreViewModel() {
        return (StoreRepo) this.storeViewModel$delegate.getValue();
    }

    /**
     * Throws NullPointerException when called before onCreateView or after onDestroyView has
     * cleared the field.
     */
    private final OnboardingAddMoreProductsBinding getBinding() {
        OnboardingAddMoreProductsBinding onboardingAddMoreProductsBinding = this.binding;
        Intrinsics.checkNotNull(onboardingAddMoreProductsBinding);
        return onboardingAddMoreProductsBinding;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = OnboardingAddMoreProductsBinding.inflate(layoutInflater, viewGroup, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    /**
     * Rebuilds the photo list and creates a new adapter on every resume, so the strip reflects
     * whatever Store the repo holds at that moment. Does nothing when no AppCompatActivity
     * resolves from the context.
     */
    public void onResume() {
        super.onResume();
        AppCompatActivity findActivity = ActivityResolver.findActivity(getContext());
        if (findActivity != null) {
            // Falls back to a new empty Store when the repo has no data, so the store field is
            // never left null here.
            Store store = (Store) getStoreViewModel().getData();
            if (store == null) {
                store = new Store();
            }
            this.store = store;
            List arrayList = new ArrayList();
            Store store2 = this.store;
            if (store2 != null) {
                Iterable<Catalog> catalogs = store2.getCatalogs();
                ArrayList arrayList2 = new ArrayList();
                // Flattens the items of all catalogs into one list, keeping catalog order.
                for (Catalog catalog : catalogs) {
                    CollectionsKt.addAll(arrayList2, catalog.getItems());
                }
                // Adds one entry per item: its first photo, or a new blank ItemPhoto when it has
                // none. Example: catalog A holds item1 with two photos and item2 with none, and
                // catalog B holds item3 with one; the list becomes [item1 photo 0, blank, item3
                // photo 0].
                for (Object next : arrayList2) {
                    List<ItemPhoto> itemPhotos = ((Item) next).getPhotos();
                    if (itemPhotos.size() > 0) {
                        arrayList.add(itemPhotos.get(0));
                    } else {
                        arrayList.add(new ItemPhoto());
                    }
                }
                RecyclerView recyclerView = getBinding().addProductsRecyclerView;
                // Orientation 0 is LinearLayoutManager.HORIZONTAL and the layout is not reversed,
                // giving a left-to-right strip.
                recyclerView.setLayoutManager(new LinearLayoutManager(findActivity, 0, false));
                recyclerView.setAdapter(new ProductPhotoAdapter(findActivity, arrayList));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
    }

    /**
     * Wires the three buttons once per view, and each listener captures the activity found here.
     * If no AppCompatActivity resolves, no button gets a listener.
     */
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        final AppCompatActivity findActivity = ActivityResolver.findActivity(view.getContext());
        if (findActivity != null) {
            OnboardingAddMoreProductsBinding binding = getBinding();
            // Both editor buttons call firstCatalog at tap time, not here, so they need onResume
            // to have set the store by then.
            binding.addProductLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view1) {
                    AddProductsFragment.this.getFeedViewModel().openItemEditor(findActivity, AddProductsFragment.this.firstCatalog());
                }
            });
            binding.bulkAddLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view1) {
                    AddProductsFragment.this.getFeedViewModel().openBulkEditor(findActivity, AddProductsFragment.this.firstCatalog());
                }
            });
            binding.proceedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view1) {
                    // Completes the step by the ADD_MORE_PRODUCTS enum name, passing false then
                    // true as the two flags.
                    AddProductsFragment.this.getOnboardingViewModel().completeStep(
                            AddProductsFragment.this, findActivity,
                            Config.OnboardingStepKey.ADD_MORE_PRODUCTS.name(), false, true);
                }
            });
        }
    }

    /**
     * Returns the first catalog of the store set in onResume. It throws if the store is still
     * unset, and Kotlin's first throws NoSuchElementException when the catalog list is empty.
     */
    public final Catalog firstCatalog() {
        Store store = this.store;
        if (store != null) {
            return (Catalog) CollectionsKt.first(store.getCatalogs());
        }
        Intrinsics.throwUninitializedPropertyAccessException("store");
        throw null;
    }

    /**
     * Drops the binding because the fragment can outlive its view; getBinding then throws until
     * the next onCreateView.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        clearCache();
    }

    public void clearCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Each view model lazy pairs a provider returning this fragment with a store-owner provider
     * that reads its ViewModelStore, so both view models are scoped to this fragment. The null
     * factory producer makes the fragment's default factory create them.
     */
    public AddProductsFragment() {
        FeedFragmentProvider feedFragmentProvider = new FeedFragmentProvider(this);
        this.feedViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CatalogViewModel.class), new FeedStoreOwnerProvider(feedFragmentProvider), null);
        OnboardingFragmentProvider onboardingFragmentProvider = new OnboardingFragmentProvider(this);
        this.onboardingViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OnboardingStepsViewModel.class), new OnboardingStoreOwnerProvider(onboardingFragmentProvider), null);
    }
}
