/*
 * Reads and writes the signed-in user's pages in Firestore under pages/{uid}, and keeps the last
 * PageInfo cached through CachedFetcher for lookups. storeDocument and pagesCollection read the
 * uid from FirebaseSession on each call, so they follow whoever is signed in at that moment.
 * observeStore and savePages go through a lazily obtained PageStore, while updatePage points the
 * ThemeApi at one page's subcollection. One instance is shared through Companion and get().
 */
package com.valritor.android.pages;

import androidx.lifecycle.LiveData;

import com.valritor.android.chat.FirestoreProvider;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.CachedFetcher;
import com.valritor.android.common.firebase.FirebaseSession;
import com.valritor.android.themes.components.core.ThemeApi;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PageRepository extends CachedFetcher<PageInfo> {
    public static final Companion Companion = new Companion(null);

    /**
     * Neither delegate resolves anything at construction; each looks up its singleton on the first
     * getter call and reuses it afterwards.
     */
    private final Lazy components$delegate;
    private final Lazy store$delegate;

    private final PageStore getStore() {
        return (PageStore)store$delegate.getValue();
    }

    private final ThemeApi getComponents() {
        return (ThemeApi)components$delegate.getValue();
    }

    /**
     * Builds the path pages/{uid}/{pageId}, where the page id names a subcollection under the
     * user's document. For example, uid u1 and page home give pages/u1/home.
     */
    public final CollectionReference pagesCollection(String pageId) {
        FirebaseFirestore firestore = FirestoreProvider.getFirestore();
        String storeId = FirebaseSession.INSTANCE.getUid();
        CollectionReference collection = firestore.collection("pages").document(storeId).collection(pageId);
        return collection;
    }

    /**
     * Retargets the ThemeApi from ThemeApi.Companion.getInstance() at this page's component
     * collection, using the uid current at call time.
     */
    public final void updatePage(String pageId) {
        getComponents().setCollection(pagesCollection(pageId));
    }

    public final DocumentReference storeDocument() {
        FirebaseFirestore firestore = FirestoreProvider.getFirestore();
        String storeId = FirebaseSession.INSTANCE.getUid();
        DocumentReference document = firestore.collection("pages").document(storeId);
        return document;
    }

    /**
     * Returns a LiveData of the user's PageInfo as PageStore observes it. The document is fixed
     * when the call is made, so a different user needs a new call.
     */
    public final LiveData<PageInfo> observeStore() {
        return getStore().observe(storeDocument());
    }

    /**
     * Searches only the cached PageInfo, in a linear pass, for the first page whose id equals
     * pageId; the comparison is null-safe. It returns "" when nothing is cached, when no page
     * matches, or when the match has a null name. It never fetches.
     */
    public final String getPageName(String pageId) {
        PageInfo info = getCachedValue();
        List<Page> pages = info != null ? info.getPages() : null;
        if (pages == null) {
            pages = CollectionsKt.emptyList();
        }
        Iterator<Page> iterator = pages.iterator();
        Object obj;
        // Stops at the first match. If the iterator runs out first, obj is set to null, so the
        // lookup yields no page.
        do {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
        } while (!Intrinsics.areEqual(((Page)obj).getId(), pageId));
        Page page = (Page)obj;

        String name = page != null ? page.getName() : null;
        if (name == null) {
            return "";
        }
        return name;
    }

    /**
     * Suspend-style save through PageStore to storeDocument. It returns COROUTINE_SUSPENDED while
     * the write is pending and Unit otherwise. The caller's pageInfo is left as is, because a new
     * PageInfo is built.
     */
    public final Object savePages(PageInfo pageInfo, Continuation<? super Unit> continuation) {
        PageStore store = getStore();
        DocumentReference document = storeDocument();
        // Pages without an id are left out of the saved copy
        ArrayList<Page> pagesWithId = new ArrayList<>();
        for (Page page : pageInfo.getPages()) {
            if (page.getId() != null) {
                pagesWithId.add(page);
            }
        }
        // The theme builder is carried over unchanged. For example, pages with ids a, null and b
        // are saved as a and b only.
        Object saved = store.save(document, new PageInfo(pagesWithId, pageInfo.getThemeBuilder()), (Continuation) continuation);
        if (saved == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return saved;
        }
        return Unit.INSTANCE;
    }

    /**
     * Gives CachedFetcher a provider bound to PageStore.Companion, then sets up the lazy ThemeApi
     * and PageStore lookups.
     */
    public PageRepository() {
        super(new PageStoreProvider(PageStore.Companion));
        this.components$delegate = LazyKt.lazy(ComponentStoreProvider.INSTANCE);
        this.store$delegate = LazyKt.lazy(PageStoreFactory.INSTANCE);
    }

    /** The shared repository, as Kotlin callers ask for it. */
    public static PageRepository get() {
        return Companion.getInstance();
    }

    /**
     * Holds the single shared PageRepository, built through Factory. The public constructor
     * ignores its marker and delegates to the private one.
     */
    public static final class Companion extends SingletonHolder<PageRepository> {
        private Companion() {
            super(Factory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
