/*
 * A ViewModel that data binding can observe: every property-change callback the binding adds or
 * removes goes to one PropertyChangeRegistry shared by the model.
 */
package com.valritor.android.promo_code;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public class PromoBaseViewModel
extends ViewModel
implements Observable {
    /**
     * The registry comes from ObservableProvider.INSTANCE on the first add or remove, then stays
     * for the model's life.
     */
    private final Lazy<PropertyChangeRegistry> observable$delegate = LazyKt.lazy(ObservableProvider.INSTANCE);

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.observable$delegate.getValue().add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.observable$delegate.getValue().remove(callback);
    }
}
