/*
 * Lazy initializer for DeliverySettingsActivity's user view model: a shared, stateless
 * zero-argument lambda that returns UserInfoViewModel.Companion.getInstance() when the Lazy is
 * first read.
 */
package com.valritor.android.settings.delivery;

import com.valritor.android.enquiries.user.UserInfoViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserInfoViewModelLoader extends Lambda<UserInfoViewModel> implements Function0<UserInfoViewModel> {
    public static final UserInfoViewModelLoader INSTANCE = new UserInfoViewModelLoader();

    UserInfoViewModelLoader() {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
    }

    @Override
    public final UserInfoViewModel invoke() {
        return UserInfoViewModel.Companion.getInstance();
    }
}
