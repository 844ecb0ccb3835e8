/*
 * Converts a PlatformApp into an ActionItemModel of type PLATFORM_APP so it can be listed as a
 * store action item. It also holds a FirebaseManager and a StoreLimits, each fetched from its
 * getInstance call the first time its Lazy is read.
 */
package com.valritor.android.store;

import androidx.lifecycle.ViewModel;

import com.valritor.android.valritor_platform.apps.PlatformApp;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.StoreLimits;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.models.PremiumType;
import com.valritor.android.viewmodel.ActionItemModel;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlatformAppViewModel extends ViewModel {
    private final Lazy firebaseRepository;
    private final Lazy photoUtils;

    /**
     * Function0 passed to LazyKt.lazy; invoke runs once, when the Lazy is first read.
     */
    static final class FirebaseRepositoryProvider extends Lambda<FirebaseManager> implements Function0<FirebaseManager> {
        public static final FirebaseRepositoryProvider instance;

        static {
            instance = new FirebaseRepositoryProvider();
        }

        FirebaseRepositoryProvider() {
            super(0);
        }

        @Override
        public final FirebaseManager invoke() {
            return FirebaseManager.Companion.getInstance();
        }
    }

    static final class PhotoUtilsProvider extends Lambda<StoreLimits> implements Function0<StoreLimits> {
        public static final PhotoUtilsProvider instance;

        static {
            instance = new PhotoUtilsProvider();
        }

        PhotoUtilsProvider() {
            super(0);
        }

        @Override
        public final StoreLimits invoke() {
            // Shares the StoreLimits singleton, whereas PhotoViewModel's provider constructs a new
            // StoreLimits each time it is invoked.
            return StoreLimits.Companion.getInstance();
        }
    }

    public PlatformAppViewModel() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        this.firebaseRepository = LazyKt.lazy(FirebaseRepositoryProvider.instance);
        this.photoUtils = LazyKt.lazy(PhotoUtilsProvider.instance);
    }

    /**
     * Uses the app's name, passes the app itself into the model and takes the premium tier from
     * the app's meta, falling back to PremiumType.free when no required package type is set.
     */
    public final ActionItemModel toStoreItem(PlatformApp platformApp) {
        String name = platformApp.getName();
        ActionType actionType = ActionType.PLATFORM_APP;
        PremiumType requiredPackageType = platformApp.getMeta().getRequiredPackageType();
        return new ActionItemModel(name, actionType, false, false, null, requiredPackageType == null ? PremiumType.free : requiredPackageType, 0, null, null, null, platformApp, null, null, 7132, null);
    }

}
