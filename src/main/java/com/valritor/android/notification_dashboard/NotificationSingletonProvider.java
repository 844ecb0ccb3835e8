/*
 * Returns the shared NotificationRepository by calling getInstance on the companion passed in.
 * NotificationDataSource gives it to its base fetcher, so the lookup happens on invoke, not at
 * construction.
 */
package com.valritor.android.notification_dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class NotificationSingletonProvider extends FunctionReferenceImpl implements Function0 {
    NotificationSingletonProvider(NotificationRepository.Companion companion) {
        super(0, companion, NotificationRepository.Companion.class, "getInstance", "getInstance()Ljava/lang/Object;", 0);
    }

    @Override
    public final NotificationRepository invoke() {
        return (NotificationRepository) ((NotificationRepository.Companion) this.receiver).getInstance();
    }
}
