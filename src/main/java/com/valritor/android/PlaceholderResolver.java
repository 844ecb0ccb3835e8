package com.valritor.android;

import com.valritor.android.models.Meta;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;

public final class PlaceholderResolver {
    private final kotlin.g storeManager$delegate = kotlin.h.a(StoreManagerInitializer.INSTANCE);

    // Replaces the name and website placeholders with the current store's values;
    // yields an empty string when the text or any of these values is missing.
    public final String fillPlaceholders(String str) {
        String result = "";
        if (str != null) {
            String str3 = "[" + BusinessInfoField.NAME + ']';
            Store store = (Store) getStoreManager().getStore();
            if (store != null) {
                Meta meta = store.getMeta();
                if (meta != null) {
                    String name = meta.getName();
                    if (name != null) {
                        String withName = kotlin.c0.h.y(str, str3, name, false, 4, null);
                        String str4 = "[" + BusinessInfoField.WEBSITE_URL + ']';
                        Store store2 = (Store) getStoreManager().getStore();
                        if (store2 != null) {
                            Meta meta2 = store2.getMeta();
                            if (meta2 != null) {
                                String url = meta2.url();
                                if (url != null) {
                                    result = kotlin.c0.h.y(withName, str4, url, false, 4, null);
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public final StoreRepo getStoreManager() {
        return (StoreRepo) this.storeManager$delegate.getValue();
    }

    static final class StoreManagerInitializer extends kotlin.w.c.m<StoreRepo> implements kotlin.w.b.a<StoreRepo> {
        public static final StoreManagerInitializer INSTANCE = new StoreManagerInitializer();

        @Override
        public final StoreRepo d() {
            return StoreRepo.Companion.getInstance();
        }

        StoreManagerInitializer() {
            super(0);
        }
    }
}
