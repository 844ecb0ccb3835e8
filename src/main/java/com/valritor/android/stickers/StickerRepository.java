/*
 * Holds the sticker pack details for the screen and points at the Firestore document they come
 * from. fetchDetails observes that document through the data source handed to the
 * FirestoreRepository base. setDetails and getDetails keep the last value shown so the click path
 * can reuse it. A single shared instance is obtained through Companion, which is given
 * RepositoryFactory to build it.
 */
package com.valritor.android.stickers;

import androidx.lifecycle.LiveData;

import com.valritor.android.chat.FirestoreHolder;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.FirestoreRepository;
import com.google.firebase.firestore.DocumentReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerRepository extends FirestoreRepository<StickerPackDetails> {
    public static final Companion Companion = new Companion(null);
    /**
     * Starts as a pack built from defaults, so getDetails never returns null before the first
     * update.
     */
    private StickerPackDetails details = new StickerPackDetails();

    public StickerRepository() {
        super(new InstanceSupplier(StickerDataSource.Companion));
    }

    public final DocumentReference stickersDocument() {
        // Always the same fixed document, "test" in the "stickers" collection.
        DocumentReference document = FirestoreHolder.Companion.getFireStoreInstance().collection("stickers").document("test");
        Intrinsics.checkNotNullExpressionValue(document, "fireStoreInstance\n      \u2026        .document(\"test\")");
        return document;
    }

    public final LiveData<StickerPackDetails> fetchDetails() {
        return getDataSource().observeDocument(stickersDocument());
    }

    public final StickerPackDetails getDetails() {
        return this.details;
    }

    public final void setDetails(StickerPackDetails stickerPackDetails) {
        // A null argument throws here, so the stored details stay non-null.
        Intrinsics.checkNotNullParameter(stickerPackDetails, "<set-?>");
        this.details = stickerPackDetails;
    }

    public static final class Companion extends SingletonHolder<StickerRepository> {
        private Companion() {
            super(RepositoryFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /** The shared repository, in the call form its Kotlin callers use. */
    public static StickerRepository getInstance() {
        return Companion.getInstance();
    }
}
