package com.valritor.android.notification_dashboard;

import javax.inject.Provider;

public final class ViewModelClassNameProvider implements Provider {
    public static String getViewModelClassName() {
        String className = NotificationViewModelName.getClassName();
        t.b.b.c(className);
        return className;
    }

    @Override
    public String get() {
        return getViewModelClassName();
    }
}
