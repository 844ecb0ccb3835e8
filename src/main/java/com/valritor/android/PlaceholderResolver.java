/*
 * Fills two bracketed placeholders in a text with the current store's name and website URL. The
 * store is read through a StoreRepo that is obtained on first use. fillPlaceholders replaces the
 * name token first and then the website token in that result.
 */
package com.valritor.android;

import com.valritor.android.models.Meta;
import com.valritor.android.models.Store;
import com.valritor.android.repo.StoreRepo;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class PlaceholderResolver {
    /**
     * Filled by StoreManagerInitializer on the first getStoreManager call, not at construction.
     */
    private final Lazy storeManager$delegate = LazyKt.lazy(StoreManagerInitializer.INSTANCE);

    // Replaces the name and website placeholders with the current store's values;
    // yields an empty string when the text or any of these values is missing.
    public final String fillPlaceholders(String str) {
        String result = "";
        if (str != null) {
            // The token is the enum constant's string form in square brackets. Replacement covers
            // every occurrence and is case-sensitive, so a constant printing as NAME matches
            // [NAME] but not [name].
            String str3 = "[" + BusinessInfoField.NAME + ']';
            Store store = (Store) getStoreManager().getStore();
            if (store != null) {
                Meta meta = store.getMeta();
                if (meta != null) {
                    String name = meta.getName();
                    if (name != null) {
                        String withName = StringsKt.replace(str, str3, name, false);
                        String str4 = "[" + BusinessInfoField.WEBSITE_URL + ']';
                        // The store is fetched a second time, so the name and the URL come from
                        // separate getStore calls.
                        Store store2 = (Store) getStoreManager().getStore();
                        if (store2 != null) {
                            Meta meta2 = store2.getMeta();
                            if (meta2 != null) {
                                String url = meta2.url();
                                if (url != null) {
                                    // Only this assignment changes result, so the name replacement
                                    // is thrown away whenever the URL lookup yields null.
                                    result = StringsKt.replace(withName, str4, url, false);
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

    /**
     * Function passed to LazyKt.lazy. It asks the StoreRepo companion for its instance.
     */
    static final class StoreManagerInitializer extends Lambda<StoreRepo> implements Function0<StoreRepo> {
        public static final StoreManagerInitializer INSTANCE = new StoreManagerInitializer();

        @Override
        public final StoreRepo invoke() {
            return StoreRepo.Companion.getInstance();
        }

        StoreManagerInitializer() {
            super(0);
        }
    }
}
