/*
 * Stand-in for React Native's com.facebook.react.bridge.ReactContext, for a host without a JS engine:
 * it holds the current activity and the registered native modules (by name, as JS finds them), and
 * records every call made on a JS module (there is no JS to deliver it to).
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<Object[]> jsCalls = new ArrayList<>();
    private WeakReference<Activity> currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModule(NativeModule module) {
        nativeModules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : nativeModules.values()) {
            if (moduleClass.isInstance(module)) return moduleClass.cast(module);
        }
        return null;
    }

    // Each call is kept as {"Module.method", arg...}
    public <T extends JavaScriptModule> T getJSModule(final Class<T> moduleInterface) {
        Object module = Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class<?>[]{moduleInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                        Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                        call[0] = moduleInterface.getSimpleName() + "." + method.getName();
                        if (args != null) System.arraycopy(args, 0, call, 1, args.length);
                        jsCalls.add(call);
                        return null;
                    }
                });
        return moduleInterface.cast(module);
    }

    public List<Object[]> getJSCalls() {
        return jsCalls;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Only the activity is kept here; React Native's version also sets the lifecycle state and
     * calls each lifecycle listener's onHostResume, and its onHostDestroy likewise tells those
     * listeners.
     */
    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Does nothing here; React Native's version moves the lifecycle state back and calls each
     * listener's onHostPause.
     */
    public void onHostPause() {
    }

    public void onHostDestroy() {
        currentActivity = null;
    }

    @Override
    public String toString() {
        return "ReactContext" + Arrays.toString(nativeModules.keySet().toArray());
    }
}
