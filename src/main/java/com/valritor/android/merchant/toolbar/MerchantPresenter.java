/*
 * Builds the merchant feed's list of components from the current store and hands it out as
 * LiveData through the MerchantFeed interface. loadComponents makes one CATALOG component per
 * store catalog. When a spoof session is active, it narrows them to the page role's allowed
 * catalogs, or returns nothing if there is no role. For a user with STORE_WRITE on a store with no
 * catalogs, it appends an "ADD_FIRST_PRODUCT" video-thumbnail card and hides the activity's add
 * button. loadItems caches the last built list, and hasMore compares a fresh build against that
 * cache.
 */
package com.valritor.android.merchant.toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valritor.android.R;
import com.valritor.android.assets.FbSettingItem;
import com.valritor.android.assets.RemoteAssets;
import com.valritor.android.common.firebase.FirebaseSession;
import com.valritor.android.common.ui.UiExtensions;
import com.valritor.android.merchant.CardData;
import com.valritor.android.merchant.MerchantAction;
import com.valritor.android.merchant.MerchantActionType;
import com.valritor.android.merchant.MerchantComponentType;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.merchant.MerchantFeed;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Store;
import com.valritor.android.models.user.ROLE_TYPE;
import com.valritor.android.models.user.UserInfo;
import com.valritor.android.repo.MetaRepo;
import com.valritor.android.repo.StoreRepo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MerchantPresenter implements MerchantFeed {

    /**
     * Both repositories are resolved on their first getValue call and shared after that.
     */
    private final Lazy storeRepository = LazyKt.lazy(StoreRepositoryProvider.INSTANCE);

    private final Lazy componentRepository = LazyKt.lazy(ComponentRepositoryProvider.INSTANCE);
    private final AppCompatActivity context;
    /**
     * The list most recently built by loadItems, which hasMore compares against; it starts empty.
     */
    private List<MerchantData> components;

    static final class StoreRepositoryProvider extends Lambda<StoreRepo> implements Function0<StoreRepo> {
        public static final StoreRepositoryProvider INSTANCE = new StoreRepositoryProvider();

        @Override // Function0
        public final StoreRepo invoke() {
            return StoreRepo.Companion.getInstance();
        }

        StoreRepositoryProvider() {
            super(0);
        }
    }

    static final class ComponentRepositoryProvider extends Lambda<MetaRepo> implements Function0<MetaRepo> {
        public static final ComponentRepositoryProvider INSTANCE = new ComponentRepositoryProvider();

        @Override // Function0
        public final MetaRepo invoke() {
            return MetaRepo.Companion.getInstance();
        }

        ComponentRepositoryProvider() {
            super(0);
        }
    }

    public MerchantPresenter(AppCompatActivity context) {
        List<MerchantData> emptyComponents;
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        emptyComponents = CollectionsKt.emptyList();
        this.components = emptyComponents;
    }

    @Override // com.valritor.android.merchant.MerchantFeed
    public boolean hasMore() {
        // Rebuilds the list and returns true only when it differs from the cached one, so before
        // any loadItems call a non-empty build gives true. Because loadComponents also runs its
        // view-hiding step, calling hasMore can hide the add button as well.
        return !Intrinsics.areEqual(loadComponents(), this.components);
    }

    @Override // com.valritor.android.merchant.MerchantFeed
    public LiveData<List<MerchantData>> loadItems(String query, int page, Map<String, Object> extraContext) {
        Intrinsics.checkNotNullParameter(extraContext, "extraContext");
        MutableLiveData liveData = new MutableLiveData();
        this.components = loadComponents();
        liveData.setValue(this.components);
        return liveData;
    }

    public final List<MerchantData> loadComponents() {
        List emptyComponents;
        Store store = (Store) getStoreRepository().getStore();
        if (store != null) {
            // Looked up in the activity's layout on each build, even when it is not hidden.
            CardView cardView = (CardView) this.context.findViewById(R.id.catalogProductAddButton);
            List<Catalog> catalogs = store.getCatalogs();
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(catalogs, 10));
            Iterator catalogIterator = catalogs.iterator();
            while (catalogIterator.hasNext()) {
                Catalog catalog = (Catalog) catalogIterator.next();
                // The tenth argument is the catalog id followed by its item count as text, so
                // catalog 12 with 3 items gives "123".
                arrayList.add(new MerchantData(null, null, null, null, null, MerchantComponentType.CATALOG, null, null, catalog, String.valueOf(catalog.getId()) + String.valueOf(catalog.getItems().size()), null, null, null, null, null, false, null, null, null, 523487, null));
            }
            List mutableComponents = CollectionsKt.toList(arrayList);
            List<MerchantData> list = mutableComponents;
            // With a spoof session, a missing page role yields an empty feed, and an empty allowed
            // list leaves every catalog visible.
            if (FirebaseSession.INSTANCE.hasSpoofSession()) {
                UserInfo.PageRole pageRole = FirebaseSession.INSTANCE.getPageRole(this.context);
                if (pageRole != null) {
                    List<Integer> allowedCatalogs = pageRole.getAllowedCatalogs();
                    if (!allowedCatalogs.isEmpty()) {
                        ArrayList arrayList2 = new ArrayList();
                        Iterator componentIterator = list.iterator();
                        while (componentIterator.hasNext()) {
                            Object next = componentIterator.next();
                            MerchantData merchantData = (MerchantData) next;
                            Catalog allowedCatalog = merchantData.getCatalog();
                            // Every component built above carries a catalog, so this check holds
                            // for the list being filtered.
                            Intrinsics.checkNotNull(allowedCatalog);
                            // Matches on catalog id only.
                            if (allowedCatalogs.contains(allowedCatalog.getId())) {
                                arrayList2.add(next);
                            }
                        }
                        list = CollectionsKt.toList(arrayList2);
                    }
                } else {
                    emptyComponents = CollectionsKt.emptyList();
                    return emptyComponents;
                }
            }
            // An empty store shows an "add first product" card to users who may edit it.
            if (FirebaseSession.INSTANCE.hasRole(this.context, ROLE_TYPE.STORE_WRITE) && store.getCatalogs().isEmpty()) {
                FbSettingItem icon = RemoteAssets.ProductAssets.instance.getDefaultIcon();
                list.add(new MerchantData(null, null, null, null, null, MerchantComponentType.VIDEO_THUMBNAIL_CARD, null, null, null, null, new CardData(null, null, icon, null, "ADD_FIRST_PRODUCT", null, new MerchantAction(MerchantActionType.ADD_PRODUCTS, new HashMap<String, Object>()), 0, 171, null), null, null, null, null, false, null, null, null, 523231, null));
                // The separate add button is hidden only in this empty-store case and is never
                // shown again here.
                UiExtensions.hideViews(cardView);
            }
            return list;
        }
        // Without a loaded store, the feed is empty and the add button is left as it is.
        return CollectionsKt.emptyList();
    }

    public final StoreRepo getStoreRepository() {
        return (StoreRepo) this.storeRepository.getValue();
    }
}
