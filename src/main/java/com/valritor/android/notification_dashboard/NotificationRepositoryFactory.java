/*
 * Zero-argument function that constructs a new NotificationRepository on each invoke.
 * NotificationRepository.Companion passes INSTANCE to its SingletonHolder as the way to create the
 * shared repository.
 */
package com.valritor.android.notification_dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class NotificationRepositoryFactory extends FunctionReferenceImpl implements Function0 {
    public static final NotificationRepositoryFactory INSTANCE = new NotificationRepositoryFactory();

    NotificationRepositoryFactory() {
        super(0, NotificationRepository.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final NotificationRepository invoke() {
        return new NotificationRepository();
    }
}
