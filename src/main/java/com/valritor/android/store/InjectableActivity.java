/*
 * Base activity that gives its subclass a Hilt-generated component and injects it once. The
 * component manager is built lazily under a lock on first request. Injection is triggered by a
 * context-available listener registered in the constructor. View models default to a factory that
 * Hilt wraps around the superclass's factory.
 */
package com.valritor.android.store;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked null test sees a fully assigned manager, even one set by
     * another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Registering here ensures the listener exists before the activity's context becomes
     * available.
     */
    InjectableActivity() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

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

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The injected flag turns repeat calls into no-ops; the cast requires the concrete activity to
     * be a HomeTabbed, otherwise it fails with ClassCastException.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((HomeTabbedInjector) generatedComponent()).inject((HomeTabbed) UnsafeCasts.unsafeCast(this));
        }
    }
}
