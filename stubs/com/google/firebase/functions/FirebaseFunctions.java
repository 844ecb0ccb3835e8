/*
 * Stand-in for com.google.firebase.functions.FirebaseFunctions (firebase-functions, not served):
 * callables are handed to in-process handlers registered by name (the backend stand-in registers
 * them, whatever the region); a call with no handler registered fails with NOT_FOUND.
 */
package com.google.firebase.functions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseFunctions {
    /** What answers a callable in this process. */
    public interface Handler {
        Object call(Object data) throws Exception;
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    /** Every region's callables go to the same handlers. */
    public static FirebaseFunctions getInstance(String region) {
        return INSTANCE;
    }

    public static void setHandler(String name, Handler handler) {
        if (handler == null) {
            HANDLERS.remove(name);
        } else {
            HANDLERS.put(name, handler);
        }
    }

    static Handler handlerFor(String name) {
        return HANDLERS.get(name);
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
