/*
 * Decides which onboarding and help items to show and whether each tutorial step is done. Tutorial
 * steps come from TutorialProvider. isCompleted tests one step against the store from StoreRepo,
 * the current meta from MetaRepo, or the share state from UserInfoRepo, choosing the test by the
 * step's route. getNotifications either numbers the tutorial steps, picks the first group of three
 * that still has an unfinished step and marks each step's done state, or turns the Firebase
 * knowledgebase media into notifications. All collaborators are fetched lazily from their
 * singletons on first use.
 */
package com.valritor.android.onboarding2;

import android.content.Context;

import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.models.Catalog;
import com.valritor.android.models.Config;
import com.valritor.android.models.Item;
import com.valritor.android.models.Meta;
import com.valritor.android.models.Store;
import com.valritor.android.models.StoreMeta;
import com.valritor.android.repo.MetaRepo;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.repo.user.UserInfoRepo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialService {
    /**
     * Each delegate resolves its singleton on the first getter call and reuses it afterwards.
     */
    private final Lazy firebaseManager$delegate = LazyKt.lazy(() -> FirebaseManager.Companion.getInstance());

    private final Lazy storeRepo$delegate = LazyKt.lazy(() -> StoreRepo.Companion.getInstance());

    private final Lazy userInfoRepo$delegate = LazyKt.lazy(() -> UserInfoRepo.Companion.getInstance());

    private final Lazy metaRepo$delegate = LazyKt.lazy(() -> MetaRepo.Companion.getInstance());

    private final Lazy tutorialProvider$delegate = LazyKt.lazy(() -> TutorialProvider.companion.getInstance());

    /**
     * Returns false when there is no store or no current meta. Otherwise each known route has a
     * test that can return false early; a route matching none of them falls back to the
     * store-profile check. Control reaches the true assignment only when the chosen test passes.
     */
    public final boolean isCompleted(Context context, StoreMeta.Notification tutorial) {
        Store store = (Store)getStoreRepo().getStore();
        boolean bool1 = false;
        if (store != null) {
            Meta meta = getMetaRepo().getCurrentMeta();
            if (meta != null) {
                getUserInfoRepo().getCachedUserInfo();
                List<Catalog> list1 = store.getCatalogs();
                // Totals items across all catalogs, and only the ADD_PRODUCTS route uses the
                // total. For example, catalogs with 0 and 2 items give 2, which passes.
                Iterator<Catalog> iterator = store.getCatalogs().iterator();
                int i = 0;
                while (iterator.hasNext())
                    i += ((Catalog)iterator.next()).getItems().size();
                String str = tutorial.getRoute();
                if (Intrinsics.areEqual(str, ActionType.ADD_PRODUCTS.toString())) {
                    if (i < 1)
                        return bool1;
                } else {
                    // Sharing is the only route answered directly from the user repo, skipping the
                    // meta tests.
                    if (Intrinsics.areEqual(str, ActionType.SHARE.toString()))
                        return getUserInfoRepo().hasShared(context);
                    if (Intrinsics.areEqual(str, ActionType.STORE_PROFILE.toString())) {
                        // A logo or an address is enough on its own; the step fails only when both
                        // are missing.
                        if (meta.getLogoUrl() == null && meta.getAddress() == null)
                            return bool1;
                    } else if (Intrinsics.areEqual(str, ActionType.CUSTOMIZE_WEBSITE.toString())) {
                        if (meta.getColor() == null)
                            return bool1;
                    } else if (Intrinsics.areEqual(str, ActionType.PAYMENT.toString())) {
                        // Payment counts as set up if instructions exist or online payment is
                        // explicitly enabled. A null onlineEnabled is treated as disabled.
                        if (meta.getPaymentInfo().getPaymentInstructions() == null) {
                            Boolean bool = meta.getPaymentInfo().getOnlineEnabled();
                            if (bool != null ? !bool.booleanValue() : true)
                                return bool1;
                        }
                    } else if (Intrinsics.areEqual(str, ActionType.PRODUCT.toString())) {
                        // Flattens the items of every catalog so a single loop can scan them.
                        List<Item> list2 = new ArrayList<Item>();
                        for (Catalog catalog : list1)
                            CollectionsKt.addAll(list2, catalog.getItems());
                        // completed once any product has a color or custom variant
                        Item match = null;
                        for (Item item : list2) {
                            boolean hasVariant;
                            Collection<?> colorVariant = item.getColorVariant();
                            // An empty color variant collection is treated like null, so the
                            // custom variant decides.
                            if (colorVariant == null || colorVariant.isEmpty()) {
                                Collection<?> customVariant = item.getCustomVariant();
                                hasVariant = customVariant != null && !customVariant.isEmpty();
                            } else {
                                hasVariant = true;
                            }
                            if (hasVariant) {
                                match = item;
                                break;
                            }
                        }
                        if (match == null)
                            return bool1;
                    } else if (Intrinsics.areEqual(str, ActionType.PRODUCT_DISCOUNT.toString())) {
                        List<Item> list2 = new ArrayList<Item>();
                        for (Catalog catalog : list1)
                            CollectionsKt.addAll(list2, catalog.getItems());
                        Item match = null;
                        for (Item item : list2) {
                            // Any non-null discounted price counts, whatever its value.
                            if (item.getDiscountedPrice() != null) {
                                match = item;
                                break;
                            }
                        }
                        if (match == null)
                            return bool1;
                    } else if (Intrinsics.areEqual(str, ActionType.SUBCATEGORIES.toString())) {
                        Catalog match = null;
                        for (Catalog catalog : list1) {
                            Collection<?> subCategories = catalog.getSubCategories();
                            // Done once any catalog has at least one subcategory.
                            if (subCategories != null && !subCategories.isEmpty()) {
                                match = catalog;
                                break;
                            }
                        }
                        if (match == null)
                            return bool1;
                    } else if (store.getMeta().getLogoUrl() == null && store.getMeta().getAddress() == null) {
                        return bool1;
                    }
                }
                bool1 = true;
            }
        }
        return bool1;
    }

    /**
     * Keeps, in provider order, the steps for which isCompleted is false. Every step is rechecked
     * on each call. For example, if only the share step is done, steps 1 and 3 are returned.
     */
    public final List<StoreMeta.Notification> getIncompleteNotifications(Context context) {
        List<StoreMeta.Notification> list = getTutorialProvider().getNotifications();
        boolean bool = true;
        List<StoreMeta.Notification> list1 = new ArrayList<StoreMeta.Notification>();
        for (StoreMeta.Notification notification : list) {
            if (!isCompleted(context, notification)) {
                bool = true;
            } else {
                bool = false;
            }
            if (bool)
                list1.add(notification);
        }
        return list1;
    }

    public final FirebaseManager getFirebaseManager() {
        return (FirebaseManager)this.firebaseManager$delegate.getValue();
    }

    public final MetaRepo getMetaRepo() {
        return (MetaRepo)this.metaRepo$delegate.getValue();
    }

    /**
     * With tutorial true, returns one group of numbered tutorial steps with read flags set, or an
     * empty list; with tutorial false, returns the knowledgebase items.
     */
    public final List<StoreMeta.Notification> getNotifications(Context context, boolean tutorial) {
        if (tutorial) {
            // Fresh objects from the provider keep the writes below from carrying over between
            // calls.
            List<StoreMeta.Notification> notifications = getTutorialProvider().getNotifications();
            Iterator<StoreMeta.Notification> iterator1 = notifications.iterator();
            int i = 0;
            while (iterator1.hasNext()) {
                StoreMeta.Notification notification2 = iterator1.next();
                int j = i + 1;
                // Fails only if the int counter overflows, in which case throwIndexOverflow
                // raises.
                if (i >= 0) {
                    // steps are numbered from 1
                    notification2.getExtraContext().put("key", Integer.valueOf(j));
                    i = j;
                    continue;
                }
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // tutorials are shown in groups of three; pick the first group that still has an incomplete step
            List<List<StoreMeta.Notification>> list = CollectionsKt.windowed(notifications, 3, 3, true);
            List<StoreMeta.Notification> list1 = null;
            for (List<StoreMeta.Notification> group : list) {
                boolean bool = false;
                // An empty group has no incomplete step and is passed over.
                if (!(group instanceof Collection) || !((Collection)group).isEmpty()) {
                    Iterator<StoreMeta.Notification> iterator2 = group.iterator();
                    while (iterator2.hasNext()) {
                        if (!isCompleted(context, iterator2.next())) {
                            bool = true;
                            break;
                        }
                    }
                }
                if (bool) {
                    list1 = group;
                    break;
                }
            }
            // Each step in the chosen group is tested again, and its read flag is set to whether
            // it is done.
            if (list1 != null)
                for (StoreMeta.Notification notification1 : list1)
                    notification1.setHasRead(isCompleted(context, notification1));
            // When every group is complete, the result is an empty list rather than null.
            return (list1 != null) ? list1 : CollectionsKt.<StoreMeta.Notification>emptyList();
        }
        // Maps each knowledgebase entry, in order, to a notification that is not marked read and
        // that carries the tutorial category and image URL in the seventh and eighth constructor
        // slots.
        Iterable<Config.Media> iterable = getFirebaseManager().getKnowledgebase();
        ArrayList<StoreMeta.Notification> arrayList1 = new ArrayList<StoreMeta.Notification>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Config.Media knowledgebase : iterable) {
            String str1 = knowledgebase.getTitle();
            String str2 = knowledgebase.getDescription(), str4 = knowledgebase.getRoute(), str5 = knowledgebase.getImageUrl(), str6 = knowledgebase.getTutorialCategory();
            StoreMeta.Notification notification = new StoreMeta.Notification(str1, str2, str4, false, new java.util.HashMap<>(), true, str6, str5, null, null);
            boolean bool;
            // length() is called on getLink, so it must not be null here. Only a non-empty link is
            // stored under "URL"; an empty link leaves the extra context empty.
            if (knowledgebase.getLink().length() > 0) {
                bool = true;
            } else {
                bool = false;
            }
            if (bool)
                notification.getExtraContext().put("URL", knowledgebase.getLink());
            arrayList1.add(notification);
        }
        return arrayList1;
    }

    public final StoreRepo getStoreRepo() {
        return (StoreRepo)this.storeRepo$delegate.getValue();
    }

    public final TutorialProvider getTutorialProvider() {
        return (TutorialProvider)this.tutorialProvider$delegate.getValue();
    }

    public final UserInfoRepo getUserInfoRepo() {
        return (UserInfoRepo)this.userInfoRepo$delegate.getValue();
    }
}
