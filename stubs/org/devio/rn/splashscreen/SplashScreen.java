/*
 * Stand-in for react-native-splash-screen's org.devio.rn.splashscreen.SplashScreen (npm source only):
 * show covers the activity with a full-screen dialog until hide (JS calls it through the
 * "SplashScreen" module once its app is up).
 */
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public final class SplashScreen {
    private static Dialog splashDialog;
    private static WeakReference<Activity> activityRef;

    private SplashScreen() {
    }

    public static void show(final Activity activity) {
        if (activity == null) return;
        activityRef = new WeakReference<>(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                splashDialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
                // The dialog holds an empty FrameLayout, while the library shows the app's
                // launch_screen layout.
                splashDialog.setContentView(new FrameLayout(activity));
                splashDialog.setCancelable(false);
                splashDialog.show();
            }
        });
    }

    public static void hide(Activity activity) {
        if (activity == null) activity = activityRef == null ? null : activityRef.get();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (splashDialog != null && splashDialog.isShowing()) splashDialog.dismiss();
                splashDialog = null;
            }
        });
    }
}
