/*
 * Models a store card, with an id, name, preview photos, tags and follower count. The nested
 * factory builds one from the store currently held by StoreRepo. It flattens every photo of every
 * item across all catalogs into the preview list, catalog by catalog and item by item. It pairs
 * those photos with the session's store id and the store's meta name. Equality, hashing and text
 * form cover all five fields.
 */
package com.valritor.android.customer.feed.storecard;

import com.valritor.android.common.firebase.FirebaseSession;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoreData {
    /**
     * The shared entry point that view holders call to get a card for the current store.
     */
    public static final StoreDataFactory factory = new StoreDataFactory(null);
    private final String storeId;
    private final String storeName;
    private final List<ItemPhoto> preview;
    private final List<String> tags;
    private final Integer followers;

    public StoreData(String storeId, String storeName, List<ItemPhoto> preview, List<String> tags, Integer followers) {
        this.storeId = storeId;
        this.storeName = storeName;
        this.preview = preview;
        this.tags = tags;
        this.followers = followers;
    }

    public final List<ItemPhoto> getPreview() {
        return this.preview;
    }

    public final String getStoreName() {
        return this.storeName;
    }

    // Default-argument constructor: each set bit of mask marks a parameter that falls back to its default.
    public StoreData(String storeId, String storeName, List preview, List tags, Integer followers, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8 and 16 match the parameters in order. preview and tags default to empty
        // lists rather than null, so their getters return a list on default construction.
        this((mask & 1) != 0 ? null : storeId, (mask & 2) != 0 ? null : storeName, (mask & 4) != 0 ? CollectionsKt.emptyList() : preview, (mask & 8) != 0 ? CollectionsKt.emptyList() : tags, (mask & 16) != 0 ? null : followers);
    }

    public StoreData() {
        // With mask 31 every field defaults. The hash is then built from 0, 0, 1, 1 and 0, since
        // each empty list hashes to 1. That gives (32 × 31) = 992.
        this(null, null, null, null, null, 31, null);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StoreData) {
                StoreData storeData = (StoreData) obj;
                // Lists compare element by element through their own equals, so two cards with the
                // same photos in the same order are equal.
                if (Intrinsics.areEqual(this.storeId, storeData.storeId) && Intrinsics.areEqual(this.storeName, storeData.storeName) && Intrinsics.areEqual(this.preview, storeData.preview) && Intrinsics.areEqual(this.tags, storeData.tags) && Intrinsics.areEqual(this.followers, storeData.followers)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.storeId;
        int hashCode = str != null ? str.hashCode() : 0;
        String str2 = this.storeName;
        int hashCode2 = str2 != null ? str2.hashCode() : 0;
        List<ItemPhoto> list = this.preview;
        int hashCode3 = list != null ? list.hashCode() : 0;
        List<String> list2 = this.tags;
        int hashCode4 = list2 != null ? list2.hashCode() : 0;
        Integer num = this.followers;
        return (((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + (num != null ? num.hashCode() : 0);
    }

    public String toString() {
        return "StoreData(storeId=" + this.storeId + ", storeName=" + this.storeName + ", preview=" + this.preview + ", tags=" + this.tags + ", followers=" + this.followers + ")";
    }

    public static final class StoreDataFactory {
        private StoreDataFactory() {
        }

        // Builds the card from the current store, gathering the photos of every item in every catalog.
        public final StoreData createStoreData() {
            new ArrayList<>();
            // getStore() is used without a null check, so a store has to be loaded in the
            // repository before this is called.
            StoreRepo storeRepo = StoreRepo.Companion.getInstance();
            Store store = storeRepo.getStore();
            ArrayList<Item> allItems = new ArrayList<>();
            // Items are gathered in catalog order first, keeping each catalog's item order.
            for (Catalog catalog : store.getCatalogs()) {
                CollectionsKt.addAll(allItems, catalog.getItems());
            }
            ArrayList<ItemPhoto> allPhotos = new ArrayList<>();
            // Photos keep item order. Catalogs holding [A with 2 photos] and [B with 1 photo] give
            // [A1, A2, B1].
            for (Item item : allItems) {
                CollectionsKt.addAll(allPhotos, item.getPhotos());
            }
            // The tag list and follower count are fixed here rather than read from the store. The
            // id comes from the Firebase session, not from the Store object.
            return new StoreData(FirebaseSession.Companion.getStoreId(), store.getMeta().getName(), allPhotos, CollectionsKt.listOf("traditional", "jewelery"), 1234);
        }

        /**
         * The marker constructor only delegates, so the private constructor can be reached from
         * the outer class's static field.
         */
        public StoreDataFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
