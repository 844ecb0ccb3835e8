/*
 * Supplies the fixed list of three onboarding tutorial steps, each a StoreMeta.Notification whose
 * route is an ActionType name. One shared instance is reached through the Companion singleton
 * holder.
 */
package com.valritor.android.onboarding2;

import com.valritor.android.common.ActionType;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.models.StoreMeta;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.repo.user.UserInfoRepo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TutorialProvider {
    public static final Companion companion = new Companion();

    private final Lazy storeRepo$delegate = LazyKt.lazy(() -> StoreRepo.Companion.getInstance());

    private final Lazy userInfoRepo$delegate = LazyKt.lazy(() -> UserInfoRepo.Companion.getInstance());

    public final List<StoreMeta.Notification> getNotifications() {
        // Every call builds a new list and new notifications, so callers such as TutorialService
        // can write extra context and read flags without changing what later calls return.
        List<StoreMeta.Notification> list = new ArrayList();
        List<StoreMeta.Notification> list1 = list;
        list1.add(new StoreMeta.Notification("1. Add logo, address", "Add your logo, address email and other details about your store.", ActionType.STORE_PROFILE.toString(), false, new java.util.HashMap<>(), true, null, null, null, null));
        list1.add(new StoreMeta.Notification("2. Place test order", "Share on whatsapp and place a test order", ActionType.SHARE.toString(), false, new java.util.HashMap<>(), true, null, null, null, null));
        // Unlike the other two steps, this one passes "COLOR" as the ninth constructor argument.
        list1.add(new StoreMeta.Notification("3. Set theme color", "Add a color to your website", ActionType.CUSTOMIZE_WEBSITE.toString(), false, new java.util.HashMap<>(), true, null, null, "COLOR", null));
        return list;
    }

    public static final class Companion extends SingletonHolder<TutorialProvider> {
        private Companion() {
            // Hands the no-argument constructor to SingletonHolder, whose getInstance supplies the
            // instance that TutorialService uses.
            super(TutorialProvider::new);
        }
    }
}
