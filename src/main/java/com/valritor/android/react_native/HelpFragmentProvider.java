/*
 * Builds the fragment that hosts the React Native help screen, and exposes a shared provider
 * through its Companion. createHelpFragment puts the component name and a nested launch-options
 * bundle, holding the route and the current store id, into the fragment's arguments.
 */
package com.valritor.android.react_native;

import com.valritor.android.common.firebase.Authenticator;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.common.firebase.FirebaseSession;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HelpFragmentProvider {
    static {
        new Companion(null);
    }

    // Opens the React Native "Help" route for the current store
    public final Fragment createHelpFragment() {
        Fragment servicesFragment = new ServicesFragment();
        Bundle bundle = new Bundle();
        Bundle bundle2 = new Bundle();
        bundle2.putString("route", "Help");
        // The store id is copied into the bundle when the fragment is created, so after a store
        // switch a new fragment is needed to show the new id.
        bundle2.putString("storeId", Authenticator.getStoreId());
        bundle.putString("arg_component_name", "merchantAdminReact");
        bundle.putBundle("arg_launch_options", bundle2);
        servicesFragment.setArguments(bundle);
        return servicesFragment;
    }

    /**
     * Shared-instance holder, built with HelpFragmentProviderFactory, which calls the no-argument
     * constructor.
     */
    public static final class Companion extends SingletonHolder<HelpFragmentProvider> {
        private Companion() {
            super(HelpFragmentProviderFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
