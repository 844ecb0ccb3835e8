/*
 * Supplies the lazy initializer for DeliveryQuestionsActivity's user view model: a stateless
 * zero-argument lambda, shared as INSTANCE, that returns
 * UserInfoViewModel.Companion.getInstance().
 */
package com.valritor.android.settings.delivery;

import com.valritor.android.enquiries.user.UserInfoViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewModelLoader extends Lambda<UserInfoViewModel> implements Function0<UserInfoViewModel> {
    public static final ViewModelLoader INSTANCE = new ViewModelLoader();

    ViewModelLoader() {
        super(0);
    }

    @Override
    public final UserInfoViewModel invoke() {
        return UserInfoViewModel.Companion.getInstance();
    }
}
