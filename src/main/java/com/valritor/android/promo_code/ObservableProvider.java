/*
 * A shared, stateless function that builds a new PropertyChangeRegistry on every invoke, fit to
 * serve as a lazy initializer for a data-binding listener registry.
 */
package com.valritor.android.promo_code;

import androidx.databinding.PropertyChangeRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ObservableProvider
extends Lambda<PropertyChangeRegistry>
implements Function0<PropertyChangeRegistry> {
    public static final ObservableProvider INSTANCE = new ObservableProvider();

    ObservableProvider() {
        super(0);
    }

    @Override
    public final PropertyChangeRegistry invoke() {
        return new PropertyChangeRegistry();
    }
}
