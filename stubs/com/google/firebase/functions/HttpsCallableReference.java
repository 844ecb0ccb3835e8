/*
 * Stand-in for com.google.firebase.functions.HttpsCallableReference (firebase-functions, not
 * served): calls the handler registered under its name.
 */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    public Task<HttpsCallableResult> call(Object data) {
        FirebaseFunctions.Handler handler = FirebaseFunctions.handlerFor(name);
        if (handler == null) {
            return Tasks.forException(new FirebaseFunctionsException("NOT_FOUND: no handler for function " + name));
        }
        try {
            return Tasks.forResult(new HttpsCallableResult(handler.call(data)));
        } catch (Exception e) {
            // The code is only a message prefix here; the real exception carries it in getCode().
            return Tasks.forException(e instanceof FirebaseFunctionsException ? e
                    : new FirebaseFunctionsException("INTERNAL: " + e.getMessage()));
        }
    }
}
