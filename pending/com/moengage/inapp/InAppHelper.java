/*
 * Public entry point for in-app requests: a lazily created singleton that holds one shared message
 * listener and passes display requests on to the in-app controller. Both request methods first
 * return early if the controller reports the module disabled for the given context. If the
 * controller then says a campaign cannot be shown yet, they set a pending flag on the controller
 * and return instead of fetching or showing. Manual showing also requires that lifecycle in-app
 * display is opted out in the SDK config.
 */
package com.moengage.inapp;

import android.content.Context;

import com.moengage.core.Logger;
import com.moengage.core.SdkConfig;
import com.moengage.inapp.listener.InAppMessageListener;

/**
 * The public API class for all InApp methods.
 */
public class InAppHelper {

    /**
     * Created once with the helper; getMessageListener hands back this same object every time, so
     * every caller shares it.
     */
    private InAppMessageListener messageListener = new InAppMessageListener();

    private InAppHelper() {
    }

    private static InAppHelper instance;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating a helper.
     */
    public static InAppHelper getInstance() {
        if (null == instance) {
            synchronized (InAppHelper.class) {
                if (null == instance) {
                    instance = new InAppHelper();
                }
            }
        }
        return instance;
    }

    public InAppMessageListener getMessageListener() {
        return messageListener;
    }

    /**
     * Tries to return a self handled in-app if one can be shown.
     */
    public void getSelfHandledInApp(Context context) {
        Logger.v("InApp_4.2.03_MoEInAppHelper getSelfHandledInApp() : Inside getSelfHandledInApp() will try to return in-app if possible.");
        if (!InAppController.getInstance().isModuleEnabled(context)) {
            Logger.v("InApp_4.2.03_MoEInAppHelper getSelfHandledInApp() : InApp Module is disabled. Cannot show in-app.");
            return;
        }

        // When the controller refuses, the request is recorded through setSelfHandledPending(true)
        // and nothing is fetched in this call.
        if (!InAppController.getInstance().canShowInApp()) {
            Logger.v("InApp_4.2.03_MoEInAppHelper getSelfHandledInApp() : Either campaign sync is pending or campaign cannot be shown because of global delay.");
            InAppController.getInstance().setSelfHandledPending(true);
            return;
        }

        Logger.v("InApp_4.2.03_MoEInAppHelper getSelfHandledInApp() : Will try to return self handled in-app.");
        InAppController.getInstance().getSelfHandledInApp(context);
    }

    /**
     * Method to manually set the in-app on the window.
     */
    public void showInApp(Context context) {
        Logger.v("InApp_4.2.03_MoEInAppHelper showInApp() : Inside showInApp() will try to show in-app if possible.");
        if (!InAppController.getInstance().isModuleEnabled(context)) {
            Logger.v("InApp_4.2.03_MoEInAppHelper showInApp() : InApp Module is disabled. Cannot show in-app.");
            return;
        }

        // Refused with an error log unless isLifecycleInAppOptedOut is true. This check runs
        // before canShowInApp, so a request refused here never sets the show-pending flag.
        if (!SdkConfig.getConfig().isLifecycleInAppOptedOut) {
            Logger.e("InApp_4.2.03_MoEInAppHelper showInApp() : Hasn't opted out of lifecycle campaign. " +
                    "Cannot show campaigns using this method. Opt out of default display in the " +
                    "MoEngage.Builder to use this API");
            return;
        }

        if (!InAppController.getInstance().canShowInApp()) {
            Logger.v("InApp_4.2.03_MoEInAppHelper showInApp() : Either campaign sync is pending or campaign cannot be shown because of global delay.");
            // Same pending pattern as the self-handled path, but it uses the separate show-pending
            // flag on the controller.
            InAppController.getInstance().setShowInAppPending(true);
            return;
        }

        Logger.v("InApp_4.2.03_MoEInAppHelper showInApp() : Will try to show in-app");
        InAppController.getInstance().showInApp(context);
    }

}
