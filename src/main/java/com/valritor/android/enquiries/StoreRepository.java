/*
 * A process-wide holder of the current store. Every field is static, so all instances and every
 * accessor alias read the same value. setStore updates a volatile snapshot for synchronous readers
 * and a LiveData for observers, and it drops any raw JSON. Until setStoreRawJson is called again,
 * storeRawJson falls back to serializing the snapshot with Gson. The class also hands out item ids
 * from one atomic counter and keeps a native-mode flag.
 */
package com.valritor.android.enquiries;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.valritor.android.common.firebase.Authenticator;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Meta;
import com.valritor.android.models.Store;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The signed-in merchant's current store, shared by every screen. All instances read and write
 * the same state, so a screen that builds its own sees the store the others see.
 */
public final class StoreRepository {
    /**
     * The observable copy can lag behind currentValue when the store is set off the main thread,
     * because postValue delivers later.
     */
    private static final MutableLiveData<Store> current = new MutableLiveData<>();
    /**
     * Volatile, so getStore on any thread sees the latest setStore at once.
     */
    private static volatile Store currentValue;
    private static volatile String rawJson;
    private static volatile boolean nativeModeEnabled;
    /**
     * Starts at a random value from 100000 to 800099999. Even from the highest start, about 1.3
     * billion ids remain before int overflow.
     */
    private static final AtomicInteger nextItemId = new AtomicInteger(100000 + new Random().nextInt(800000000));

    public static final StoreRepository instance = new StoreRepository();

    public StoreRepository() {
    }

    public static StoreRepository getInstance() {
        return instance;
    }

    public static StoreRepository instance() {
        return instance;
    }

    public static StoreRepository get() {
        return instance;
    }

    public static StoreRepository create() {
        return instance;
    }

    /** A new item id, distinct from every id handed out before in this process. */
    public static int generateItemId() {
        // getAndIncrement is atomic, so concurrent callers never receive the same value.
        return nextItemId.getAndIncrement();
    }

    public static String currentStoreId() {
        // The id comes from the signed-in auth id, not from the current store object.
        return Authenticator.authId();
    }

    /** Makes store the current store and tells the observers; null clears it. */
    public void setStore(Store store) {
        currentValue = store;
        // Cleared so that storeRawJson cannot return JSON of an earlier store; server JSON has to
        // be set again after setStore.
        rawJson = null;
        // setValue is allowed only on the main thread, so other threads use postValue. Rapid posts
        // may coalesce, and observers then see only the last one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            current.setValue(store);
        } else {
            current.postValue(store);
        }
    }

    /** Keeps the store's JSON as the server sent it, for the React Native side. */
    public void setStoreRawJson(String json) {
        rawJson = json;
    }

    public String storeRawJson() {
        String json = rawJson;
        if (json != null) {
            return json;
        }
        Store store = currentValue;
        // The fallback is the model as Gson serializes it, for example right after setStore and
        // before any setStoreRawJson.
        return store == null ? null : new Gson().toJson(store);
    }

    public LiveData<Store> getStoreLiveData() {
        return current;
    }

    public LiveData<Store> getLiveData() {
        return current;
    }

    public Store getStore() {
        return currentValue;
    }

    public Store getCurrentStore() {
        return currentValue;
    }

    public Store currentStore() {
        return currentValue;
    }

    public Store current() {
        return currentValue;
    }

    public Store getCurrentValue() {
        return currentValue;
    }

    public Store getValue() {
        return currentValue;
    }

    public Store getData() {
        return currentValue;
    }

    public List<Catalog> getCatalogs() {
        Store store = currentValue;
        // Returns an empty list when no store is loaded, so callers can iterate without a null
        // check; otherwise it returns the store's own list.
        return store == null ? Collections.<Catalog>emptyList() : store.getCatalogs();
    }

    public Meta getMeta() {
        Store store = currentValue;
        return store == null ? null : store.getMeta();
    }

    public boolean hasStore() {
        return currentValue != null;
    }

    public boolean isNativeModeEnabled() {
        return nativeModeEnabled;
    }

    public void setNativeModeEnabled(boolean enabled) {
        nativeModeEnabled = enabled;
    }

    public static final class Companion {
        private Companion() {
        }

        public static StoreRepository getInstance() {
            return instance;
        }
    }

    public static final class StoreHolderFactory {
        private StoreHolderFactory() {
        }

        public static StoreRepository getInstance() {
            return instance;
        }

        public static StoreRepository create() {
            return instance;
        }

        public static StoreRepository get() {
            return instance;
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public static StoreRepository create() {
            return instance;
        }
    }
}
