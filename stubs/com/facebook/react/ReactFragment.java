/*
 * Stand-in for React Native's com.facebook.react.ReactFragment: a fragment that starts the JS
 * application named in its arguments ("arg_component_name", launch options "arg_launch_options") in
 * a ReactRootView, on the application's React host.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactFragment extends Fragment {
    protected static final String ARG_COMPONENT_NAME = "arg_component_name";
    protected static final String ARG_LAUNCH_OPTIONS = "arg_launch_options";
    private ReactRootView reactRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reactRootView = new ReactRootView(requireContext());
        Bundle args = getArguments();
        if (args != null && args.getString(ARG_COMPONENT_NAME) != null) {
            reactRootView.startReactApplication(getReactNativeHost().getReactInstanceManager(),
                    args.getString(ARG_COMPONENT_NAME), args.getBundle(ARG_LAUNCH_OPTIONS));
        }
        return reactRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getReactNativeHost().hasInstance()) {
            Activity activity = requireActivity();
            getReactNativeHost().getReactInstanceManager().onHostResume(activity,
                    activity instanceof DefaultHardwareBackBtnHandler ? (DefaultHardwareBackBtnHandler) activity : null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostPause(requireActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the root view is unmounted here, whereas React Native's fragment also calls
        // onHostDestroy on the instance manager when the host has one.
        if (reactRootView != null) reactRootView.unmountReactApplication();
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) requireActivity().getApplication()).getReactNativeHost();
    }
}
