/*
 * Runs the store-creation progress animation, then hands off to the next screen. onCreate reads
 * the login method, readies the circular indicator, and starts a background
 * ProgressAnimationRunnable that shares a mutable counter, the Handler and the preference store
 * with this activity. Each step is posted back as a StepProgressRunnable. At 100, a
 * RegistrationSuccessRunnable uses analyticsOf and getViewModel to finish.
 */
package com.valritor.android.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;

import com.valritor.android.R;
import com.valritor.android.analytics.AnalyticsTracker;
import com.valritor.android.common.preferences.GlobalPreferenceStore;
import com.valritor.android.storemeta.StoreMetaViewModel;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

public final class StoreCreatedAnimationActivity extends AppCompatActivity {
    private HashMap _$_findViewCache;
    /**
     * The tracker is fetched on the first getAnalytics call, so it is looked up only when
     * something is logged.
     */
    private final Lazy<AnalyticsTracker> analyticsLazy = LazyKt.lazy(StoreCreatedAnalyticsProvider.INSTANCE);
    /**
     * Resolved on the first getViewModel call from this activity's ViewModelStore with its default
     * factory, so the same ReferralViewModel is kept across configuration changes.
     */
    private final Lazy viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StoreMetaViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    /**
     * Static bridge that lets RegistrationSuccessRunnable, a separate class, reach the private
     * getAnalytics.
     */
    public static final AnalyticsTracker analyticsOf(StoreCreatedAnimationActivity storeCreatedAnimationActivity) {
        return storeCreatedAnimationActivity.getAnalytics();
    }

    private final AnalyticsTracker getAnalytics() {
        return (AnalyticsTracker) this.analyticsLazy.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_store_created_animation);
        GlobalPreferenceStore globalPreferenceStore = new GlobalPreferenceStore(this);
        String str = globalPreferenceStore.getString("login_method");
        // Falling back to an empty string keeps the later registration_success "method" value
        // non-null.
        if (str == null) {
            str = "";
        }
        // A boxed int lets the background loop and the main-thread steps read and update one
        // shared counter.
        Ref.IntRef progress = new Ref.IntRef();
        progress.element = 0;
        Handler handler = new Handler();
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) _$_findCachedViewById(R.id.animProgressBar);
        // Counting resumes from whatever the indicator already shows. Starting from 0, that is 100
        // steps of about 10 ms, roughly one second before completion.
        progress.element = circularProgressIndicator.getProgress();
        CircularProgressIndicator circularProgressIndicator2 = (CircularProgressIndicator) _$_findCachedViewById(R.id.animProgressBar);
        circularProgressIndicator2.setIndeterminate(false);
        globalPreferenceStore.putString("currentStep", "");
        if (Boolean.TRUE.equals(globalPreferenceStore.getBoolean("dummy_store"))) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.storeCreationText);
            textView.setText("Creating your sample store...");
        }
        // The sleeping loop runs off the main thread so the UI keeps drawing. The handler was
        // created here in onCreate, so steps it posts run on the main thread.
        new Thread(new ProgressAnimationRunnable(this, progress, handler, str, globalPreferenceStore)).start();
    }

    /**
     * Memoizes findViewById by id. A null result is stored too, but get then returns null, so that
     * id is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    public final StoreMetaViewModel getViewModel() {
        return (StoreMetaViewModel) this.viewModel$delegate.getValue();
    }
}
