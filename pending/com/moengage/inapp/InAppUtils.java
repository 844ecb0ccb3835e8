/*
 * Static helpers for in-app layout and diagnostics. They read the screen size and status bar
 * height from the context's resources, measure a view with no size limits, and compare heights.
 * They also check by reflection whether the classes needed for GIFs can be loaded, and log the
 * current activity, app context and global delay state. The private constructor prevents
 * instances.
 */
package com.moengage.inapp;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.CoreUtils;
import com.moengage.core.Logger;
import com.moengage.inapp.model.InAppDelay;
import com.moengage.inapp.model.ViewDimension;

import java.util.ArrayList;
import java.util.List;

public class InAppUtils {

    /**
     * Both names must load for hasGifSupport to return true; a single missing class makes it
     * false.
     */
    private static final String[] glideClassNames = {
            "com.bumptech.glide.load.resource.gif.GifDrawable",
            "com.bumptech.glide.Glide"
    };

    /**
     * Filled with two entries once, when the class is loaded, by the static block below.
     */
    private static final ArrayList<String> unsupportedManufacturers = new ArrayList<>();

    static {
        unsupportedManufacturers.add("HMD Global");
        unsupportedManufacturers.add("OnePlus");
    }

    private InAppUtils() {
    }

    public static ViewDimension getScreenDimension(Context context) {
        return new ViewDimension(context.getResources().getDisplayMetrics().widthPixels, context
                .getResources().getDisplayMetrics().heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension resource by name. getIdentifier returns 0 when no
        // such resource exists, and the method then returns 0 instead of a size.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static ViewDimension getMeasuredDimension(View view) {
        // UNSPECIFIED for both specs lets the view report its natural content size with no parent
        // limit. The call overwrites any size the view measured before.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return new ViewDimension(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    // Gif support needs the Glide classes to be present on the classpath.
    public static boolean hasGifSupport() {
        try {
            ClassLoader classLoader = InAppUtils.class.getClassLoader();
            for (String className : glideClassNames) {
                // Passing false loads the class without running its static initializers. A missing
                // class throws rather than returning, and the catch blocks below handle that.
                Class<?> cls = Class.forName(className, false, classLoader);
                if (cls == null) {
                    return false;
                }
            }

            return true;
        } catch (Exception | NoClassDefFoundError ex) {
            Logger.v("InApp_4.2.03_InAppUtils hasGifSupport() Glide library not found");
        } catch (Throwable t) {
            Logger.v("InApp_4.2.03_InAppUtils hasGifSupport() Glide library not found");
            return false;
        }

        return false;
    }

    /**
     * Argument order matters: the result is true when the second height is less than the first.
     * For example, first 800 and second 600 gives true, while equal heights give false.
     */
    public static boolean isHeightSmaller(ViewDimension viewDimension1, ViewDimension viewDimension2) {
        return viewDimension2.height < viewDimension1.height;
    }

    public static void logCurrentInAppState(Context context) {
        Logger.v("InApp_4.2.03_InAppUtils logCurrentInAppState() : Current Activity Name: "
                + InAppController.getInstance().getCurrentActivityName());

        List context2 = MoEHelper.getInstance(context).getAppContext();
        if (context2 != null) {
            Logger.v("InApp_4.2.03_InAppUtils logCurrentInAppState() : Current context: " + context2);
        } else {
            Logger.v("InApp_4.2.03_InAppUtils logCurrentInAppState() : No context set.");
        }

        InAppDelay inAppDelay = InAppSdkHelper.getInstance().getRepository(context).localRepository.getInAppDelay();
        // Timestamps go through CoreUtils.formatTimestamp so the last-shown and current times
        // appear readable next to the raw global delay.
        Logger.v("InApp_4.2.03_InAppUtils logCurrentInAppState() : Global Delay: " +
                inAppDelay.globalDelay + "\n Last campaign shown at: " +
                CoreUtils.formatTimestamp(inAppDelay.lastShownTime) + "\n Current time: " +
                CoreUtils.formatTimestamp(inAppDelay.currentTime));
    }

}
