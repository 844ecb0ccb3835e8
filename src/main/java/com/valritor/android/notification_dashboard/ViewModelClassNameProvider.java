/*
 * Dagger provider of NotificationDashboardViewModel's class name, taken from
 * NotificationViewModelName. The null check cannot fire, since that method returns a fixed string.
 */
package com.valritor.android.notification_dashboard;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelClassNameProvider implements Provider {
    public static String getViewModelClassName() {
        String className = NotificationViewModelName.getClassName();
        Preconditions.checkNotNullFromProvides(className);
        return className;
    }

    @Override
    public String get() {
        return getViewModelClassName();
    }
}
