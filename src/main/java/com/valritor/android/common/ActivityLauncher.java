/*
 * Opens another screen from an AppCompatActivity, and every public helper here ends in the
 * instance method launch. launch builds an explicit Intent for the target class and passes it to a
 * caller-supplied function to fill. It then copies string extras from a map and starts the screen,
 * either for a result or plainly, and finishes the calling activity when asked. A request code of
 * -1 means no result is expected; helpers without a code pass -1 and an empty map. The two enums
 * only name keys, and nothing here reads them.
 */
package com.valritor.android.common;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLauncher {
    /**
     * The single shared instance; the constructor is private, so all static helpers go through
     * this object.
     */
    public static final ActivityLauncher INSTANCE = new ActivityLauncher();

    public enum DataExtraKey {
        URL,
        URL2,
        ROUTE,
        ORDER_ID,
        ENQUIRY_ID,
        POSTID,
        MODE,
        DATA
    }

    public enum IdExtraKey {
        STORE_ID,
        CATALOG_ID,
        SEARCH_TEXT
    }

    private ActivityLauncher() {
    }

    // Default intent configuration that leaves the intent unchanged
    static final class NoOpBundle extends Lambda<Unit> implements Function1<Intent, Unit> {
        public static final NoOpBundle INSTANCE = new NoOpBundle();

        NoOpBundle() {
            // The arity passed up is 1, matching the single Intent argument.
            super(1);
        }

        @Override
        public Unit invoke(Intent intent) {
            apply(intent);
            return Unit.INSTANCE;
        }

        public final void apply(Intent intent) {
            // Nothing is written to the intent; a null intent throws here, and anything else
            // passes through untouched.
            Intrinsics.checkNotNullParameter(intent, "it");
        }
    }

    // Fills in the default arguments selected by the mask bits, then launches
    public static void launch$default(ActivityLauncher activityLauncher, AppCompatActivity context, Class className, boolean finishCurrent, int requestCode, HashMap data, Function1 bundle, int mask, Object marker) {
        boolean shouldFinish;
        Function1 configure;
        // Bit 4 makes finishCurrent default to true, so a caller that omits it closes the current
        // screen.
        if ((mask & 4) != 0) {
            shouldFinish = true;
        } else {
            shouldFinish = finishCurrent;
        }
        int code = -1;
        // When bit 8 is set, the code was omitted and -1 stays. For example, mask 56 (8+16+32)
        // gives a plain start with no extras and no configuration, finishing only if finishCurrent
        // says so.
        if ((mask & 8) == 0) {
            code = requestCode;
        }
        HashMap extras = (mask & 16) != 0 ? new HashMap() : data;
        if ((mask & 32) != 0) {
            configure = NoOpBundle.INSTANCE;
        } else {
            configure = bundle;
        }
        activityLauncher.launch(context, className, shouldFinish, code, extras, configure);
    }

    public final void launch(AppCompatActivity context, Class<?> className, boolean finishCurrent, int requestCode, HashMap<String, String> data, Function1<? super Intent, Unit> bundle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(className, "className");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intent intent = new Intent(context, className);
        // The configurer runs before the map is copied, so a key set by both ends up with the
        // map's value, since putExtra replaces an existing key.
        bundle.invoke(intent);
        for (String str : data.keySet()) {
            intent.putExtra(str, data.get(str));
        }
        if (requestCode != -1) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        // Finishing comes after the start call, so the new screen is already requested when this
        // one closes.
        if (finishCurrent) {
            context.finish();
        }
    }

    /** Starts [className] with no extras and no result expected; the caller finishes when finishCurrent. */
    public static void startActivity(AppCompatActivity context, Class<?> className, boolean finishCurrent) {
        INSTANCE.launch(context, className, finishCurrent, -1, new HashMap<String, String>(), NoOpBundle.INSTANCE);
    }

    /** Starts [className] with no extras; the current screen stays. */
    public static void launch(AppCompatActivity context, Class<?> className) {
        startActivity(context, className, false);
    }

    /** Starts [className] after extras has filled its intent; the caller finishes when finishCurrent. */
    public static void launch(AppCompatActivity context, Class<?> className, boolean finishCurrent, Function1<? super Intent, Unit> extras) {
        INSTANCE.launch(context, className, finishCurrent, -1, new HashMap<String, String>(), extras);
    }

    /**
     * Only forwards to the four-argument launch, as the launchActivity with the same parameters
     * below also does.
     */
    public static void startActivity(AppCompatActivity context, Class<?> className, boolean finishCurrent, Function1<? super Intent, Unit> extras) {
        launch(context, className, finishCurrent, extras);
    }

    public static void launchActivity(AppCompatActivity context, Class<?> className, boolean finishCurrent, Function1<? super Intent, Unit> extras) {
        launch(context, className, finishCurrent, extras);
    }

    /** The same, for a result under requestCode. */
    public static void launchActivity(AppCompatActivity context, Class<?> className, boolean finishCurrent, int requestCode, Function1<? super Intent, Unit> extras) {
        INSTANCE.launch(context, className, finishCurrent, requestCode, new HashMap<String, String>(), extras);
    }
}
