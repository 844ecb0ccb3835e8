package com.valritor.android;

import static org.junit.Assert.assertEquals;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valritor.android.common.AppState;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.enquiries.StoreRepository;
import com.valritor.android.react_native.RNModuleActivity;
import com.valritor.android.react_native.ReactNativeFirebaseConfigModule;
import com.valritor.android.react_native.StoreBridgeModuleTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The store refreshed in the background and Remote Config fetched from JS. */
@RunWith(AppTestRunner.class)
public class BackgroundRefreshTest {

    // Remote Config is one per process: the served values stand active again for the next tests.
    @After
    public void activateTheServedValues() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    // The queued NotificationWorker reads the signed-in owner's store again, so the app's
    // current store shows what changed on the server.
    @Test
    public void notificationWorkerLoadsTheLatestStore() throws Exception {
        SignedInOwner.seed("owner-bg", null);
        AppState.instance.setStoreId("owner-bg");
        FirebaseDatabase.getInstance().getReference("store/owner-bg/meta/name").setValue("Corner Shop Two");

        WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .enqueue(OneTimeWorkRequest.from(NotificationWorker.class));

        Suspended.waitFor(() -> StoreRepository.getInstance().getMeta() != null
                && "Corner Shop Two".equals(StoreRepository.getInstance().getMeta().getName()));
    }

    // fetchRemoteConfig fetches and activates the served values that the app reads.
    @Test
    public void fetchRemoteConfigActivatesTheServedValues() throws Exception {
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("RELEASE_VERSION", "42"));

        RNModuleActivity shell = Robolectric.buildActivity(RNModuleActivity.class).setup().get();
        StoreBridgeModuleTest.bridgeOf(shell, ReactNativeFirebaseConfigModule.class).fetchRemoteConfig("RELEASE_VERSION");

        Suspended.waitFor(() -> FirebaseManager.getInstance().getReleaseVersion() == 42);
    }
}
