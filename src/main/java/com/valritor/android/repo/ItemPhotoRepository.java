/*
 * Applies the BaseFirebaseRepo behaviour to ItemPhoto objects. It gives the base class an
 * ItemPhotoApiGetter, so the API instance is fetched through ItemPhotoApi.Companion only when
 * invoked. The nested Companion supplies ItemPhotoRepositoryFactory to SingletonHolder.
 */
package com.valritor.android.repo;

import com.valritor.android.apis.ItemPhotoApi;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.BaseFirebaseRepo;
import com.valritor.android.models.ItemPhoto;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ItemPhotoRepository extends BaseFirebaseRepo<ItemPhoto> {

    public ItemPhotoRepository() {
        super(new ItemPhotoApiGetter(ItemPhotoApi.Companion));
    }

    public static final Companion Companion;

    static {
        // Assigned in a static initializer, so Companion exists as soon as the class is
        // initialized.
        Companion = new ItemPhotoRepository.Companion(null);
    }

    public static final class Companion extends SingletonHolder<ItemPhotoRepository> {
        private Companion() {
            super(ItemPhotoRepositoryFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
