package com.valritor.android.paymentlink;

import com.valritor.android.PaymentLinksRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for the activity's view model; obtains PaymentLinksRepository through its
 * Companion on first access.
 */
final class ViewModelInitializer extends Lambda<PaymentLinksRepository> implements Function0<PaymentLinksRepository> {
    public static final ViewModelInitializer INSTANCE = new ViewModelInitializer();

    ViewModelInitializer() {
        super(0);
    }

    @Override
    public final PaymentLinksRepository invoke() {
        return PaymentLinksRepository.Companion.getInstance();
    }
}
