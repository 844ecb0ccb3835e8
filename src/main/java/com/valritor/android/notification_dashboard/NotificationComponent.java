/*
 * Supplies the notification dashboard feed: loadItems asks the view model for up to ten
 * notifications and turns each emission into a list of MerchantData cards. A release-notes card
 * goes first unless the stored release-notes version matches the current one from the lazily
 * fetched FirebaseManager. The activity comes from the constructor, so loadItems needs it to be
 * non-null by the time data arrives.
 */
package com.valritor.android.notification_dashboard;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.common.preferences.PreferenceKey;
import com.valritor.android.common.preferences.PreferenceStore;
import com.valritor.android.assets.logging.AppContextProvider;
import com.valritor.android.merchant.MerchantComponentType;
import com.valritor.android.merchant.MerchantData;
import com.valritor.android.merchant.MerchantFeed;
import com.valritor.android.models.StoreMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import timber.log.Timber;

public final class NotificationComponent implements MerchantFeed {
    private final LifecycleOwner lifecycleOwner;
    private final NotificationDashboardViewModel viewModel;
    private final FragmentActivity activity;
    /**
     * Built through StoreMetaProvider on the first getStoreMeta call; Kotlin's lazy returns that
     * same manager on later calls.
     */
    private final Lazy<FirebaseManager> storeMetaLazy;

    public NotificationComponent(LifecycleOwner lifecycleOwner, NotificationDashboardViewModel viewModel, FragmentActivity activity) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.activity = activity;
        this.storeMetaLazy = LazyKt.lazy(StoreMetaProvider.INSTANCE);
    }

    @Override
    public boolean hasMore() {
        // Everything comes from the one loadItems call, so no further page is ever reported.
        return false;
    }

    @Override
    public LiveData<List<MerchantData>> loadItems(String page, int i, Map<String, Object> extraContext) {
        MutableLiveData<List<MerchantData>> liveData = new MutableLiveData<>();
        // Each loadItems call adds a new observer bound to the lifecycle owner. Every emission
        // rebuilds the whole list instead of appending to it, so a changed query result replaces
        // the previous list.
        this.viewModel.queryNotifications(10L, page).observe(this.lifecycleOwner, new Observer<List<StoreMeta.Notification>>() {
            @Override
            public void onChanged(List<StoreMeta.Notification> list) {
                FragmentActivity currentActivity = getActivity();
                // Throws if the activity passed to the constructor was null, as it is for a
                // fragment that is not attached.
                Objects.requireNonNull(currentActivity);
                MerchantData releaseNotes = createReleaseNotesComponent(currentActivity);
                List<MerchantData> items = new ArrayList<>();
                if (releaseNotes != null) {
                    items.add(releaseNotes);
                }
                // A null list still yields a list: it holds just the release-notes card, or is
                // empty if that card is skipped.
                if (list != null) {
                    for (StoreMeta.Notification notification : list) {
                        MerchantComponentType type = MerchantComponentType.NOTIFICATION_DASHBOARD;
                        String typeName = type.toString();
                        items.add(new MerchantData(null, null, notification, null, null, type, null, null, null, typeName, null, null, null, null, null, false, null, null, null, 523739, null));
                    }
                }
                liveData.setValue(items);
            }
        });
        return liveData;
    }

    public final MerchantData createReleaseNotesComponent(FragmentActivity activity) {
        Long f = new PreferenceStore(activity).getLong(PreferenceKey.Companion.getReleaseNotesKey());
        // The stored long is narrowed to int before the comparison. When nothing is stored the
        // value is null, and the card is then always built.
        Integer num = f != null ? Integer.valueOf((int) f.longValue()) : null;
        Timber.tag(AppContextProvider.Companion.getInstance()).d("here release notes " + num);
        // the release notes card is skipped once the stored version matches the current one
        if (num != null && getStoreMeta().getReleaseNotesVersion() == num.intValue()) {
            return null;
        }
        // Example: stored 6 with current version 7 passes the check and builds the card, while
        // stored 7 returns null above.
        String actionType = ActionType.RELEASE_NOTES.toString();
        // The card's text is fixed here; it carries RELEASE_NOTES as its action type and a new
        // empty map.
        StoreMeta.Notification notification = new StoreMeta.Notification("New Feature Update", "What is new in this kartly version?", actionType, false, new java.util.HashMap<>(), false, null, null, null, null);
        MerchantComponentType component_type = MerchantComponentType.NOTIFICATION_DASHBOARD;
        String str = component_type.toString();
        return new MerchantData(null, null, notification, null, null, component_type, null, null, null, str, null, null, null, null, null, false, null, null, null, 523739, null);
    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }

    public final FirebaseManager getStoreMeta() {
        return (FirebaseManager) this.storeMetaLazy.getValue();
    }
}
