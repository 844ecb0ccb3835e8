/*
 * Tracks the user's session and the traffic source that started it, and keeps that session in
 * SessionStorage. Activity starts, notification clicks and tracked events feed a shared decision:
 * keep the session, replace its source, or batch pending data through DataBatchManager and start a
 * new session. The singleton holds the current session and an appOpenProcessed flag. The flag
 * limits source processing to the first activity start after each onAppClose. Changes to the
 * session happen under one lock, and the session is written to storage when it is created and
 * again on app close.
 */
package com.moengage.core.tasks.analytics;

import android.app.Activity;
import android.content.Context;

import com.moe.pushlibrary.models.Event;
import com.moengage.core.Logger;
import com.moengage.core.MoEngage;
import com.moengage.core.RemoteConfig;
import com.moengage.core.SessionPolicy;
import com.moengage.core.SessionStorage;
import com.moengage.core.TimeUtils;
import com.moengage.core.model.Session;
import com.moengage.core.model.TrafficSource;
import com.moengage.core.tasks.batch.DataBatchManager;

import java.util.UUID;

/**
 * Class responsible for tracking user session related information.
 */
public class AnalyticsHelper {
    /**
     * Set after the first onActivityStart has been processed, and cleared by onAppClose, so
     * traffic is read once per app open.
     */
    private boolean appOpenProcessed;
    /**
     * Loaded from storage when the singleton is built; it is null until a session has been
     * created. Replaced only by createAndPersistSession.
     */
    private Session session;
    private SessionPolicy sessionPolicy;
    private static volatile AnalyticsHelper instance;
    /**
     * Guards session replacement; Java monitors are reentrant, so batchAndCreateSession can take
     * it again from inside updateSessionIfRequired on the same thread.
     */
    private final Object lock = new Object();

    private AnalyticsHelper(Context context) {
        session = SessionStorage.getInstance(context).getPersistedSession();
        sessionPolicy = new SessionPolicy();
    }

    /**
     * Double-checked locking on a volatile field, so only the first caller's context is used to
     * load the persisted session.
     */
    public static AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsHelper.class) {
                if (instance == null) {
                    instance = new AnalyticsHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Invoked when an activity is started. Processes the traffic information of the activity to update
     * the user session, once per app open.
     *
     * @param activity opened activity
     */
    public void onActivityStart(Activity activity) {
        Logger.log("Core_AnalyticsHelper onActivityStart() : Will try to process traffic information.");
        if (session != null) {
            Logger.log("Core_AnalyticsHelper onActivityStart() : Existing Session " + session.toString());
        }
        if (appOpenProcessed) {
            Logger.log("Core_AnalyticsHelper onActivityStart() : App Open already processed. Ignoring");
            return;
        }
        updateUserSessionIfRequired(activity);
        appOpenProcessed = true;
    }

    /**
     * Pending data is batched before the new session replaces the old one, so the batched data
     * still belongs to the previous session.
     */
    private void batchAndCreateSession(Context context, TrafficSource source) {
        synchronized (lock) {
            Logger.log("Core_AnalyticsHelper batchPreviousDataAndCreateNewSession() : Will try to batch data and create new session");
            DataBatchManager.getInstance().batchData(context);
            createAndPersistSession(context, source);
        }
    }

    private void updateUserSessionIfRequired(Activity activity) {
        try {
            Logger.log("Core_AnalyticsHelper updateUserSessionIfRequired() : ");
            Context context = activity.getApplicationContext();
            // Reads campaign values from the activity's intent, using the extra keys listed in
            // RemoteConfig.trafficKeys.
            TrafficSource source = new CampaignParser().extractFromActivity(activity,
                    RemoteConfig.getInstance().trafficKeys);

            Logger.log("Core_AnalyticsHelper updateUserSessionIfRequired() : Computed Source " + source);
            updateSessionIfRequired(context, source);
        } catch (Exception e) {
            Logger.logError("Core_AnalyticsHelper onAppOpen() : Exception: ", e);
        }
    }

    /**
     * Checks run in a fixed order: with no session, start one; if the policy allows an update,
     * replace the source in place; if the session has expired, start a new one; otherwise start a
     * new one only when the source differs. If none of these apply, the session is kept as it is.
     */
    private void updateSessionIfRequired(Context context, TrafficSource newTrafficSource) {
        synchronized (lock) {
            Logger.log("Core_AnalyticsHelper updateSessionIfRequired() : New source: " + newTrafficSource);
            if (session == null) {
                Logger.log("Core_AnalyticsHelper updateSessionIfRequired() : No saved session for user will create a new session.");
                batchAndCreateSession(context, newTrafficSource);
                return;
            }

            Logger.log("Core_AnalyticsHelper updateSessionIfRequired() : Current Session: " + session);
            if (sessionPolicy.canUpdateSession(session, TimeUtils.getCurrentTime())) {
                Logger.log("Core_AnalyticsHelper updateSessionIfRequired() : Updating Traffic source.");
                // The in-place change is not persisted here; it reaches storage when onAppClose
                // writes the session.
                session.trafficSource = newTrafficSource;
                Logger.log("Core_AnalyticsHelper updateSessionIfRequired() : Updated session: " + session);
                return;
            }

            Logger.log("Core_AnalyticsHelper updateSessionIfRequired() : Cannot update existing session, will create a new session if required.");
            if (sessionPolicy.hasSessionExpired(session.lastInteractionTime, RemoteConfig.getInstance().sessionTimeout, TimeUtils.getCurrentTime())) {
                Logger.log("Core_AnalyticsHelper updateSessionIfRequired() : Previous session has expired. Will create a new session");
                batchAndCreateSession(context, newTrafficSource);
                return;
            }
            TrafficSource existingTrafficSource = session.trafficSource;
            if (sessionPolicy.isSourceChanged(existingTrafficSource, newTrafficSource)) {
                Logger.log("Core_AnalyticsHelper updateSessionIfRequired() : Source changed. will create a new session");
                batchAndCreateSession(context, newTrafficSource);
            }
        }
    }

    public Session getSession() {
        return session;
    }

    private Session createAndPersistSession(Context context, TrafficSource trafficSource) {
        session = createSession(trafficSource);
        Logger.log("Core_AnalyticsHelper createAndPersistNewSession() : New session: " + session.toString());
        persistSession(context, session);
        return session;
    }

    private void persistSession(Context context, Session session) {
        SessionStorage.getInstance(context).storeSession(session);
    }

    /**
     * The session gets a random UUID, a start time derived from now by
     * TimeUtils.getSessionStartTime, and now as its last interaction time.
     */
    private Session createSession(TrafficSource trafficSource) {
        long now = TimeUtils.getCurrentTime();
        return new Session(UUID.randomUUID().toString(),
                TimeUtils.getSessionStartTime(now), trafficSource, now);
    }

    /**
     * Replaces the session with one that has no traffic source, without batching pending data
     * first.
     */
    public void startNewSession(Context context) {
        createAndPersistSession(context, null);
    }

    public void onNotificationClicked(Context context, TrafficSource trafficSource) {
        try{
        Logger.log("Core_AnalyticsHelper onNotificationClicked() : Source " + trafficSource);
        updateSessionIfRequired(context, trafficSource);
        } catch (Exception e){
            Logger.logError("Core_AnalyticsHelper onNotificationClicked() : ",e);
        }
    }

    /**
     * Called when the app is closed.
     */
    public void onAppClose(final Context context) {
        Logger.log("Core_AnalyticsHelper onAppClose() : ");
        appOpenProcessed = false;
        updateLastInteractionTime(TimeUtils.getCurrentTime());
        persistSession(context, session);
    }

    void updateLastInteractionTime(long time) {
        if (session != null) {
            session.lastInteractionTime = time;
        }
    }

    /**
     * This method is called when a developer tracks an MoEngage Event. This information is used to update the
     * session data.
     *
     * @param event event that is tracked
     */
    public void onEventTracked(Event event, Context context) {

        try {
            Logger.log("Core_AnalyticsHelper onEventTracked() : Will update last interaction time if required. Event: "
                    + event.details);
            if (!event.isInteractiveEvent) {
                Logger.log("Core_AnalyticsHelper onEventTracked() : No operation required. Tracked event is non-interactive");
                return;
            }

            if ("EVENT_ACTION_USER_ATTRIBUTE".equals(event.eventName)) {
                Logger.log("Core_AnalyticsHelper updateSession() : Need not update session info since user attribute is tracked.");
                return;
            }

            // A missing session is passed as last interaction time 0. A new session is opened here
            // only before the app open has been processed.
            if (!appOpenProcessed && sessionPolicy
                    .hasSessionExpired(session == null ? 0 : session.lastInteractionTime,
                            RemoteConfig.getInstance().sessionTimeout, TimeUtils.getCurrentTime())) {
                Logger.log("Core_AnalyticsHelper onEventTracked() : Source not processed yet. Will create new session");
                batchAndCreateSession(context, null);
                return;
            }

            // While the app is in the foreground, the interaction time is not refreshed here;
            // onAppClose stamps it later.
            if (MoEngage.isAppInForeground()) {
                Logger.log("Core_AnalyticsHelper updateSession() : App is in foreground no action required.");
                return;
            }

            if (session == null) {
                Logger.log("Core_AnalyticsHelper onEventTracked() : No previous session. Will create a new session");
                batchAndCreateSession(context, null);
                return;
            }

            // From here on the app is in the background with a live session: an expired session is
            // replaced, and otherwise only its last interaction time moves to now.
            if (sessionPolicy.hasSessionExpired(session.lastInteractionTime,
                    RemoteConfig.getInstance().sessionTimeout, TimeUtils.getCurrentTime())) {
                Logger.log("Core_AnalyticsHelper onEventTracked() : Session has expired.");
                batchAndCreateSession(context, null);
                return;
            }
            updateLastInteractionTime(TimeUtils.getCurrentTime());
        } catch (Exception e) {
            Logger.logError("Core_AnalyticsHelper onEventTracked() : Exception: ", e);
        }
    }


}
