package com.valritor.android;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Starts the app as a device does: the manifest's content providers (Firebase's start-up provider
 * among them) are created before Application.onCreate, which Robolectric does only when asked; and
 * the application's process is named after its package, as the package manager names it when the
 * manifest names none (Robolectric leaves it unnamed from API 28, and WorkManager then takes the
 * app for a secondary process and runs no queued work). Each test starts the app anew, with its own
 * files folder, so FileProvider's roots, which it keeps for the life of a process, are found anew.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        Field roots = sandbox.getRobolectricClassLoader().loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        super.beforeTest(sandbox, method, bootstrappedMethod);
        Object application = sandbox.getRobolectricClassLoader().loadClass("org.robolectric.RuntimeEnvironment")
                .getMethod("getApplication").invoke(null);
        Object info = application.getClass().getMethod("getApplicationInfo").invoke(application);
        Field processName = info.getClass().getField("processName");
        if (processName.get(info) == null) processName.set(info, info.getClass().getField("packageName").get(info));
    }
}
