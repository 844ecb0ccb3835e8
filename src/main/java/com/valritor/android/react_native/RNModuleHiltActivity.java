/*
 * Base React activity that wires Hilt injection by hand. The component manager is created on first
 * use under double-checked locking. A context-available listener registered in the constructor
 * triggers a one-time injection through the generated component. The view-model factory is wrapped
 * by Hilt's activity factory. Subclasses must be RNModuleActivity, because injection casts this to
 * that type.
 */
package com.valritor.android.react_native;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.react.ReactActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RNModuleHiltActivity extends ReactActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile, so that a manager published inside the lock is seen fully by threads that skip the
     * lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook, reached at most once per activity from inside the lock in
     * getComponentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                RNModuleHiltActivity.this.injectIfNeeded();
            }
        });
    }

    // Members are injected only once, the first time a context is available
    protected void injectIfNeeded() {
        if (!this.injected) {
            // Because the flag is set before injectInto runs, a re-entrant call made during
            // injection also returns early.
            this.injected = true;
            ((ActivityInjector) generatedComponent()).injectInto((RNModuleActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Registering here, before onCreate, lets injection run as soon as a context exists. The
     * constructor is package-private, so only classes in this package can extend the activity.
     */
    RNModuleHiltActivity() {
        registerContextListener();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
