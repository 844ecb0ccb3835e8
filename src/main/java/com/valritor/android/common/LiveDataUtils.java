/*
 * Helpers for observing LiveData with a lifecycle owner. observe only forwards, while observeOnce
 * wraps the caller's observer so that it is removed after the first value.
 */
package com.valritor.android.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class LiveDataUtils {
    public static final <T> void observe(LiveData<T> liveData, LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        liveData.observe(lifecycleOwner, observer);
    }

    // Delivers only the next value to the observer, then detaches
    public static final <T> void observeOnce(LiveData<T> liveData, LifecycleOwner lifecycleOwner, Observer<T> observer) {
        Intrinsics.checkNotNullParameter(liveData, "$this$observeOnce");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        liveData.observe(lifecycleOwner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                observer.onChanged(value);
                // Only the wrapper is registered, so removing it is what detaches it. Removal
                // comes after delivery, so the value still arrives.
                liveData.removeObserver(this);
            }
        });
    }
}
