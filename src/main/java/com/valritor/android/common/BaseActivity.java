/*
 * Abstract type with no members that combines several activity injector interfaces with Hilt's
 * generated-component marker, so one class can be assigned to each of them.
 */
package com.valritor.android.common;

import com.valritor.android.AppActivityInjector;
import com.valritor.android.merchant.MerchantActivityInjector;
import com.valritor.android.react_native.ReactNativeActivityInjector;
import com.valritor.android.settings.SettingsActivityInjector;
import com.valritor.android.settings.notifications.NotificationSettingsInjector;
import com.valritor.android.store.HomeTabbedInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseActivity implements AppActivityInjector, MerchantActivityInjector, ReactNativeActivityInjector,
        SettingsActivityInjector, NotificationSettingsInjector, HomeTabbedInjector, dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
