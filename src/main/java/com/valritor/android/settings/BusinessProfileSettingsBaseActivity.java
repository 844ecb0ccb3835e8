/*
 * Wires Hilt injection into BusinessProfileSettingsActivity through a base class. The constructor
 * registers a context-available listener that calls inject(), which runs once, gets the activity
 * component from a lazily built ActivityComponentManager, casts it to
 * BusinessProfileSettingsInjector and injects this activity. The default ViewModel factory is
 * routed through DefaultViewModelFactories.getActivityFactory around the superclass factory.
 */
package com.valritor.android.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BusinessProfileSettingsBaseActivity
        extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentManager {

    /**
     * Volatile, so the unlocked read in getComponentManager sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before injecting, so later calls to inject() do nothing.
     */
    private boolean injected = false;

    /**
     * Package-private, so subclasses must sit in this package.
     */
    BusinessProfileSettingsBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner one stops two threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Override this to change the manager used by the Activity.
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            BusinessProfileSettingsInjector injector = (BusinessProfileSettingsInjector) generatedComponent();
            UnsafeCasts.unsafeCast(this);
            // Casts this to BusinessProfileSettingsActivity, so any other subclass fails here with
            // ClassCastException; the component must also implement
            // BusinessProfileSettingsInjector for the cast above.
            injector.inject((BusinessProfileSettingsActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
