package com.valritor.android.paymentlink;

import com.valritor.android.PaymentLinksViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for the activity's view model; obtains PaymentLinksViewModel through its
 * Companion on first access.
 */
final class ViewModelInitializer extends Lambda<PaymentLinksViewModel> implements Function0<PaymentLinksViewModel> {
    public static final ViewModelInitializer INSTANCE = new ViewModelInitializer();

    ViewModelInitializer() {
        super(0);
    }

    @Override
    public final PaymentLinksViewModel invoke() {
        return PaymentLinksViewModel.Companion.getInstance();
    }
}
