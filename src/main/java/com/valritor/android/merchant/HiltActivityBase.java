/*
 * Base activity that wires in dependency injection. A context-available listener registered in the
 * constructor calls inject. inject casts the lazily created component to MerchantListingInjector
 * and injects this activity as a MerchantListingActivity, running only once. The component manager
 * is built on first use under a lock, and view models get Hilt's activity factory wrapped around
 * the default one.
 */
package com.valritor.android.merchant;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltActivityBase extends AppCompatActivity implements GeneratedComponentManager {
    private final Object componentLock = new Object();
    /**
     * volatile so that the unlocked null check in getComponentManager sees a fully built manager
     * published by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Guards inject so that a repeated context-available callback does not inject twice.
     */
    private boolean injected = false;

    HiltActivityBase() {
        // Registering here means injection runs as soon as the activity's context becomes
        // available, without subclasses calling inject themselves.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltActivityBase.this.inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the second check inside the lock stops two threads that both saw
        // null from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting so a re-entrant call returns at once; the cast to
            // MerchantListingActivity fails at runtime for any other subclass.
            this.injected = true;
            ((MerchantListingInjector) generatedComponent()).inject((MerchantListingActivity) UnsafeCasts.unsafeCast(this));
        }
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
