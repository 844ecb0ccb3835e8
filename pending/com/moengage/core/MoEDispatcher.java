package com.moengage.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.models.Event;
import com.moengage.core.internal.pushamp.PushAmpManager;
import com.moengage.push.PushManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Handles the app lifecycle callbacks and dispatches the SDK's tasks.
 */
public class MoEDispatcher implements com.moengage.core.e0.b {
    private static volatile MoEDispatcher instance;
    private Context context;
    private ScheduledExecutorService periodicFlushExecutor;
    private boolean hasPendingAttribute = false;
    private JSONObject pendingAttribute = null;
    private h deviceAddHelper = null;

    /**
     * Constructor
     *
     * @param context The context.
     */
    private MoEDispatcher(Context context) {
        if (context == null) {
            k.h("Core_MoEDispatcher context is null");
            return;
        }
        this.context = context;
        com.moengage.core.e0.f.h().m(this);
    }

    /**
     * Sets the push token type to FCM if required.
     */
    private void registerFcmTokenIfRequired() {
        if (com.moengage.core.h0.b.a().b()) {
            return;
        }

        if (com.moengage.push.a.a.b.a().b()) {
            f.q(context).d0("FCM");
        }

    }

    /**
     * Gets the instance of the singleton class.
     *
     * @param context The context.
     * @return The instance of the class.
     */
    public static MoEDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (MoEDispatcher.class) {
                if (instance == null)
                    instance = new MoEDispatcher(context);
            }
        }
        return instance;
    }

    /**
     * Notifies the registered listeners that the app went to background.
     */
    private void notifyOnAppBackground() {
        for (com.moengage.core.g0.b listener : m.d().c()) {
            try {
                listener.a();
            } catch (Exception e) {
                k.d("Core_MoEDispatcher notifyOnAppBackground() : ", e);
            }
        }
        for (com.moengage.core.g0.a listener : m.d().b()) {
            try {
                listener.a(context);
            } catch (Exception e) {
                k.d("Core_MoEDispatcher notifyOnAppBackground() : ", e);
            }
        }
    }

    /**
     * Starts the periodic flush if required.
     */
    private void schedulePeriodicFlushIfRequired() {
        try {

            k.h("Core_MoEDispatcher schedulePeriodicFlushIfRequired() : Will try to schedule periodic flush if enabled.");
            if (!w_2.a().j || !a0_2.a().m) {
                return;
            }

            Runnable periodicFlushRunnable = new Runnable() {
                @Override
                public void run() {
                    k.h("Core_MoEDispatcher schedulePeriodicFlushIfRequired() inside runnable, will sync now");
                    syncData();
                }
            };

            long periodicFlushTime;
            long minInterval = w_2.a().k;
            periodicFlushTime = a0_2.a().l > minInterval ? a0_2.a().l : minInterval;
            k.h("Core_MoEDispatcher schedulePeriodicFlushIfRequired() scheduling periodic sync");
            periodicFlushExecutor = Executors.newScheduledThreadPool(1);
            periodicFlushExecutor.scheduleWithFixedDelay(periodicFlushRunnable, periodicFlushTime, periodicFlushTime, TimeUnit.SECONDS);

        } catch (Exception e) {
            k.d("Core_MoEDispatcher schedulePeriodicFlushIfRequired() ", e);
        }
    }

    /**
     * Shows the dialog requested in the extras of the activity's intent after a push click.
     *
     * @param activity The activity.
     */
    private void showDialogAfterPushClick(Activity activity) {
        if (activity == null)
            return;
        try {
            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            /*
             * Validate if the activity has dialog to be displayed and remove this from the bundle to show the dialog only once.
             */
            if (bundle.containsKey("gcm_show_dialog")) {
                intent.removeExtra("gcm_show_dialog");

                /*
                 * Show custom dialog box
                 */

                if (bundle.containsKey("gcm_coupon_code")) {
                    s_2.N(bundle.getString("gcm_alert"), bundle.getString("gcm_coupon_code"), activity);
                    intent.removeExtra("gcm_alert");
                    intent.removeExtra("gcm_coupon_code");
                } else {
                    s_2.O(bundle.getString("gcm_alert"), activity);
                    intent.removeExtra("gcm_alert");
                }

            }
        } catch (Exception e) {
            k.d("Core_MoEDispatcher showDialogAfterPushClick : ", e);
        }
    }

    /**
     * Cleanly shutsdown the periodic flush process.
     */
    private void shutDownPeriodicFlush() {
        try {
            if (!w_2.a().j || !a0_2.a().m || periodicFlushExecutor == null) {
                return;

            }
            k.h("Core_MoEDispatcher shutDownPeriodicFlush() shutting down periodic flush");
            periodicFlushExecutor.shutdownNow();
        } catch (Exception e) {
            k.d("Core_MoEDispatcher shutDownPeriodicFlush() ", e);
        }

    }

    /**
     * Track app close information.
     */
    private void trackAppExit() {
        MoEHelper moeHelper = MoEHelper.f(context);
        t_2 properties = new t_2();
        moeHelper.x("MOE_APP_EXIT", properties);

    }

    /**
     * Sends the pending attribute data, if any.
     */
    private void sendPendingAttribute() {
        if (pendingAttribute != null) {
            sendAttributeData(pendingAttribute);
            pendingAttribute = null;
            hasPendingAttribute = false;
        }
    }

    /**
     * Track Logout event.
     *
     * @param forceLogout denotes whether the logout is forced.
     */
    private void trackLogoutEvent(boolean forceLogout) {
        try {
            t_2 moeProperties = new t_2();
            if (forceLogout) {
                moeProperties.a("type", "forced");
            }

            moeProperties.e();
            Event event = new Event("MOE_LOGOUT", moeProperties.c().a());
            p_2.q(context).b(event);
        } catch (Exception e) {
            k.d("Core_MoEDispatcher trackLogoutEvent(): ", e);
        }
    }

    /**
     * Updates the feature config and clears the push token if the user opted out.
     */
    void updateFeatureConfigForOptOutIfRequired() {
        f _instance = f.q(context);
        if (_instance.L()) {
            a0_2.a().e = true;
            a0_2.a().f = true;
            a0_2.a().g_3 = true;
            a0_2.a().h = true;
            a0_2.a().j = true;

            a0_2.a().n = false;
        }

        if (_instance.P()) {
            k.h("Core_MoEDispatcher updateFeatureConfigForOptOutIfRequired() : Push opted out clearing Push Token.");
            _instance.a();
        }
    }

    /**
     * The function is called when a task is completed.
     *
     * @param taskIdentifier The tag for the task.
     * @param result         The result of the task.
     */
    @Override
    public void a(String taskIdentifier, com.moengage.core.e0.g result) {
        k.h("Task completed : " + taskIdentifier);
        switch (taskIdentifier) {
            case "TRACK_ATTRIBUTE":
                if (!result.b()) {
                    hasPendingAttribute = true;
                    pendingAttribute = (JSONObject) result.a();
                }
                break;
            case "LOGOUT_TASK":
                if (hasPendingAttribute)
                    sendPendingAttribute();
                break;
            case "DEVICE_ADD":
                deviceAddHelper.b(context, result);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the given listener.
     *
     * @param listener Object passed by client
     *
     * @deprecated
     */
    @Deprecated
    public void addListener(com.moengage.core.e0.a listener) {
        com.moengage.core.e0.e.e().b(listener);
    }

    /**
     * Gets an instance of {@link h}.
     *
     * @return h The {@link h} object.
     */
    public h getDeviceAddHelper() {
        if (deviceAddHelper == null)
            deviceAddHelper = new h();
        return deviceAddHelper;
    }

    /**
     * Tracks the app update event and syncs the data if required.
     */
    public void trackAppUpdate() {
        try {
            if (!w_2.a().c)
                return;

            int oldVersion = f.q(context).D();
            t_2 moeProperties = new t_2();
            moeProperties.a("VERSION_FROM", oldVersion);
            moeProperties.a("VERSION_TO", f.q(context).d());

            k.e("Adding an update event");

            MoEHelper.f(context).x("UPDATE", moeProperties);

            if (!MoEngage.b()) {
                syncData();
            }
        } catch (Exception e) {
            k.d("Adding update event", e);
        }
    }

    /**
     * @param isForceLogout Specifies whether the logout is forced.
     */
    public void handleLogout(boolean isForceLogout) {
        try {
            k.h("Core_MoEDispatcher handleLogout() : Started logout process");

            if (!w_2.a().c)
                return;

            com.moengage.core.c0.b.a().d(context);
            trackLogoutEvent(isForceLogout);

            com.moengage.core.f0.k.b.d().c(context);
            com.moengage.core.f0.k.b.d().k(context, a0_2.a().a, -1);
            com.moengage.core.f0.g.b.b().f(context);

            p_2.q(context).i();

            new MoEFileManager(context).deleteBaseFolder();

            com.moengage.core.f0.e.a.d(context).i(context);
            PushManager.a().e(context);
            getDeviceAddHelper().c(context);

            notifyLogoutCompleteListeners();

            k.h("Core_MoEDispatcher handleLogout() : Logout process complete.");
        } catch (Exception e) {
            k.d("Core_MoEDispatcher handleLogout() : ", e);
        }
    }

    public void logoutUser(boolean isForceLogOut) {

        try {

            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FORCE_LOGOUT", isForceLogOut);

            com.moengage.core.f0.d taskDefinition = new com.moengage.core.f0.d(context, "LOGOUT", bundle);
            com.moengage.core.e0.e.e().a(taskDefinition);
        } catch (Exception e) {
            k.d("Core_MoEDispatcher logoutUser() ", e);
        }
    }

    /**
     * Notify the LogoutCompleteListeners about the completion of logout process.
     */
    void notifyLogoutCompleteListeners() {
        k.h("Core_MoEDispatcher notifyLogoutCompleteListener() : Notifying listeners");
        for (com.moengage.core.g0.d listener : m.d().e()) {
            try {
                listener.a();
            } catch (Exception e) {
                k.d("Core_MoEDispatcher notifyLogoutCompleteListener() : ", e);
            }
        }
    }

    public void onAppClose() {
        if (!w_2.a().c)
            return;

        k.h("Core_MoEDispatcher onAppClose(): Application going to background.");

        com.moengage.core.f0.k.b.d().g(context);
        notifyOnAppBackground();
        getDeviceAddHelper().g(context);
        shutDownPeriodicFlush();
        trackAppExit();

        com.moengage.core.f0.e.a.d(context).g(context);

        com.moengage.core.f0.g.b.b().e(context);

        MoEDTManager.b().e(context);

        f.q(context).e0(e.b().e());

        PushAmpManager.getInstance().scheduleServerSync(context);

        com.moengage.core.f0.h.a.b().d(context);
    }

    public void onAppOpen() {
        if (!w_2.a().c) {
            return;
        }
        try {
            k.h("Core_MoEDispatcher onAppOpen(): Application coming to foreground.");
            com.moengage.core.e0.e.e().a(new d(context));

            checkInAppSync();
            updateFeatureConfigForOptOutIfRequired();
            schedulePeriodicFlushIfRequired();
            if (f.q(context).M()) {
                a0_2.a().w.b = true;
                a0_2.a().w.a = 5;
            }

            registerFcmTokenIfRequired();

        } catch (Exception e) {
            k.d("Core_MoEDispatcher onAppOpen() ", e);
        }
    }

    public void onActivityResumed(Activity activity, boolean isFromInBoxNotification) {
        if (!w_2.a().c) {
            return;
        }

        if (!isFromInBoxNotification) {
            showDialogAfterPushClick(activity);
        }
    }

    /**
     * @param activity The activity.
     * @param intent   The intent to read the extras from, the activity's intent if null.
     */
    public void onStart(Activity activity, Intent intent) {
        try {
            if (!w_2.a().c)
                return;

            if (activity == null) {
                k.h("Core_MoEDispatcher onStart activity instance is null");
                return;
            }
            if (intent == null) {
                intent = activity.getIntent();
            }
            context = activity.getApplicationContext();

            k.h("Core_MoEDispatcher onStart ----");
            s_2.h("Core_MoEDispatcher", intent.getExtras());

            com.moengage.core.e0.e.e().a(new c(activity));

            com.moengage.core.f0.g.b.b().i(context);
            s_2.Q(context);

        } catch (Exception e) {
            k.d("Core_MoEDispatcher onStart() : ", e);
        }
    }

    /**
     * Untrack the context and flush data if necessary.
     *
     * @param activity The activity.
     */
    public void onStop(Activity activity) {
        if (!w_2.a().c)
            return;

        if (activity == null)
            return;
        int counter = MoEHelper.b();
        k.b("Core_MoEDispatcher activity counter " + counter);

        String className = activity.getClass().getName();

        if (!s_2.B(className)) {
            k.h("Core_MoEDispatcher " + className + " stopped");
        }

        if (counter == 0) {
            if (a0_2.a().q) {
                com.moengage.core.e0.e.e().a(new com.moengage.core.f0.b(context));
            }

        }
    }

    /**
     * Method to sync the data to the server.
     */
    public void syncData() {
        com.moengage.core.f0.k.b.d().b(context);
    }

    /**
     * Tracks the attribute of the user.
     *
     * @param data The attribute data.
     */
    public void trackAttribute(JSONObject data) {
        com.moengage.core.e0.e.e().a(new b0_2(context, data));
    }

    /**
     * Pushes the data to send to the server
     *
     * @param data The data to be sent.
     */
    public void sendAttributeData(JSONObject data) {
        MoEHelper.f(context).d().b(data);
    }

    /**
     * Displays the appropriate InApp Message on the screen
     *
     * @param extras The extras from the push message.
     */
    public void showInAppFromPush(Bundle extras) {
        try {
            com.moengage.core.f0.g.b.b().h(context, extras);
        } catch (Exception e) {
            k.d("Core_MoEDispatcher showInAppFromPush() : ", e);
        }
    }

    /**
     * Removes the given listener.
     *
     * @param listener Object passed by client
     * @deprecated
     */
    @Deprecated
    public void removeListener(com.moengage.core.e0.a listener) {
        com.moengage.core.e0.e.e().g(listener);
    }

    /**
     * Submits the in-app sync task, an extra time when the last sync is older than the interval.
     */
    public void checkInAppSync() {
        if (f.q(context).r()
                + n.h < s_2.e()) {
            com.moengage.core.e0.e.e().g(new com.moengage.core.f0.j.a(context));
        }

        com.moengage.core.e0.e.e().g(new com.moengage.core.f0.j.a(context));
    }

}
