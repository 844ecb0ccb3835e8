package com.valritor.android;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewModelInitializer extends Lambda<AddressSelector> implements Function0<AddressSelector> {
    public static final ViewModelInitializer INSTANCE = new ViewModelInitializer();

    ViewModelInitializer() {
        super(0);
    }

    @Override
    public final AddressSelector invoke() {
        return AddressSelector.Companion.getInstance();
    }
}
