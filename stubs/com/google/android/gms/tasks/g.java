// Adapter: the minified name com.google.android.gms.tasks.g stands for
// com.google.android.gms.tasks.OnSuccessListener; a is onSuccess.
package com.google.android.gms.tasks;

public interface g<TResult> extends OnSuccessListener<TResult> {
    void a(TResult result);

    @Override
    default void onSuccess(TResult result) {
        a(result);
    }
}
