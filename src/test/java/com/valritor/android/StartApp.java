/*
 * Drives the app from its launcher intent through at most five screens. Each started activity is
 * built with the intent that opened it, then the main looper runs while the test polls for the
 * next activity that screen starts; the loop ends when a screen starts none. The backend server
 * starts first and is stopped in a finally block, so it stops even when a screen throws. Each
 * screen's text goes to standard output, and the last screen is drawn into a bitmap.
 */
package com.valritor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.FunctionsServer;

/**
 * The README's start command (not a test: surefire's default names leave it out). It starts the
 * app as Android does, the Application and then the launcher from the manifest, follows the
 * screens it opens, prints what each one shows and saves the last as target/start.png. The
 * backend's stand-in (stubs/backend/FunctionsServer) runs meanwhile.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        FunctionsServer backend = FunctionsServer.start();
        try {
            launch();
        } finally {
            backend.stop();
        }
    }

    private static void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity last = null;
        // The cap of five ends the run even when screens keep opening each other in a cycle.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            last = activity;
            intent = null;
            // Up to 100 tries 50 ms apart, about five seconds, for background work to start the
            // next screen; if none starts, this is the last screen.
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null) Thread.sleep(50);
            }
            System.out.println("Screen: " + type.getName());
            print(activity.getWindow().getDecorView(), "  ");
        }
        if (last != null) save(last.getWindow().getDecorView());
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children get the same indent, so the output is a flat list of texts in child order.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    private static void save(View root) throws IOException {
        // Bitmap.createBitmap rejects a width or height of zero, so a view that was never laid out
        // still gives a 1x1 image.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, so FileOutputStream throws if no target
        // folder exists there.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
